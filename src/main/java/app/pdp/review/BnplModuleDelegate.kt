/*
 * Shows a BNPLModuleSpec in a module list. createHolder wraps a new BnplModuleView in a
 * SingleViewHolder, and bindHolder passes the spec to that view's setup.
 */
package app.pdp.review

import android.view.ViewGroup
import app.merchantinfo.BnplModuleView
import app.feed.adapters.SingleViewHolder
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec.BNPLModuleSpec

class BnplModuleDelegate :
    ModuleDelegate<BNPLModuleSpec, SingleViewHolder<BnplModuleView>> {
    /**
     * The spec class is spelled BNPLModuleSpec, unlike this delegate's name.
     */
    override fun getModuleClass(): Class<BNPLModuleSpec> = BNPLModuleSpec::class.java

    override fun bindHolder(
        position: Int,
        module: BNPLModuleSpec,
        holder: SingleViewHolder<BnplModuleView>,
    ) {
        with(holder.view) {
            setup(module)
        }
    }

    override fun createHolder(parent: ViewGroup): SingleViewHolder<BnplModuleView> {
        return SingleViewHolder(BnplModuleView(parent.context))
    }
}
