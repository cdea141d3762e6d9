/*
 * Displays a Prop65WarningModuleSpec, a PdpModuleCollapsibleSpec kind, in a Prop65WarningView held
 * by a SingleViewHolder. The view is made once per holder and set up again for every spec bound to
 * it.
 */
package app.pdp.review

import android.view.ViewGroup
import app.feed.adapters.SingleViewHolder
import app.merchantinfo.Prop65WarningView
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec

class Prop65WarningDelegate :
    ModuleDelegate<PdpModuleSpec.PdpModuleCollapsibleSpec.Prop65WarningModuleSpec, SingleViewHolder<Prop65WarningView>> {
    override fun getModuleClass(): Class<PdpModuleSpec.PdpModuleCollapsibleSpec.Prop65WarningModuleSpec> = PdpModuleSpec.PdpModuleCollapsibleSpec.Prop65WarningModuleSpec::class.java

    override fun bindHolder(
        position: Int,
        module: PdpModuleSpec.PdpModuleCollapsibleSpec.Prop65WarningModuleSpec,
        holder: SingleViewHolder<Prop65WarningView>,
    ) {
        // The spec comes first, then the adapter position, matching GpsrDelegate and
        // ProductDescriptionDelegate.
        holder.view.setup(module, position)
    }

    override fun createHolder(parent: ViewGroup): SingleViewHolder<Prop65WarningView> =
        SingleViewHolder(Prop65WarningView(parent.context))
}
