package app.cart2

import app.cart.view.BaseViewHolder
import com.dorrenia.wish.api.model.WishCartItem

class CartReviewItemViewHolder(
  view: CartItemView,
) : BaseViewHolder(view) {
  /**
   * The cast always succeeds, since the constructor takes only CartItemView.
   */
  fun bind(spec: WishCartItem) {
    (view as CartItemView).bindCartItem(spec)
  }
}
