/*
 * Renders a PdpModuleSpec.ProductRatingModuleSpec in a ProductRatingModuleView. Each spec is
 * paired with a review rating id, read from the hosting activity when that activity is a
 * ProductDetailsActivity.
 */
package app.pdp.review

import android.view.ViewGroup
import app.feed.adapters.SingleViewHolder
import app.text2.findBaseActivity
import com.dorrenia.wish.activity.productdetails.ProductDetailsActivity
import com.dorrenia.wish.activity.productdetails.productdetails2.overview.modules.views.ProductRatingModuleView
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec

class ProductRatingDelegate :
    ModuleDelegate<PdpModuleSpec.ProductRatingModuleSpec, SingleViewHolder<ProductRatingModuleView>> {
    override fun getModuleClass(): Class<PdpModuleSpec.ProductRatingModuleSpec> = PdpModuleSpec.ProductRatingModuleSpec::class.java

    override fun bindHolder(
        position: Int,
        module: PdpModuleSpec.ProductRatingModuleSpec,
        holder: SingleViewHolder<ProductRatingModuleView>,
    ) {
        // If findBaseActivity yields anything other than a ProductDetailsActivity, including null,
        // the as? cast and the ?. chain pass null as the second argument instead of throwing.
        holder.view.setup(module, (holder.view.findBaseActivity() as? ProductDetailsActivity)?.getReviewRatingId())
    }

    override fun createHolder(parent: ViewGroup): SingleViewHolder<ProductRatingModuleView> =
        SingleViewHolder(ProductRatingModuleView(parent.context))
}
