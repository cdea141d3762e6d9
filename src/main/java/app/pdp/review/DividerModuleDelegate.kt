/*
 * Draws a divider module. bindHolder converts the module's divider data into the carousel
 * DividerSpec that DividerView.createDivider takes, and createHolder wraps a new DividerView.
 */
package app.pdp.review

import android.view.ViewGroup
import app.carousel.spec.DividerSpec
import app.feed.adapters.SingleViewHolder
import com.dorrenia.wish.api.model.asLegacyWishDimensionSpec
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec
import com.dorrenia.wish.homepage.view.DividerView

class DividerModuleDelegate :
    ModuleDelegate<PdpModuleSpec.DividerSpec, SingleViewHolder<DividerView>> {
    override fun getModuleClass(): Class<PdpModuleSpec.DividerSpec> = PdpModuleSpec.DividerSpec::class.java

    override fun bindHolder(
        position: Int,
        module: PdpModuleSpec.DividerSpec,
        holder: SingleViewHolder<DividerView>,
    ) {
        with(holder.view) {
            // The unqualified DividerSpec is the imported carousel type, not
            // PdpModuleSpec.DividerSpec. Its dimensions go through asLegacyWishDimensionSpec
            // first, and the color passes through unchanged.
            createDivider(DividerSpec(module.dividerSpec.dimensionSpec.asLegacyWishDimensionSpec(), module.dividerSpec.color))
        }
    }

    override fun createHolder(parent: ViewGroup): SingleViewHolder<DividerView> {
        return SingleViewHolder(DividerView(parent.context))
    }
}
