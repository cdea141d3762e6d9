/*
 * Shows a TitleModuleSpec in a module list. createHolder wraps a new TitleModuleView in a
 * SingleViewHolder, and bindHolder passes the spec to that view's setup.
 */
package app.pdp.review

import android.view.ViewGroup
import app.merchantinfo.TitleModuleView
import app.feed.adapters.SingleViewHolder
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec.TitleModuleSpec

class TitleModuleDelegate :
    ModuleDelegate<TitleModuleSpec, SingleViewHolder<TitleModuleView>> {
    override fun getModuleClass(): Class<TitleModuleSpec> = TitleModuleSpec::class.java

    override fun bindHolder(
        position: Int,
        module: TitleModuleSpec,
        holder: SingleViewHolder<TitleModuleView>,
    ) {
        with(holder.view) {
            // The whole spec goes to the view, so all title rendering is decided by
            // TitleModuleView.
            setup(module)
        }
    }

    override fun createHolder(parent: ViewGroup): SingleViewHolder<TitleModuleView> {
        return SingleViewHolder(TitleModuleView(parent.context))
    }
}
