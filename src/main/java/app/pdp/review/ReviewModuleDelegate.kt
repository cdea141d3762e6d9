/*
 * Turns review module specs into recycled list items. Each holder gets a new ReviewModuleView, and
 * each bind passes the spec and the review rating id from the hosting activity. The view's list
 * state is saved when the holder is recycled and restored on the next bind.
 */
package app.pdp.review

import android.view.ViewGroup
import app.text2.findBaseActivity
import com.dorrenia.wish.activity.productdetails.ProductDetailsActivity
import com.dorrenia.wish.activity.productdetails.productdetails2.overview.modules.views.ReviewModuleView
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec.ReviewModuleSpec
import app.feed.adapters.SingleViewHolder

class ReviewModuleDelegate : ModuleDelegate<ReviewModuleSpec, SingleViewHolder<ReviewModuleView>> {
    override fun getModuleClass(): Class<ReviewModuleSpec> =
        ReviewModuleSpec::class.java

    override fun createHolder(
        parent: ViewGroup
    ): SingleViewHolder<ReviewModuleView> = SingleViewHolder(
        ReviewModuleView(parent.context),
    )

    override fun bindHolder(
        position: Int,
        module: ReviewModuleSpec,
        holder: SingleViewHolder<ReviewModuleView>
    ) {
        holder.view.apply {
            setup(
                spec = module,
                (holder.view.findBaseActivity() as? ProductDetailsActivity)?.getReviewRatingId()
            )
            restoreListStates()
        }
    }

    override fun onRecycle(holder: SingleViewHolder<ReviewModuleView>) {
        holder.view.saveListStates()
    }
}
