/*
 * Shows an AddToCartOfferModuleSpec as one item of a module list. createHolder wraps a new
 * AddToCartOfferView in a SingleViewHolder, bindHolder passes the spec to that view's setup, and
 * getModuleClass reports the spec type this delegate takes.
 */
package app.pdp.review

import android.view.ViewGroup
import app.merchantinfo.AddToCartOfferView
import app.feed.adapters.SingleViewHolder
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec.AddToCartOfferModuleSpec

class AddToCartOfferModuleDelegate :
    ModuleDelegate<AddToCartOfferModuleSpec, SingleViewHolder<AddToCartOfferView>> {
    override fun getModuleClass(): Class<AddToCartOfferModuleSpec> =
        AddToCartOfferModuleSpec::class.java

    override fun bindHolder(
        position: Int,
        module: AddToCartOfferModuleSpec,
        holder: SingleViewHolder<AddToCartOfferView>,
    ) {
        with(holder.view) {
            setup(module)
        }
    }

    override fun createHolder(parent: ViewGroup): SingleViewHolder<AddToCartOfferView> {
        // The view is built only from the parent's context; nothing here adds it to parent.
        return SingleViewHolder(AddToCartOfferView(parent.context))
    }
}
