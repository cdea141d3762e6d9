/*
 * Displays a ProductDescriptionModuleSpec, a PdpModuleCollapsibleSpec kind, in a
 * ProductDescriptionView inside a SingleViewHolder. No cleanup runs on recycle, since the
 * interface's empty onRecycle is kept.
 */
package app.pdp.review

import android.view.ViewGroup
import app.feed.adapters.SingleViewHolder
import app.merchantinfo.ProductDescriptionView
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec

class ProductDescriptionDelegate :
    ModuleDelegate<PdpModuleSpec.PdpModuleCollapsibleSpec.ProductDescriptionModuleSpec, SingleViewHolder<ProductDescriptionView>> {
    override fun getModuleClass(): Class<PdpModuleSpec.PdpModuleCollapsibleSpec.ProductDescriptionModuleSpec> =
        PdpModuleSpec.PdpModuleCollapsibleSpec.ProductDescriptionModuleSpec::class.java

    override fun bindHolder(
        position: Int,
        module: PdpModuleSpec.PdpModuleCollapsibleSpec.ProductDescriptionModuleSpec,
        holder: SingleViewHolder<ProductDescriptionView>,
    ) {
        // The spec and its adapter position are passed in that order, as in GpsrDelegate and
        // Prop65WarningDelegate.
        holder.view.setup(module, position)
    }

    override fun createHolder(parent: ViewGroup): SingleViewHolder<ProductDescriptionView> =
        SingleViewHolder(ProductDescriptionView(parent.context))
}
