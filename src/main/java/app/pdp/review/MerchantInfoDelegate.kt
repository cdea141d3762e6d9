/*
 * Presents a PdpModuleSpec.MerchantInfoModuleSpec in a MerchantInfoModuleView held by a
 * SingleViewHolder. It relies on the interface's empty afterBind and onRecycle, so nothing is
 * cleared when a holder is recycled.
 */
package app.pdp.review

import android.view.ViewGroup
import app.feed.adapters.SingleViewHolder
import app.merchantinfo.MerchantInfoModuleView
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec

class MerchantInfoDelegate :
    ModuleDelegate<PdpModuleSpec.MerchantInfoModuleSpec, SingleViewHolder<MerchantInfoModuleView>> {
    override fun getModuleClass(): Class<PdpModuleSpec.MerchantInfoModuleSpec> = PdpModuleSpec.MerchantInfoModuleSpec::class.java

    override fun bindHolder(
        position: Int,
        module: PdpModuleSpec.MerchantInfoModuleSpec,
        holder: SingleViewHolder<MerchantInfoModuleView>,
    ) {
        // Each rebind passes only the new spec, and position is ignored.
        holder.view.setup(module)
    }

    override fun createHolder(parent: ViewGroup): SingleViewHolder<MerchantInfoModuleView> =
        SingleViewHolder(MerchantInfoModuleView(parent.context))
}
