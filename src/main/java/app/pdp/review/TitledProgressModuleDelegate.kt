/*
 * Shows a TitledProgressModuleSpec in a FlashSaleProgressView. bindHolder converts the spec's
 * titledProgressSpec into the view's own spec type before setup, and createHolder wraps a new view
 * in a SingleViewHolder.
 */
package app.pdp.review

import android.view.ViewGroup
import app.merchantinfo.FlashSaleProgressView
import app.feed.adapters.SingleViewHolder
import com.dorrenia.wish.api.model.toTitledProgressViewSpec
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec.TitledProgressModuleSpec

class TitledProgressModuleDelegate :
    ModuleDelegate<TitledProgressModuleSpec, SingleViewHolder<FlashSaleProgressView>> {
    override fun getModuleClass(): Class<TitledProgressModuleSpec> = TitledProgressModuleSpec::class.java

    override fun bindHolder(
        position: Int,
        module: TitledProgressModuleSpec,
        holder: SingleViewHolder<FlashSaleProgressView>,
    ) {
        with(holder.view) {
            // The view never sees the module spec itself, only the result of
            // toTitledProgressViewSpec on its titledProgressSpec.
            setup(module.titledProgressSpec.toTitledProgressViewSpec())
        }
    }

    override fun createHolder(parent: ViewGroup): SingleViewHolder<FlashSaleProgressView> {
        return SingleViewHolder(FlashSaleProgressView(parent.context))
    }
}
