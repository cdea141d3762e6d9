/*
 * Implements the same bind, save and restore cycle as the shipping picker delegate. setup fills
 * the view from the spec, restoreScrollState then reapplies the saved position, and onRecycle
 * saves it again before the holder is reused.
 */
package app.pdp.review

import android.view.ViewGroup
import app.feed.adapters.SingleViewHolder
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec.WelvaNorModuleSpec
import variation.picker.WelvaNorView2

/**
 * Binds WelvaNorModuleSpec to a WelvaNorView2 and keeps its scroll position across
 * view reuse.
 */
class WelvaNorModuleDelegate :
    ModuleDelegate<WelvaNorModuleSpec, SingleViewHolder<WelvaNorView2>> {
    override fun getModuleClass(): Class<WelvaNorModuleSpec> = WelvaNorModuleSpec::class.java

    override fun bindHolder(
        position: Int,
        module: WelvaNorModuleSpec,
        holder: SingleViewHolder<WelvaNorView2>,
    ) {
        with(holder.view) {
            setup(module)
            // Restoring after setup keeps setup from overriding the restored position.
            restoreScrollState()
        }
    }

    override fun createHolder(parent: ViewGroup): SingleViewHolder<WelvaNorView2> {
        return SingleViewHolder(WelvaNorView2(parent.context))
    }

    override fun onRecycle(holder: SingleViewHolder<WelvaNorView2>) {
        // Pairs with restoreScrollState in bindHolder.
        holder.view.saveScrollState()
    }
}
