/*
 * Gives a PdpModuleSpec.PricingModuleSpec its slot in the list as a PricingModuleView wrapped in a
 * SingleViewHolder.
 */
package app.pdp.review

import android.view.ViewGroup
import app.feed.adapters.SingleViewHolder
import com.dorrenia.wish.activity.productdetails.productdetails2.overview.modules.views.PricingModuleView
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec

class PricingDelegate :
    ModuleDelegate<PdpModuleSpec.PricingModuleSpec, SingleViewHolder<PricingModuleView>> {
    override fun getModuleClass(): Class<PdpModuleSpec.PricingModuleSpec> = PdpModuleSpec.PricingModuleSpec::class.java

    override fun bindHolder(
        position: Int,
        module: PdpModuleSpec.PricingModuleSpec,
        holder: SingleViewHolder<PricingModuleView>,
    ) {
        // setup takes no arguments, so what this delegate hands the view does not depend on which
        // PricingModuleSpec or position is being bound.
        holder.view.setup()
    }

    override fun createHolder(parent: ViewGroup): SingleViewHolder<PricingModuleView> =
        SingleViewHolder(PricingModuleView(parent.context))
}
