/*
 * Displays a PdpModuleSpec.PriceModuleSpec in a PriceModuleView from app.merchantinfo. This is
 * separate from PricingDelegate, which handles PricingModuleSpec with a different view. There is
 * one view per holder, rebound for each spec.
 */
package app.pdp.review

import android.view.ViewGroup
import app.feed.adapters.SingleViewHolder
import app.merchantinfo.PriceModuleView
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec

class PriceDelegate :
    ModuleDelegate<PdpModuleSpec.PriceModuleSpec, SingleViewHolder<PriceModuleView>> {
    override fun getModuleClass(): Class<PdpModuleSpec.PriceModuleSpec> = PdpModuleSpec.PriceModuleSpec::class.java

    override fun bindHolder(
        position: Int,
        module: PdpModuleSpec.PriceModuleSpec,
        holder: SingleViewHolder<PriceModuleView>,
    ) {
        // Only the spec is passed to the view.
        holder.view.setup(module)
    }

    override fun createHolder(parent: ViewGroup): SingleViewHolder<PriceModuleView> =
        SingleViewHolder(PriceModuleView(parent.context))
}
