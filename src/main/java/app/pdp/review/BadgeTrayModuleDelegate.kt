/*
 * Shows a BadgeTrayModuleSpec in a module list. createHolder wraps a new BadgeTrayView in a
 * SingleViewHolder, and bindHolder passes the spec to that view's setup.
 */
package app.pdp.review

import android.view.ViewGroup
import app.merchantinfo.BadgeTrayView
import app.feed.adapters.SingleViewHolder
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec.BadgeTrayModuleSpec

class BadgeTrayModuleDelegate :
    ModuleDelegate<BadgeTrayModuleSpec, SingleViewHolder<BadgeTrayView>> {
    /**
     * This class object is the type this delegate reports it can bind.
     */
    override fun getModuleClass(): Class<BadgeTrayModuleSpec> = BadgeTrayModuleSpec::class.java

    override fun bindHolder(
        position: Int,
        module: BadgeTrayModuleSpec,
        holder: SingleViewHolder<BadgeTrayView>,
    ) {
        with(holder.view) {
            setup(module)
        }
    }

    override fun createHolder(parent: ViewGroup): SingleViewHolder<BadgeTrayView> {
        return SingleViewHolder(BadgeTrayView(parent.context))
    }
}
