/*
 * Shows a CouponPromoModuleSpec in a module list. createHolder wraps a new CouponPromoView in a
 * SingleViewHolder, and bindHolder hands the spec to the view's setup.
 */
package app.pdp.review

import android.view.ViewGroup
import app.merchantinfo.CouponPromoView
import app.feed.adapters.SingleViewHolder
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec.CouponPromoModuleSpec

class CouponPromoModuleDelegate :
    ModuleDelegate<CouponPromoModuleSpec, SingleViewHolder<CouponPromoView>> {
    override fun getModuleClass(): Class<CouponPromoModuleSpec> = CouponPromoModuleSpec::class.java

    override fun bindHolder(
        position: Int,
        module: CouponPromoModuleSpec,
        holder: SingleViewHolder<CouponPromoView>,
    ) {
        with(holder.view) {
            setup(module)
        }
    }

    override fun createHolder(parent: ViewGroup): SingleViewHolder<CouponPromoView> {
        // The view gets only the parent's context; the parent itself is not passed to the view.
        return SingleViewHolder(CouponPromoView(parent.context))
    }
}
