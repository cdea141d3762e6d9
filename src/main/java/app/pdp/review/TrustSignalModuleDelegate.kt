/*
 * Shows a TrustSignalModuleSpec in a module list. createHolder wraps a new TrustSignalModuleView
 * in a SingleViewHolder, and bindHolder passes the spec to the view's setup.
 */
package app.pdp.review

import android.view.ViewGroup
import app.merchantinfo.TrustSignalModuleView
import app.feed.adapters.SingleViewHolder
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec.TrustSignalModuleSpec

class TrustSignalModuleDelegate :
    ModuleDelegate<TrustSignalModuleSpec, SingleViewHolder<TrustSignalModuleView>> {
    override fun getModuleClass(): Class<TrustSignalModuleSpec> = TrustSignalModuleSpec::class.java

    override fun bindHolder(
        position: Int,
        module: TrustSignalModuleSpec,
        holder: SingleViewHolder<TrustSignalModuleView>,
    ) {
        with(holder.view) {
            setup(module)
        }
    }

    override fun createHolder(parent: ViewGroup): SingleViewHolder<TrustSignalModuleView> {
        // Only the parent's context reaches the view.
        return SingleViewHolder(TrustSignalModuleView(parent.context))
    }
}
