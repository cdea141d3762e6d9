/*
 * Presents a PdpModuleSpec.RatingSizeSummaryModuleSpec in a RatingSizeSummaryView wrapped in a
 * SingleViewHolder. It keeps the interface's empty afterBind and onRecycle, so binding is its only
 * per-item work.
 */
package app.pdp.review

import android.view.ViewGroup
import app.feed.adapters.SingleViewHolder
import app.merchantinfo.RatingSizeSummaryView
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec

class RatingSizeSummaryDelegate :
    ModuleDelegate<PdpModuleSpec.RatingSizeSummaryModuleSpec, SingleViewHolder<RatingSizeSummaryView>> {
    override fun getModuleClass(): Class<PdpModuleSpec.RatingSizeSummaryModuleSpec> = PdpModuleSpec.RatingSizeSummaryModuleSpec::class.java

    override fun bindHolder(
        position: Int,
        module: PdpModuleSpec.RatingSizeSummaryModuleSpec,
        holder: SingleViewHolder<RatingSizeSummaryView>,
    ) {
        // Position is not passed, so the view sees only the spec.
        holder.view.setup(module)
    }

    override fun createHolder(parent: ViewGroup): SingleViewHolder<RatingSizeSummaryView> =
        SingleViewHolder(RatingSizeSummaryView(parent.context))
}
