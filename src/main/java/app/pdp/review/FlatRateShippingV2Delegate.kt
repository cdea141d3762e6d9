/*
 * Renders a PdpModuleSpec.FlatRateShippingModuleSpecV2 with the FlatRateShippingView from
 * app.shipping.ui. That view is a different class from the app.merchantinfo view of the same name
 * used by FlatRateShippingDelegate, so the two delegates' imports must not be swapped.
 */
package app.pdp.review

import android.view.ViewGroup
import app.feed.adapters.SingleViewHolder
import app.shipping.ui.FlatRateShippingView
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec

class FlatRateShippingV2Delegate :
    ModuleDelegate<PdpModuleSpec.FlatRateShippingModuleSpecV2, SingleViewHolder<FlatRateShippingView>> {
    override fun getModuleClass(): Class<PdpModuleSpec.FlatRateShippingModuleSpecV2> = PdpModuleSpec.FlatRateShippingModuleSpecV2::class.java

    override fun bindHolder(
        position: Int,
        module: PdpModuleSpec.FlatRateShippingModuleSpecV2,
        holder: SingleViewHolder<FlatRateShippingView>,
    ) {
        // Arguments go in the order position, then spec.
        holder.view.setup(position, module)
    }

    override fun createHolder(parent: ViewGroup): SingleViewHolder<FlatRateShippingView> =
        SingleViewHolder(FlatRateShippingView(parent.context))
}
