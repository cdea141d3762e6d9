package app.cart2

import app.cart.view.BaseViewHolder
import com.dorrenia.wish.api.model.WishCartItem

class CartReviewItemViewHolder(
  view: NewCartReviewItemView,
) : BaseViewHolder(view) {
  /**
   * The cast always succeeds, since the constructor takes only NewCartReviewItemView.
   */
  fun bind(spec: WishCartItem) {
    (view as NewCartReviewItemView).bindCartItem(spec)
  }
}
