/*
 * Shows a BannerModuleSpec in a module list. createHolder wraps a new BannerModuleView in a
 * SingleViewHolder, and bindHolder passes the spec to the view.
 */
package app.pdp.review

import android.view.ViewGroup
import app.feed.adapters.SingleViewHolder
import com.dorrenia.wish.activity.productdetails.productdetails2.overview.modules.views.BannerModuleView
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec.BannerModuleSpec

class BannerModuleDelegate :
    ModuleDelegate<BannerModuleSpec, SingleViewHolder<BannerModuleView>> {
    override fun getModuleClass(): Class<BannerModuleSpec> = BannerModuleSpec::class.java

    override fun bindHolder(
        position: Int,
        module: BannerModuleSpec,
        holder: SingleViewHolder<BannerModuleView>,
    ) {
        with(holder.view) {
            // This view is bound through bindBanner, not through a setup method like most
            // delegates in this package.
            bindBanner(module)
        }
    }

    override fun createHolder(parent: ViewGroup): SingleViewHolder<BannerModuleView> {
        return SingleViewHolder(BannerModuleView(parent.context))
    }
}
