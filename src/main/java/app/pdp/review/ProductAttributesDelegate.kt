/*
 * Displays a ProductAttributesModuleSpec, one of the PdpModuleCollapsibleSpec kinds, in a
 * ProductAttributesView held by a SingleViewHolder. createHolder builds the view from the parent's
 * context, and bindHolder sets it up again for each spec that lands on that holder.
 */
package app.pdp.review

import android.view.ViewGroup
import app.feed.adapters.SingleViewHolder
import com.dorrenia.wish.activity.productdetails.productdetails2.overview.modules.views.ProductAttributesView
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec

class ProductAttributesDelegate :
    ModuleDelegate<PdpModuleSpec.PdpModuleCollapsibleSpec.ProductAttributesModuleSpec, SingleViewHolder<ProductAttributesView>> {
    override fun getModuleClass(): Class<PdpModuleSpec.PdpModuleCollapsibleSpec.ProductAttributesModuleSpec> = PdpModuleSpec.PdpModuleCollapsibleSpec.ProductAttributesModuleSpec::class.java

    override fun bindHolder(
        position: Int,
        module: PdpModuleSpec.PdpModuleCollapsibleSpec.ProductAttributesModuleSpec,
        holder: SingleViewHolder<ProductAttributesView>,
    ) {
        // Unlike the GPSR, description and Prop 65 collapsible delegates, this one passes no
        // position to setup.
        holder.view.setup(module)
    }

    override fun createHolder(parent: ViewGroup): SingleViewHolder<ProductAttributesView> =
        SingleViewHolder(ProductAttributesView(parent.context))
}
