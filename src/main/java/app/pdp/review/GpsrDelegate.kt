/*
 * Displays a GPSRModuleSpec, one of the PdpModuleCollapsibleSpec kinds, in a GpsrModuleView held
 * by a SingleViewHolder. Each bind passes the spec and its adapter position to that view.
 */
package app.pdp.review

import android.view.ViewGroup
import app.feed.adapters.SingleViewHolder
import app.merchantinfo.GpsrModuleView
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec

class GpsrDelegate :
    ModuleDelegate<PdpModuleSpec.PdpModuleCollapsibleSpec.GPSRModuleSpec, SingleViewHolder<GpsrModuleView>> {
    override fun getModuleClass(): Class<PdpModuleSpec.PdpModuleCollapsibleSpec.GPSRModuleSpec> = PdpModuleSpec.PdpModuleCollapsibleSpec.GPSRModuleSpec::class.java

    override fun bindHolder(
        position: Int,
        module: PdpModuleSpec.PdpModuleCollapsibleSpec.GPSRModuleSpec,
        holder: SingleViewHolder<GpsrModuleView>,
    ) {
        // Here the spec comes before the position, the reverse of the flat-rate shipping
        // delegates.
        holder.view.setup(module, position)
    }

    override fun createHolder(parent: ViewGroup): SingleViewHolder<GpsrModuleView> =
        SingleViewHolder(GpsrModuleView(parent.context))
}
