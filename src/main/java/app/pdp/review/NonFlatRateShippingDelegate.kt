/*
 * Renders a PdpModuleSpec.NonFlatRateShippingModuleSpec by reusing the FlatRateShippingView from
 * app.merchantinfo. Each bind copies the non-flat spec's shipping fields into a new
 * FlatRateShippingModuleSpec, so the view's existing setup can draw it unchanged.
 */
package app.pdp.review

import android.view.ViewGroup
import app.feed.adapters.SingleViewHolder
import app.merchantinfo.FlatRateShippingView
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec

class NonFlatRateShippingDelegate :
    ModuleDelegate<PdpModuleSpec.NonFlatRateShippingModuleSpec, SingleViewHolder<FlatRateShippingView>> {
    override fun getModuleClass(): Class<PdpModuleSpec.NonFlatRateShippingModuleSpec> = PdpModuleSpec.NonFlatRateShippingModuleSpec::class.java

    override fun bindHolder(
        position: Int,
        module: PdpModuleSpec.NonFlatRateShippingModuleSpec,
        holder: SingleViewHolder<FlatRateShippingView>,
    ) {
        // A fresh spec object is built on every bind, and only these five fields reach the view. A
        // field added to both spec types must also be copied here, or the view will never see it.
        holder.view.setup(
            position,
            PdpModuleSpec.FlatRateShippingModuleSpec(
                flatRateShippingInfo = module.flatRateShippingInfo,
                deliveryEstimateInfoSpec = module.deliveryEstimateInfoSpec,
                shippingInfoSpec = module.shippingInfoSpec,
                merchantShippingInfoSpec = module.merchantShippingInfoSpec,
                shippingOptionsDisclaimerTextSpec = module.shippingOptionsDisclaimerTextSpec,
            ),
        )
    }

    override fun createHolder(parent: ViewGroup): SingleViewHolder<FlatRateShippingView> =
        SingleViewHolder(FlatRateShippingView(parent.context))
}
