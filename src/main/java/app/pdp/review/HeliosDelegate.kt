/*
 * Displays a PdpModuleSpec.HeliosModuleSpec in a HeliosModuleView wrapped by a SingleViewHolder.
 * createHolder builds the view from the parent's context, and bindHolder rebinds it with each new
 * spec.
 */
package app.pdp.review

import android.view.ViewGroup
import app.feed.adapters.SingleViewHolder
import app.merchantinfo.HeliosModuleView
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec

class HeliosDelegate :
    ModuleDelegate<PdpModuleSpec.HeliosModuleSpec, SingleViewHolder<HeliosModuleView>> {
    override fun getModuleClass(): Class<PdpModuleSpec.HeliosModuleSpec> = PdpModuleSpec.HeliosModuleSpec::class.java

    override fun bindHolder(
        position: Int,
        module: PdpModuleSpec.HeliosModuleSpec,
        holder: SingleViewHolder<HeliosModuleView>,
    ) {
        // Only the spec is passed, so the adapter position is not used.
        holder.view.setup(module)
    }

    override fun createHolder(parent: ViewGroup): SingleViewHolder<HeliosModuleView> =
        SingleViewHolder(HeliosModuleView(parent.context))
}
