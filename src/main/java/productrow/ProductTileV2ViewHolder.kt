/*
 * Holds a FeedTileView for the V2 tile style. create makes the view from the parent's context
 * without layout params. On each bind, bindProduct sets the size, content and click handling from
 * the product's productTileV2.
 */
package productrow

import android.view.View
import android.view.ViewGroup
import app.garrofen.FeedTileView
import app.orderconfirm.ItemClickListener
import com.dorrenia.wish.api.model.WishProduct

class ProductTileV2ViewHolder(private val view: FeedTileView) :
    ProductViewHolder(view) {

    fun getTileView(): FeedTileView {
        return view
    }

    fun bindProduct(
        product: WishProduct,
        width: Int,
        height: Int,
        onProductClickListener: ItemClickListener?,
    ) {
        // A product without productTileV2 gets a cleared tile; size and click listener stay as
        // they were.
        product.productTileV2?.let {
            // imageSide takes only the width; the height is applied only through the outer layout
            // params.
            view.imageSide = width
            view.layoutParams = ViewGroup.LayoutParams(width, height)
            view.setup(it)
            view.setOnClickListener { view ->
                notifyClick(onProductClickListener, this, view)
            }
        } ?: view.reset()
    }

    private fun notifyClick(listener: ItemClickListener?, holder: ProductTileV2ViewHolder, view: View) {
        // layoutPosition is read at click time, not bind time.
        listener?.onItemClicked(holder.layoutPosition)
    }

    companion object {
        fun create(parent: ViewGroup): ProductTileV2ViewHolder {
            val view = FeedTileView(parent.context)
            return ProductTileV2ViewHolder(view)
        }
    }
}
