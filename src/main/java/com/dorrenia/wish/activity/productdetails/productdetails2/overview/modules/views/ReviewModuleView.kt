/*
 * Fills a product-page review section from one PdpModuleSpec.ReviewModuleSpec: a rating summary,
 * an info button, a horizontal carousel of review photos and videos, and a list of top ratings.
 * setup runs the four section builders in a fixed order, then in compact mode tightens margins and
 * hides every section except the review list. Taps lead to a reviews screen built by AppNavigator,
 * an image viewer, a photo/video gallery or a reviewer profile. mediaSources and ratings are
 * shared by the carousel builder, both viewer launchers and the image viewer's result listener.
 * Impressions are de-duplicated per view instance, and the two lists' scroll positions can be
 * saved and restored.
 */
package com.dorrenia.wish.activity.productdetails.productdetails2.overview.modules.views

import analytics.EventLogger
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorrenia.wish.activity.imageviewer.ImageViewerActivity
import com.dorrenia.wish.activity.imageviewer.photovideoviewer.PhotoVideoViewerActivity
import com.dorrenia.wish.activity.productdetails.productdetails2.overview.ProductDetailsOverviewViewModel
import com.dorrenia.wish.activity.productdetails.productdetails2.related.garrofen.ProductDetailsGarrofenViewModel
import com.dorrenia.wish.activity.productdetails.productdetails2.reviews.ReviewHorizontalRecyclerView
import com.dorrenia.wish.activity.profile.ProfileActivity
import com.dorrenia.wish.api.model.WishProductExtraImage
import com.dorrenia.wish.api.model.WishRating
import com.dorrenia.wish.api.model.WishUser
import com.dorrenia.wish.api_models.common.TextSpec
import com.dorrenia.wish.api_models.core.product.Rating
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec
import com.dorrenia.wish.api_models.pdp.refresh.RatingMediaSpec
import com.dorrenia.wish.api_models.pdp.refresh.RatingSpec
import com.dorrenia.wish.ui.activities.common.BaseActivity
import app.binding.ReviewBinding
import app.rennerel.DensityMode
import app.fonts.IntentExtras
import elvolor.ProductDetailsLogger
import app.product.WrappedMediaSources
import app.carousel.spec.fromPdpRatingSpec
import reviews2.RatingActionHandler
import services.AppNavigator
import services.DelegateRegistry
import app.analytics4.RatingTracking
import app.pdp.price.VariationTextUtil
import app.text2.bindTextView
import app.text2.findBaseActivity
import app.text2.fromTextSpec
import app.text2.getAppCompatActivity
import app.text2.getDimensionPixelSize
import app.text2.getLayoutInflater
import app.text2.setGone
import app.text2.setMargins
import app.text2.setVisible
import app.text2.setMarginsNullable
import com.dorrenia.wish.R

class ReviewModuleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Inflating with attachToParent true adds the layout's children directly to this
     * ConstraintLayout.
     */
    private val binding: ReviewBinding = ReviewBinding.inflate(getLayoutInflater(), this, true)
    /**
     * Holds a LinearLayoutManager scroll state between saveListStates and restoreListStates; it
     * stays null until the first save.
     */
    private var mediaListState: Parcelable? = null
    private var topRatingsListState: Parcelable? = null
    /**
     * Resolved eagerly at construction, so the view's context must lead to a BaseActivity;
     * otherwise the cast in getBaseActivity throws. The model is activity-scoped, so other views
     * on the same activity get the same instance.
     */
    private val overviewViewModel: ProductDetailsOverviewViewModel = ViewModelProvider(getBaseActivity())[ProductDetailsOverviewViewModel::class.java]
    /**
     * Carousel positions whose impression has already been logged. Only additions are made, so
     * each position is logged at most once for the life of this view.
     */
    private val loggedImpressionPositions = mutableSetOf<Int>()
    /**
     * Rating ids already reported through onRatingShown, so scrolling back does not repeat an
     * impression.
     */
    private val seenRatingIds = mutableSetOf<String>()

    /**
     * Lazy, so this view model is created only when a compact-mode click first needs it.
     */
    private val garrofenViewModel by lazy {
        ViewModelProvider(getBaseActivity())[ProductDetailsGarrofenViewModel::class.java]
    }

    /**
     * Splits ratings by isAdditionalRating: for flags [false, true, false] with ids a, b, c, the
     * result has top 2, non-top 1 and ids "a,b,c". A null list gives 0, 0 and an empty id string.
     */
    private fun buildRatingsTrackingParams(ratings: List<Rating>?, requestId: String): MutableMap<String, String> {
        var numTopRatings = 0
        var numNontopRatings = 0
        ratings?.forEach { rating ->
            if (!rating.isAdditionalRating) {
                numTopRatings++
            }
        }
        ratings?.forEach { rating ->
            if (rating.isAdditionalRating) {
                numNontopRatings++
            }
        }

        return mutableMapOf(
            "product_rating_ids" to ratings.joinRatingIds(),
            "top_reviews_count" to numTopRatings.toString(),
            "non_top_reviews_count" to numNontopRatings.toString(),
        ).apply {
            // Request extra info is merged last, so any key it shares with the three above
            // replaces that value.
            putAll(overviewViewModel.getRequestExtraInfo(requestId))
        }
    }

    /**
     * Only image and video ratings are tracked. Any other source type returns before an event is
     * sent.
     */
    private fun logRatingMediaClick(rating: WishRating, index: Int) {
        val mediaType = when (rating.mediaSourceType) {
            WishProductExtraImage.SourceType.Video -> {
                EventLogger.trackEventType(EventLogger.TrackingEvent.CLICK_RATING_VIDEO)
                "video"
            }
            WishProductExtraImage.SourceType.Image -> {
                EventLogger.trackEventType(EventLogger.TrackingEvent.CLICK_RATING_PHOTO)
                "image"
            }
            else -> return
        }
        RatingTracking.trackPdpClick(rating, index, "product", mediaType)
        with(ProductDetailsLogger) { EventLogger.TrackingEvent.CLICK_PDP_TOP_RATING.logPdpEvent(overviewViewModel) }
    }

    /**
     * A null or empty list yields an empty string rather than failing.
     */
    private fun List<Rating>?.joinRatingIds(): String = if (this.isNullOrEmpty())
        ""
    else
        map { it.id }.joinToString(",")

    /**
     * Impressions pass preventDuplicates true and clicks pass false, so a click is logged every
     * time while an impression is logged once per position.
     */
    private fun logMediaEvent(
        productId: String?,
        mediaSources: List<WishProductExtraImage>,
        index: Int,
        event: EventLogger.TrackingEvent,
        preventDuplicates: Boolean
    ) {
        // An index outside mediaSources logs nothing and is not recorded, so a later call for that
        // position can still log it.
        if (preventDuplicates && loggedImpressionPositions.contains(index)) return
        mediaSources.getOrNull(index)?.also {
            with(ProductDetailsLogger) { event.logPdpEvent(
                overviewViewModel,
                extraInfo = mapOf(
                    "rating_id" to it.ratingId.orEmpty(),
                    "product_id" to productId.orEmpty(),
                    "index" to index.toString(),
                    "user_id" to it.uploader?.userId.orEmpty(),
                    "in_carousel" to true.toString(),
                    "image_id" to it.imageId.orEmpty(),
                    "video_id" to it.videoId.orEmpty(),
                    "media_type" to it.sourceType.toString(),
                    "num_displayed" to mediaSources.size.toString()
                )
            ) }

            // The position is recorded only after a successful log.
            if (preventDuplicates) {
                loggedImpressionPositions.add(index)
            }
        }
    }

    /**
     * Nothing opens when productId is null, no AppNavigator is registered, or no intent is
     * produced. Compact mode routes through the garrofen view model and full mode through the
     * overview view model.
     */
    private fun openReviewsScreen(requestId: String, productRatingId: String?, productId: String?, densityMode: DensityMode) {
        productId?.let {
            val intent = appModuleFunctionDelegate?.createProductRatingIntent(
                getBaseActivity(),
                productId,
                requestId,
                productRatingId
            )
            intent?.let {
                // In compact mode the click is logged here through the garrofen model before
                // launch. In full mode the calling listener logs its own event.
                if (densityMode == DensityMode.COMPACT) {
                    garrofenViewModel.logClick(productId, ProductDetailsLogger.InteractionModule.PRODUCT_REVIEW_MODULE)
                    garrofenViewModel.onLaunchIntent(intent)
                } else {
                    overviewViewModel.startIntent(intent)
                }
            }
        }
    }

    /**
     * Used only in compact mode. The review list's top margin is reset because everything that sat
     * above it is now gone.
     */
    private fun hideUnusedSections() {
        with(binding) {
            dividerView.setGone()
            summaryText.setGone()
            reviewInfoButton.setGone()
            ratingView.setGone()
            titleText.setGone()
            mediaList.setGone()
            reviewList.setMargins(top = reviewList.getDimensionPixelSize(R.dimen.top))
        }
    }

    /**
     * The button text is bound only when a spec is given, but the click listener is always
     * attached and opens the reviews screen either way.
     */
    private fun setupInfoButton(infoButtonSpec: TextSpec?, requestId: String, productRatingId: String?, productId: String, densityMode: DensityMode) {
        infoButtonSpec?.let {
            binding.reviewInfoButton.bindTextView(it.fromTextSpec())
        }

        binding.reviewInfoButton.apply {
            setOnClickListener {
                openReviewsScreen(requestId, productRatingId, productId, densityMode)
                infoButtonSpec?.let { textSpec ->
                    EventLogger.TrackingEvent.find(textSpec.clickEventId)?.let {
                        with(ProductDetailsLogger) { it.logPdpEvent(
                            overviewViewModel,
                            extraInfo = overviewViewModel.getRequestExtraInfo(requestId)
                        ) }
                    }
                }
            }
        }
    }

    /**
     * A missing spec hides the summary. Otherwise the rating view is filled and made visible, and
     * tapping it opens the reviews screen and logs a see-more click.
     */
    private fun setupRatingSummary(ratingSpec: RatingSpec?, requestId: String, productRatingId: String?, productId: String, densityMode: DensityMode) {
        if (ratingSpec == null) {
            binding.ratingView.setGone()
        } else {
            binding.ratingView.apply {
                setup(ratingSpec.fromPdpRatingSpec())
                setVisible()
                setOnClickListener {
                    openReviewsScreen(requestId, productRatingId, productId, densityMode)
                    with(ProductDetailsLogger) { EventLogger.TrackingEvent.CLICK_PRODUCT_RATING_SEE_MORE.logPdpEvent(
                        overviewViewModel,
                        extraInfo = overviewViewModel.getRequestExtraInfo(requestId)
                    ) }
                }
            }
        }
    }

    /**
     * The title and carousel are hidden when there is no spec, when it has no rating entries, or
     * when none of the entries carries an image or video.
     */
    private fun setupRatingMedia(productId: String, ratingMediaSpec: RatingMediaSpec?) {
        with(binding) {
            if (ratingMediaSpec == null) {
                titleText.setGone()
                mediaList.setGone()
                return
            }
            with(ratingMediaSpec) {
                if (ratingDicts.isEmpty()) {
                    titleText.setGone()
                    mediaList.setGone()
                } else {
                    mediaList.setVisible()
                    // The list is built locally and then copied into the field. The carousel
                    // callbacks capture this local list, while the viewers read the field, which a
                    // viewer result can later replace.
                    val mediaSources = ArrayList<WishProductExtraImage>()
                    // Clears the shared rating list before it is rebuilt, so stale entries from a
                    // previous setup do not reach the viewers.
                    this@ReviewModuleView.ratings.clear()
                    ratingDicts.forEach {
                        // An entry's image is preferred. Its video is used only when getExtraImage
                        // returns null, and entries with neither are skipped.
                        WishRating(it).also { rating ->
                            rating.getExtraImage()?.let { imageMedia ->
                                ratings.add(it)
                                mediaSources.add(imageMedia)
                            } ?: rating.extraVideo?.let { videoMedia ->
                                ratings.add(it)
                                mediaSources.add(videoMedia)
                            }
                        }
                    }
                    this@ReviewModuleView.mediaSources.apply {
                        clear()
                        addAll(mediaSources)
                    }
                    if (mediaSources.isEmpty()) {
                        titleText.setGone()
                        mediaList.setGone()
                    } else {
                        // The carousel takes a list of nullable items, so the media is copied into
                        // a new ArrayList. nextOffset and noMoreMedia come from ratingMediaSpec
                        // through the enclosing with.
                        mediaList.setData(
                            ArrayList<WishProductExtraImage?>(mediaSources),
                            onItemDisplayListener = {
                                logMediaEvent(productId, mediaSources, it ?: return@setData, EventLogger.TrackingEvent.IMPRESSION_ANDROID_UGC_RATING_CAROUSEL_ITEM, true)
                            },
                            onItemClickListener = {
                                openImageViewer(productId, it, nextOffset, noMoreMedia = noMoreMedia)
                                logMediaEvent(productId, mediaSources, it, EventLogger.TrackingEvent.CLICK_ANDROID_UGC_RATING_MEDIA, false)
                            },
                            onViewMoreClickListener = {
                                openPhotoVideoViewer(productId, nextOffset, noMoreMedia = noMoreMedia)
                            }
                        )
                    }
                }
            }
        }
    }

    /**
     * Unlike the per-row impressions, this section impression is sent on every call with a
     * non-empty list.
     */
    private fun setupTopRatings(topRatings: List<Rating>?, requestId: String, productRatingId: String?, densityMode: DensityMode, productId: String) {
        if (topRatings.isNullOrEmpty()) {
            binding.reviewList.setGone()
        } else {
            EventLogger.TrackingEvent.IMPRESSION_TOP_PRODUCT_REVIEWS.sendWithExtras(
                buildRatingsTrackingParams(topRatings, requestId)
            )

            // Each Rating is wrapped in a WishRating for the row views. Votes, media taps and
            // author taps go to reviewRowViewInteractionHandler.
            binding.reviewList.setup(
                data = topRatings.map { WishRating(it) },
                itemInteractionHandler = reviewRowViewInteractionHandler,
                viewMoreClickListener = {
                    openReviewsScreen(requestId, productRatingId, productId, densityMode)
                    with(ProductDetailsLogger) { EventLogger.TrackingEvent.CLICK_PDP_TOP_RATINGS_VIEW_ALL.logPdpEvent(
                        overviewViewModel,
                        extraInfo = overviewViewModel.getRequestExtraInfo(requestId)
                    ) }
                },
                mode = densityMode
            )
        }
    }

    /**
     * Nothing happens for a position outside mediaSources.
     */
    private fun openImageViewer(productId: String?, position: Int, nextOffset: Int, noMoreMedia: Boolean) {
        mediaSources.getOrNull(position)?.also {
            val intent = Intent(context, ImageViewerActivity::class.java).apply {
                IntentExtras.putListExtra(this, "ExtraMediaSources", mediaSources)
                IntentExtras.putListExtra(this, "ExtraProductWishRatingList", ratings)
                putExtra("ExtraIsUgcCarousel", true)
                putExtra("ExtraIsFreeGift", overviewViewModel.isFreeProduct)
                putExtra("ExtraProductId", productId)
                putExtra("ExtraShowHelpfulButtons", true)
                putExtra("ExtraStartIndex", position)
                putExtra("ArgExtraNoMoreMediaSources", true)
                putExtra("ArgExtraMediaSourcesNextOffset", nextOffset)
                putExtra("ArgExtraMediaLoadingType", 1)
            }
            // Variant text is added only when the overview model has a selected variation.
            overviewViewModel.selectedVariationState.value?.also {
                intent.putExtra(
                    "ExtraVariantInfo",
                    VariationTextUtil.getVariationSummary(it)
                )
            }
            // The result listener is registered first, and its returned request code is used for
            // the launch. Nothing launches when no code is returned.
            findBaseActivity()?.let {
                val requestCode = it.registerActivityResultListener { _, _, resultCode: Int, data: Intent? ->
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        val result = IntentExtras.getExtra(data, "ArgExtraUpdatedWrappedMediaSources", WrappedMediaSources::class.java)
                        result?.mediaSources?.also {
                            // The viewer's updated list replaces the shared mediaSources, so later
                            // viewer launches start from it. The carousel itself is not re-bound
                            // here.
                            mediaSources.apply {
                                clear()
                                addAll(it)
                            }
                            val userClickedGallery = data.getBooleanExtra("ExtraUserClickedGallery", false)
                            // The viewer can ask to continue into the full gallery, which is then
                            // opened with the same offset and flag.
                            if (userClickedGallery) {
                                openPhotoVideoViewer(productId, nextOffset, noMoreMedia = noMoreMedia)
                            }
                        }
                    }
                }
                requestCode?.let { findBaseActivity()?.startActivityForResult(intent, requestCode) }
            }
        }
    }

    /**
     * The getter builds a new stateless handler on each access. Vote actions are forwarded
     * unchanged to the overview view model.
     */
    private val reviewRowViewInteractionHandler: RatingActionHandler
        get() = object : RatingActionHandler {
            override fun onUpvoted(ratingId: String) {
                overviewViewModel.upvoteReview(ratingId)
            }

            override fun onUpvoteRemoved(ratingId: String) {
                overviewViewModel.removeUpvoteReview(ratingId)
            }

            override fun onDownvoted(ratingId: String) {
                overviewViewModel.downvoteReview(ratingId)
            }

            override fun onDownvoteRemoved(ratingId: String) {
                overviewViewModel.removeDownvoteReview(ratingId)
            }

            // position is used for tracking and index becomes the viewer's start index. The image
            // is added before the video, and a single item switches the viewer to single-image
            // mode.
            override fun onMediaClicked(rating: WishRating, position: Int, index: Int) {
                logRatingMediaClick(rating, position)
                val extras = ArrayList<WishProductExtraImage>()
                rating.extraImage?.let {
                    extras.add(it)
                }
                rating.extraVideo?.let {
                    extras.add(it)
                }
                if (extras.isNotEmpty()) {
                    Intent(context, ImageViewerActivity::class.java).apply {
                        putExtra("ExtraStartIndex", index)
                        putExtra("ExtraProductId", rating.productId)
                        putExtra("ExtraShowSingleImage", extras.size == 1)
                        putExtra("ExtraShowHelpfulButtons", true)
                        IntentExtras.putListExtra(this, "ExtraMediaSources", extras)
                        findBaseActivity()?.let { activity ->
                            activity.startActivityForResult(this,
                                activity.registerActivityResultListener { _, _, resultCode: Int, data: Intent? ->
                                    if (resultCode == Activity.RESULT_OK && data != null) {
                                        // Copy the vote state changed in the viewer back onto the rating
                                        IntentExtras.getListExtra<WishProductExtraImage>(data, "ArgExtraUpdatedMediaSources")?.takeIf { it.size > 0 }?.also {
                                            // Only the first returned item is read, and its vote
                                            // counts and flags overwrite the rating before the
                                            // list redraws.
                                            rating.numUpvotes = it[0].userUpvoteCount
                                            rating.isUserUpvoted = it[0].hasUserUpvoted()
                                            rating.numDownvotes = it[0].userDownvoteCount
                                            rating.isUserDownvoted = it[0].hasUserDownvoted()
                                            binding.reviewList.refreshData()
                                        }
                                    }
                                })
                        }
                    }
                }
            }

            override fun onRatingShown(rating: WishRating, position: Int) {
                // Positions are reported 1-based, so the first row is sent as 1.
                if (!seenRatingIds.contains(rating.ratingId)) {
                    seenRatingIds.add(rating.ratingId)
                    RatingTracking.trackPdpImpression(
                        rating,
                        position + 1,
                        "product"
                    )
                }
            }

            override fun onRatingClicked(rating: WishRating) {
                // Only registered authors open a profile. Taps on any other author state are
                // ignored.
                rating.takeIf { it.author.userState == WishUser.WishUserState.Registered }?.also {
                    overviewViewModel.startIntent(
                        Intent(context, ProfileActivity::class.java).apply {
                            putExtra(ProfileActivity.EXTRA_USER_ID, it.author.userId)
                        }
                    )
                }
            }
        }

    /**
     * Looked up once on first use. A null result makes openReviewsScreen do nothing.
     */
    private val appModuleFunctionDelegate: AppNavigator? by lazy {
        DelegateRegistry.findModule(AppNavigator::class.java)
    }

    /**
     * Shared media and rating lists. setupRatingMedia rebuilds them, and the viewer launchers pass
     * them as intent extras.
     */
    private val mediaSources = ArrayList<WishProductExtraImage>()
    private val ratings = ArrayList<Rating>()

    private fun openPhotoVideoViewer(productId: String?, nextOffset: Int, noMoreMedia: Boolean) {
        // The view-all click is logged before the gallery opens. The result listener ignores
        // whatever the gallery returns.
        with(ProductDetailsLogger) { EventLogger.TrackingEvent.CLICK_ANDROID_UGC_RATING_MEDIA_VIEW_ALL.logPdpEvent(overviewViewModel) }

        Intent(context, PhotoVideoViewerActivity::class.java).apply {
            IntentExtras.putWrappedExtra(this, "ArgExtraWrappedMediaSources", WrappedMediaSources(mediaSources))
            IntentExtras.putListExtra(this, "ExtraProductWishRatingList", ratings)
            putExtra("ExtraIsFreeGift", overviewViewModel.isFreeProduct)
            putExtra("ArgExtraNoMoreMediaSources", noMoreMedia)
            putExtra("ArgExtraMediaSourcesNextOffset", nextOffset)
            putExtra("ArgExtraMediaLoadingType", 1)
            putExtra("ArgExtraProductId", productId)
            findBaseActivity()?.let {
                val requestCode = it.registerActivityResultListener { _, _, _, _ -> }
                findBaseActivity()?.startActivityForResult(this, requestCode)
            }
        }
    }

    // Unwraps Hilt and theme wrappers to reach the hosting activity
    private fun getBaseActivity(): BaseActivity = context.getAppCompatActivity() as BaseActivity

    /**
     * Sections are built before the compact step, so hideUnusedSections overrides any setVisible a
     * section builder made. The scroll-to-ratings impression is sent on every call.
     */
    fun setup(spec: PdpModuleSpec.ReviewModuleSpec, productRatingId: String?, densityMode: DensityMode = DensityMode.FULL) {
        EventLogger.TrackingEvent.IMPRESSION_PRODUCT_DETAILS_SCROLL_TO_RATINGS.sendWithExtras(
            buildRatingsTrackingParams(spec.topRatings, spec.requestId)
        )

        setupRatingSummary(spec.ratingSpec, spec.requestId, productRatingId, spec.productId, densityMode)

        setupInfoButton(spec.infoButtonSpec, spec.requestId, productRatingId, spec.productId, densityMode)

        setupRatingMedia(spec.productId, spec.ratingMediaSpec)

        setupTopRatings(spec.topRatings, spec.requestId, productRatingId, densityMode, spec.productId)

        // Compact mode uses fixed top and bottom margins on the root and keeps only the review
        // list.
        if (densityMode == DensityMode.COMPACT) {
            binding.root.let {
                it.setMarginsNullable(top = it.getDimensionPixelSize(R.dimen.top), bottom = it.getDimensionPixelSize(R.dimen.bottom))
            }
            hideUnusedSections()
        }
    }

    /**
     * A list whose layout manager is not a LinearLayoutManager keeps its previously saved state.
     */
    fun saveListStates() {
        with(binding) {
            if (mediaList != null && reviewList != null) {
                (mediaList.layoutManager as? LinearLayoutManager)?.also {
                    mediaListState = it.onSaveInstanceState()
                }
                (reviewList.layoutManager as? LinearLayoutManager)?.also {
                    topRatingsListState = it.onSaveInstanceState()
                }
            }
        }
    }

    /**
     * A list is restored only if a state was saved earlier. Saved states are kept afterwards, so
     * calling this again reapplies the same positions.
     */
    fun restoreListStates() {
        mediaListState?.let {
            (binding.mediaList.layoutManager as? LinearLayoutManager)?.onRestoreInstanceState(it)
        }
        topRatingsListState?.let {
            (binding.reviewList.layoutManager as? LinearLayoutManager)?.onRestoreInstanceState(it)
        }
    }
}
