/*
 * Presents a PdpModuleSpec.ProductImageModuleSpec in a ProductImageView. Besides creating and
 * binding the holder, it overrides onRecycle, so the view is told when its holder is about to be
 * reused for another item.
 */
package app.pdp.review

import android.view.ViewGroup
import app.feed.adapters.SingleViewHolder
import app.merchantinfo.ProductImageView
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec

class ProductImageDelegate :
    ModuleDelegate<PdpModuleSpec.ProductImageModuleSpec, SingleViewHolder<ProductImageView>> {
    override fun getModuleClass(): Class<PdpModuleSpec.ProductImageModuleSpec> = PdpModuleSpec.ProductImageModuleSpec::class.java

    override fun bindHolder(
        position: Int,
        item: PdpModuleSpec.ProductImageModuleSpec,
        holder: SingleViewHolder<ProductImageView>,
    ) {
        holder.view.setup(item)
    }

    override fun createHolder(parent: ViewGroup): SingleViewHolder<ProductImageView> =
        SingleViewHolder(ProductImageView(parent.context))

    /**
     * Forwards the recycle notice to the view, so it can clean up its state before the holder is
     * bound to another spec.
     */
    override fun onRecycle(holder: SingleViewHolder<ProductImageView>) {
        holder.view.onRecycled()
    }
}
