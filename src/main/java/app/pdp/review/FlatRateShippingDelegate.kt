/*
 * Renders a PdpModuleSpec.FlatRateShippingModuleSpec. createHolder wraps a new
 * FlatRateShippingView from app.merchantinfo in a SingleViewHolder, and bindHolder passes each
 * spec and its adapter position to that view; afterBind and onRecycle keep the interface's empty
 * defaults.
 */
package app.pdp.review

import android.view.ViewGroup
import app.feed.adapters.SingleViewHolder
import app.merchantinfo.FlatRateShippingView
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec

class FlatRateShippingDelegate :
    ModuleDelegate<PdpModuleSpec.FlatRateShippingModuleSpec, SingleViewHolder<FlatRateShippingView>> {
    override fun getModuleClass(): Class<PdpModuleSpec.FlatRateShippingModuleSpec> = PdpModuleSpec.FlatRateShippingModuleSpec::class.java

    override fun bindHolder(
        position: Int,
        module: PdpModuleSpec.FlatRateShippingModuleSpec,
        holder: SingleViewHolder<FlatRateShippingView>,
    ) {
        // Position comes first here, the reverse of GpsrDelegate.
        holder.view.setup(position, module)
    }

    override fun createHolder(parent: ViewGroup): SingleViewHolder<FlatRateShippingView> =
        SingleViewHolder(FlatRateShippingView(parent.context))
}
