/*
 * Shows the top product reviews, or store reviews when the product has none, on the product
 * details page. create calls initLayout and then setup, which picks the section and calls
 * renderRatings. renderRatings rebuilds the row container and stores the ratings list, and the
 * section's review type is stored by setup. trackVisibleRatings reads both to log each visible
 * rating once, matching child views to ratings by index. The scroll-visibility callbacks pass show
 * and hide on to the container and send one scroll-to-ratings impression.
 */
package com.dorrenia.wish.activity.productdetails.featureviews

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.children
import analytics.EventLogger
import app.analytics4.RatingTracking
import app.binding.ReviewsSectionBinding
import app.device.SpanTextUtils
import app.text2.gone
import app.text2.visible
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.productdetails.ProductDetailsActivity
import com.dorrenia.wish.activity.productdetails.ProductDetailsFragment
import com.dorrenia.wish.activity.productdetails.ProductDetailsServiceFragment
import com.dorrenia.wish.activity.productdetails.RatingRowView
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.api.model.WishProductExtraImage
import com.dorrenia.wish.api.model.WishRating
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.scrollview.ObservableScrollView
import session.UserSession
import spans.Recyclable
import spans.ViewVisibilityHelper
import java.util.Collections

class ProductReviewsView : LinearLayout, Recyclable, ObservableScrollView.ScrollVisibilityListener {
    /**
     * Inflated in the constructor with this view as parent, so the section layout sits inside it.
     */
    private val binding: ReviewsSectionBinding
    /**
     * Assigned by renderRatings and read by trackVisibleRatings by child index, so it stays
     * aligned with the container's children.
     */
    private lateinit var topRatings: List<WishRating>
    /**
     * Set by setup to "product" or "store". For a non-commerce product it is never set, but the
     * container then has no rows, so trackVisibleRatings never reads it.
     */
    private lateinit var reviewType: String
    /**
     * Empty until setup runs, so an earlier first-visible callback sends no extras.
     */
    private var trackingExtraInfo = emptyMap<String, String>()
    /**
     * Used as a seen-set keyed by rating id and never cleared, so a rating gets at most one
     * impression per view instance, even after rows are re-rendered.
     */
    private val viewedRatingIds = mutableMapOf<String, String>()

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        binding = ReviewsSectionBinding.inflate(LayoutInflater.from(context), this)
    }

    override fun onShown() {
        ViewVisibilityHelper.notifyShown(binding.recentReviewsContainer)
    }

    override fun onVisible() {
    }

    override fun onFirstVisible() {
        EventLogger.TrackingEvent.IMPRESSION_PRODUCT_DETAILS_SCROLL_TO_RATINGS
            .sendWithExtras(trackingExtraInfo)
    }

    override fun onHidden() {
        ViewVisibilityHelper.notifyHidden(binding.recentReviewsContainer)
    }

    /**
     * Used only when the product has its own ratings. Each vote action first logs a click event
     * carrying the rating id, then hands that id to a service-fragment call through the owning
     * fragment.
     */
    private class ProductReviewVoteListener : RatingRowView.RatingActionListener {
        private val reviewsView: ProductReviewsView
        private val fragment: ProductDetailsFragment
        private val product: WishProduct

        /**
         * The activity and parent product id go to the base listener; the fragment, view and
         * product are kept for the vote and image callbacks.
         */
        constructor(
            fragment: ProductDetailsFragment,
            reviewsView: ProductReviewsView,
            product: WishProduct,
            activity: ProductDetailsActivity,
            parentProductId: String
        ) : super(activity, parentProductId) {
            this.fragment = fragment;
            this.reviewsView = reviewsView;
            this.product = product
        }

        private fun trackRatingEvent(trackingEvent: EventLogger.TrackingEvent, ratingId: String) {
            trackingEvent.sendWithExtras(
                Collections.singletonMap("rating_id", ratingId)
            )
        }

        /**
         * Builds on the base listener's intent and adds the extra that asks for helpful buttons.
         */
        override fun createIntent(): Intent {
            val intent = super.createIntent()
            intent.putExtra("ExtraShowHelpfulButtons", true)
            return intent
        }

        /**
         * Rebuilds all rows from the product's top ratings with voting requested, replacing
         * whatever rows were shown.
         */
        override fun onImageClicked(extraImage: WishProductExtraImage) {
            reviewsView.renderRatings(product.topRatings, this, true, "product")
        }

        override fun onDownvote(ratingId: String) {
            trackRatingEvent(
                EventLogger.TrackingEvent.CLICK_PRODUCT_DETAILS_RATING_DOWNVOTE,
                ratingId
            )
            // The tracking event above is sent before and independently of the service-fragment
            // work.
            fragment.runWithServiceFragment { _: BaseActivity, serviceFragment: ProductDetailsServiceFragment ->
                serviceFragment.logProductEvent(
                    ratingId
                )
            }
        }

        override fun onUpvote(ratingId: String) {
            trackRatingEvent(
                EventLogger.TrackingEvent.CLICK_PRODUCT_DETAILS_RATING_UPVOTE,
                ratingId
            )
            fragment.runWithServiceFragment { _: BaseActivity, serviceFragment: ProductDetailsServiceFragment ->
                serviceFragment.fetchBannerState(
                    ratingId
                )
            }
        }

        override fun onRemoveDownvote(ratingId: String) {
            trackRatingEvent(
                EventLogger.TrackingEvent.CLICK_PRODUCT_DETAILS_RATING_REMOVE_DOWNVOTE,
                ratingId
            )
            fragment.runWithServiceFragment { _: BaseActivity, serviceFragment: ProductDetailsServiceFragment ->
                serviceFragment.deleteItem(
                    ratingId
                )
            }
        }

        override fun onRemoveUpvote(ratingId: String) {
            trackRatingEvent(
                EventLogger.TrackingEvent.CLICK_PRODUCT_DETAILS_RATING_REMOVE_UPVOTE,
                ratingId
            )
            fragment.runWithServiceFragment { _: BaseActivity, serviceFragment: ProductDetailsServiceFragment ->
                serviceFragment.fetchSavedState(
                    ratingId
                )
            }
        }
    }

    /**
     * Full width, height wraps the content, children stacked vertically, and hidden until setup
     * decides what to show.
     */
    private fun initLayout() {
        layoutParams = LinearLayoutCompat.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        orientation = VERTICAL
        gone()
    }

    fun setup(
        fragment: ProductDetailsFragment,
        product: WishProduct
    ) {
        // Returns before any tracking or review state is set, leaving the section hidden.
        if (!product.isCommerceProduct) {
            this.gone()
            return
        }
        trackingExtraInfo = buildTrackingParams(fragment, product)
        val hasProductRatings = hasRatings(product)
        // Store reviews are considered only when product reviews are absent, and need both a
        // non-empty list and a positive count. Example: no product ratings, 3 merchant ratings and
        // a count of 10 give the store branch.
        val hasMerchantRatings =
            product.topMerchantRatings.isNotEmpty() && product.merchantRatingCount > 0 && !hasProductRatings
        reviewType = if (hasProductRatings) "product" else "store"

        // Only product reviews get the voting listener; store reviews use the base listener.
        val callback = if (hasProductRatings) {
            ProductReviewVoteListener(
                fragment,
                this,
                product,
                fragment.activity2,
                product.productId
            )
        } else {
            RatingRowView.RatingActionListener(
                fragment.activity2,
                product.productId
            )
        }

        if (hasProductRatings) {
            binding.reviewsHeader.visible()
            binding.recentReviewsContainer.visible()
            this.visible()
            binding.viewAllButton.setOnClickListener { v: View? -> fragment.showProductRatings() }
            EventLogger.TrackingEvent.IMPRESSION_TOP_PRODUCT_REVIEWS
                .sendWithExtras(trackingExtraInfo)
            // hasProductRatings is true in this branch, so voting is requested.
            renderRatings(product.topRatings, callback, hasProductRatings, "product")
        } else if (hasMerchantRatings) {
            binding.reviewsTitle.setText(R.string.store_reviews)
            binding.reviewsHeader.visible()
            binding.recentReviewsContainer.visible()
            binding.viewAllButton.setOnClickListener { v: View? -> fragment.showMerchantRatings() }
            this.visible()
            EventLogger.TrackingEvent.IMPRESSION_TOP_MERCHANT_REVIEWS
                .sendWithExtras(trackingExtraInfo)
            // Store reviews never set up the voting section.
            renderRatings(product.topMerchantRatings, callback, false, "store")
        } else {
            // Neither kind of review qualifies, so the whole section stays hidden.
            binding.reviewsHeader.gone()
            binding.recentReviewsContainer.gone()
            this.gone()
        }
    }

    private fun renderRatings(
        topRatings: List<WishRating>,
        callback: RatingRowView.RatingActionListener,
        shouldSetupVotingSection: Boolean,
        reviewType: String
    ) {
        // Clearing first keeps a repeat render from stacking duplicate rows.
        binding.recentReviewsContainer.removeAllViews()
        val ratingsViews = ArrayList<RatingRowView>()
        this.topRatings = topRatings
        // Only the last row hides its divider: with 3 ratings, the row at index 2 does.
        for (i in topRatings.indices) {
            val rating = topRatings[i]
            val ratingRow = RatingRowView(
                context
            )
            ratingsViews.add(ratingRow)
            addRatingRow(
                rating,
                ratingRow,
                binding.recentReviewsContainer,
                i,
                i == topRatings.size - 1,
                callback,
                shouldSetupVotingSection && !UserSession.getInstance().shouldHideRatingVotes(),
                reviewType
            )
        }
    }

    private fun addRatingRow(
        rating: WishRating,
        row: RatingRowView,
        parentView: ViewGroup,
        index: Int,
        hideDivider: Boolean,
        callback: RatingRowView.RatingActionListener,
        shouldSetupVotingSection: Boolean,
        reviewType: String
    ) {
        row.setup(rating)
        if (shouldSetupVotingSection) {
            // The row is tagged with its rating id only when voting is set up.
            row.tag = rating.ratingId
            row.setupVotingSection(callback, shouldSetupVotingSection)
        }
        row.setOnRatingImageClickListener {
            // Clicks are ignored when the rating has no large image URL. Otherwise the click is
            // tracked with the row index and review type, then passed to the callback.
            rating.takeIf { it.imageLargeUrlString != null }?.let {
                RatingTracking.trackPdpClick(
                    rating,
                    index,
                    reviewType,
                    "image"
                )
                callback.onRatingImageClicked(it)
            }
        }
        row.setOnRatingVideoClickListener {
            // Same rule for video: no video info means the click does nothing.
            rating.takeIf { it.videoInfo != null }?.let {
                RatingTracking.trackPdpClick(
                    rating,
                    index,
                    reviewType,
                    "video"
                )
                callback.onRatingVideoClicked(it)
            }
        }
        row.setHideDivider(hideDivider)
        // A click anywhere on the row hands the whole rating to the callback.
        row.setOnItemClickListener { callback.onRatingClicked(rating) }
        parentView.addView(row)
    }

    // Logs an impression once for each rating row that is visible within the scroll view.
    fun trackVisibleRatings(scrollView: ObservableScrollView?) {
        // Incremented before use, so the reported position is 1-based while index is 0-based: the
        // first row reports position 1.
        var position = 0
        val rect = Rect()
        scrollView?.getHitRect(rect)
        binding.recentReviewsContainer.children.forEachIndexed { index, view ->
            position++
            if (view.getLocalVisibleRect(rect)) {
                if (viewedRatingIds[topRatings[index].ratingId] == null) {
                    viewedRatingIds[topRatings[index].ratingId] = topRatings[index].ratingId
                    RatingTracking.trackPdpImpression(topRatings[index], position, reviewType)
                }
            }
        }
    }

    /**
     * Collects rating ids in list order and joins them with a comma via SpanTextUtils.joinStrings.
     */
    private fun joinRatingIds(ratings: List<WishRating>): String {
        val ratingIds = ArrayList<String>()
        for (rating in ratings) {
            ratingIds.add(rating.ratingId)
        }
        return SpanTextUtils.joinStrings(ratingIds, ",")
    }

    /**
     * Top ratings are split by the additional flag: 5 top ratings with 2 additional give
     * top_reviews_count "3" and non_top_reviews_count "2".
     */
    private fun buildTrackingParams(
        fragment: ProductDetailsFragment,
        product: WishProduct
    ) = mutableMapOf(
        "product_rating_ids" to joinRatingIds(product.topRatings),
        "merchant_rating_ids" to joinRatingIds(product.topMerchantRatings),
        "top_reviews_count" to (product.topRatings
            .filterNot { it.isAdditionalRating }.size).toString(),
        "non_top_reviews_count" to (product.topRatings
            .filter { it.isAdditionalRating }.size).toString()
    ).apply {
        // The fragment's extras are added last, so they replace any entry with the same key.
        this.putAll(fragment.trackingExtraInfo)
    }

    companion object {
        /**
         * JvmStatic lets Java callers invoke create without going through Companion.
         */
        @JvmStatic
        fun create(
            context: Context,
            fragment: ProductDetailsFragment,
            product: WishProduct
        ): ProductReviewsView {
            val view = ProductReviewsView(context)
            // initLayout must come before setup, because it hides the view and setup may then make
            // it visible. Run the other way round, a section with reviews would end up hidden.
            view.initLayout()
            view.setup(fragment, product)
            return view
        }

        /**
         * Both a non-empty top list and a positive product rating count are required. setup also
         * uses this to choose between product and store reviews.
         */
        fun hasRatings(product: WishProduct): Boolean {
            return product.topRatings.isNotEmpty() &&
                product.productRatingCount > 0
        }

    }
}
