/*
 * Presents a PdpModuleSpec.LanviBexModuleSpec in a LanviBexView inside a SingleViewHolder. The
 * view is made once per holder from the parent's context and then set up again for every spec
 * bound to it.
 */
package app.pdp.review

import android.view.ViewGroup
import app.feed.adapters.SingleViewHolder
import app.merchantinfo.LanviBexView
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec

class LanviBexDelegate :
    ModuleDelegate<PdpModuleSpec.LanviBexModuleSpec, SingleViewHolder<LanviBexView>> {
    override fun getModuleClass(): Class<PdpModuleSpec.LanviBexModuleSpec> = PdpModuleSpec.LanviBexModuleSpec::class.java

    override fun bindHolder(
        position: Int,
        module: PdpModuleSpec.LanviBexModuleSpec,
        holder: SingleViewHolder<LanviBexView>,
    ) {
        // The view gets the spec alone, so position plays no part in binding.
        holder.view.setup(module)
    }

    override fun createHolder(parent: ViewGroup): SingleViewHolder<LanviBexView> =
        SingleViewHolder(LanviBexView(parent.context))
}
