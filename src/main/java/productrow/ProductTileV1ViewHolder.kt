/*
 * Holds a ProductTileView for the V1 tile style and binds a WishProduct into it. create builds the
 * view from the parent's context. init copies the parent's layout params into
 * RecyclerView.LayoutParams and sets up the tile once per holder. Each call to bindProduct then
 * applies the spec, click handling and size.
 */
package productrow

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.garrofen.ProductTileView
import app.image2.ImagePrefetcher
import app.orderconfirm.ItemClickListener
import app.productdetails.state.ProductSpecController
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.ui.activities.common.getPixelDimension
import product.feed.fromWishProduct

class ProductTileV1ViewHolder(private val view: ProductTileView, parent: ViewGroup) :
    ProductViewHolder(view) {

    init {
        // bindProduct later casts these params to RecyclerView.LayoutParams, so they must be
        // assigned here first.
        view.layoutParams = RecyclerView.LayoutParams(parent.layoutParams)
        view.setup(
            viewStateManager = ProductSpecController(),
            features = ProductTileView.createFeatures(ImagePrefetcher()),
        )
    }

    fun getTileView(): ProductTileView {
        return view
    }

    fun bindProduct(
        product: WishProduct,
        width: Int,
        height: Int,
        showLeadMargin: Boolean,
        onProductClickListener: ItemClickListener?,
    ) {
        view.setOnClickListener { notifyClick(onProductClickListener, this, it) }
        view.setSpec(
            product.fromWishProduct(
                position = layoutPosition,
                areVariationImagesEnabled = false,
                showDealBadgeAsRibbon = false
            )
        )

        view.layoutParams?.let {
            val layoutParams = it as RecyclerView.LayoutParams
            // Example: position 0 with showLeadMargin false gets margin 0; position 0 with it
            // true, or any later position, gets R.dimen.card_margin.
            layoutParams.leftMargin =
                if (layoutPosition == 0 && !showLeadMargin) 0
                else view.context.getPixelDimension(R.dimen.card_margin)
            it.width = width
            it.height = height
        }
    }

    private fun notifyClick(listener: ItemClickListener?, holder: ProductTileV1ViewHolder, view: View) {
        // layoutPosition is read at click time, so it reflects the holder's current position
        // rather than its position at bind time.
        listener?.onItemClicked(holder.layoutPosition)
    }

    companion object {
        fun create(parent: ViewGroup): ProductTileV1ViewHolder {
            val view = ProductTileView(parent.context)
            return ProductTileV1ViewHolder(view, parent)
        }
    }
}
