/*
 * Defines the two holder kinds the cart adapter switches on, one per CartViewType. The sealed base
 * lets when over holders stay exhaustive.
 */
package app.cart.checkout

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.cart2.CartItemView
import com.dorrenia.wish.api.model.WishCartItem

sealed class CartItemViewHolder(open val view: View) : RecyclerView.ViewHolder(view) {
    class ProductHolder(override val view: CartItemView) : CartItemViewHolder(view) {
        fun bind(spec: WishCartItem) {
            view.bindCartItem(spec)
        }
    }

    class ViewMoreHolder(override val view: ViewMoreView) : CartItemViewHolder(view) {
        /**
         * The defaults let callers pass only an image URL, or only a count and listener.
         */
        fun bind(productImageUrl: String? = null, viewMoreCount: Int = 0, onViewMoreClickListener : View.OnClickListener? = null) {
            view.bind(productImageUrl, viewMoreCount, onViewMoreClickListener)
        }
    }
}
