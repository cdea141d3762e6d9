/*
 * Hosts an ad slot in a module list. createHolder builds an AdLayoutView, and bindHolder
 * configures that view with its own context, a fixed string literal and its adLayout.
 */
package app.pdp.review

import android.view.ViewGroup
import app.ads.AdLayoutView
import app.feed.adapters.SingleViewHolder
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec.AdmobModuleSpec

class AdmobModuleDelegate :
    ModuleDelegate<AdmobModuleSpec, SingleViewHolder<AdLayoutView>> {
    override fun getModuleClass(): Class<AdmobModuleSpec> = AdmobModuleSpec::class.java

    override fun bindHolder(
        position: Int,
        module: AdmobModuleSpec,
        holder: SingleViewHolder<AdLayoutView>,
    ) {
        val layout = holder.view.adLayout
        // When adLayout is null, bindHolder does nothing, so the holder keeps whatever the view
        // already showed.
        if (layout != null) {
            with(holder.view) {
                setup(
                    context,
                    "ca-app-pub-0000000000000000/0000000000",
                    layout
                )
            }
        }
    }

    override fun createHolder(parent: ViewGroup): SingleViewHolder<AdLayoutView> {
        return SingleViewHolder(AdLayoutView(parent.context))
    }
}
