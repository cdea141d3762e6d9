/*
 * Binds one WishRating into an inflated review-detail layout: author name and badge, avatar,
 * country flag, timestamp, stars, media thumbnails, variation text, helpful votes and the review
 * body. setup is the single entry point; it stores the expansion callback, reports the impression
 * to the RatingActionHandler, runs each binder, and in COMPACT mode finishes with setupGarrofen,
 * which overrides much of what the earlier binders set. Clicks and votes go to the same handler,
 * and VoteListener also changes the rating's vote counts and flags in place, so the rating object
 * carries the current vote state between taps.
 */
package reviews2

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.binding.ReviewDetailBinding
import app.rennerel.DensityMode
import app.device.LocaleFlags
import app.device.TimeParts
import app.text2.bindTextView
import app.text2.ellipsizeOnPreDraw
import app.text2.getDimensionPixelSize
import app.text2.getLayoutInflater
import app.text2.getThemeColor
import app.text2.getThemeDrawable
import app.text2.setGone
import app.text2.setMargins
import app.text2.setVisible
import app.text2.toTextViewState
import app.text2.updateLayoutParams
import analytics.EventLogger
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.productdetails.HelpfulVoteLayout
import com.dorrenia.wish.activity.productdetails.VoteButton
import com.dorrenia.wish.api.model.WishRating
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.api.model.WishUser
import com.dorrenia.wish.ui.starrating.BaseStarRatingView.StarRatingSize
import ui.extensions.setTextSizeRes
import java.util.Collections
import java.util.Date

class ReviewItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {
    /**
     * Inflated and attached to this view at construction, so every child referenced below exists
     * before setup runs.
     */
    private val binding: ReviewDetailBinding = ReviewDetailBinding.inflate(getLayoutInflater(), this, true)
    /**
     * Assigned at the start of setup; onReviewTextClick invokes it with the item position, so it
     * must not be read before setup has run once.
     */
    private lateinit var callback: ((Int) -> Unit)

    /**
     * Call order matters: the impression is reported first, then each part is bound, and the
     * COMPACT pass must come last because it hides views and resizes ones the earlier binders made
     * visible and sized.
     */
    fun setup(
        rating: WishRating,
        position: Int,
        handler: RatingActionHandler,
        mode: DensityMode = DensityMode.FULL,
        isReviewExpandable: Boolean,
        callback: (Int) -> Unit
    ) {
        this.callback = callback
        handler.onRatingShown(rating, position)

        bindAuthor(rating.getAuthor(), rating.getAuthorInfoSpec())
        setupCreatedTime(rating.getTimestamp())
        setupStars(rating.getRating().toDouble())
        setupMedia(rating)
        setupVariationInfo(rating.getVariationInfoSpec())
        bindVotes(rating, handler)
        bindReviewText(rating.getCommentSpec(), rating.getExtraImage() != null, rating.isReviewTextExpanded())
        setupClickListeners(rating, position, handler, isReviewExpandable)

        if (mode == DensityMode.COMPACT) setupGarrofen(rating)

    }

    /**
     * The avatar, the name in dateText and the author info all lead to the same onRatingClicked
     * call; the container tap is only wired when the caller marks the text as expandable.
     */
    private fun setupClickListeners(rating: WishRating, index: Int, actionHandler: RatingActionHandler, isReviewTextExpandable: Boolean) {
        binding.avatarImage.setOnClickListener { onProfileClick(actionHandler, rating, it) }
        binding.dateText.setOnClickListener { onNameClick(actionHandler, rating, it) }
        binding.authorInfo.setOnClickListener { onAuthorInfoClick(actionHandler, rating, it) }
        binding.photoOne.setOnClickListener { onImageClick(actionHandler, rating, index, it) }
        binding.photoTwo.setOnClickListener { onVideoClick(actionHandler, rating, index, it) }
        if (isReviewTextExpandable) binding.container.setOnClickListener { onReviewTextClick(binding, rating, this, index, it) }
    }

    private fun onImageClick(actionHandler: RatingActionHandler, rating: WishRating, index: Int, view: View) {
        actionHandler.onMediaClicked(rating, index, mediaIndex = 0)
    }

    private fun onVideoClick(actionHandler: RatingActionHandler, rating: WishRating, index: Int, view: View) {
        // The video thumbnail follows the image in the media list, so its index depends on whether
        // an image exists: with an image and a video, tapping the video reports mediaIndex 1; with
        // only a video it reports 0.
        actionHandler.onMediaClicked(rating, index, mediaIndex = if (rating.getExtraImage() != null) 1 else 0)
    }

    // Only toggles when the text is truncated or already expanded
    private fun onReviewTextClick(
        binding: ReviewDetailBinding,
        rating: WishRating,
        itemView: ReviewItemView,
        index: Int,
        view: View
    ) {
        // The ellipsis count of the last laid-out line is above zero only when the collapsed text
        // was cut off, so taps on short reviews that fit entirely do nothing unless the rating is
        // already expanded.
        if (binding.reviewText.layout.getEllipsisCount(binding.reviewText.lineCount - 1) > 0
            || rating.isReviewTextExpanded()
        ) itemView.callback.invoke(index)
    }

    private fun onProfileClick(actionHandler: RatingActionHandler, rating: WishRating, view: View) {
        actionHandler.onRatingClicked(rating)
    }

    private fun onNameClick(actionHandler: RatingActionHandler, rating: WishRating, view: View) {
        actionHandler.onRatingClicked(rating)
    }

    private fun onAuthorInfoClick(actionHandler: RatingActionHandler, rating: WishRating, view: View) {
        actionHandler.onRatingClicked(rating)
    }

    /**
     * Does nothing and yields Unit when the rating has no comment spec, leaving the text view as
     * it was.
     */
    private fun bindReviewText(comment: WishTextViewSpec?, hasExtraImage: Boolean, reviewTextExpanded: Boolean) = comment?.let { it ->
            when (reviewTextExpanded) {
                true -> {
                    // Expanded: the container gets a fixed width and wraps its height, while the
                    // text uses width 0, which ConstraintLayout treats as match-constraints, and
                    // an unlimited line count so the whole comment shows.
                    binding.container.updateLayoutParams {
                        height = ViewGroup.LayoutParams.WRAP_CONTENT
                        width = getDimensionPixelSize(R.dimen.width)
                    }
                    binding.reviewText.updateLayoutParams {
                        height = ViewGroup.LayoutParams.WRAP_CONTENT
                        width = 0
                    }
                    binding.reviewText.maxLines = Integer.MAX_VALUE
                }

                else -> {
                    // Collapsed: the text gets a fixed height, with one dimension when an extra
                    // image is present and another when not; ellipsizeOnPreDraw is then applied,
                    // and onReviewTextClick later reads the resulting ellipsis count.
                    binding.reviewText.updateLayoutParams {
                        height =
                            if (hasExtraImage) {
                                getDimensionPixelSize(R.dimen.review_details_text_collapsed_height_image)
                            } else {
                                getDimensionPixelSize(R.dimen.review_details_text_collapsed_height_no_image)
                            }
                    }

                    binding.reviewText.ellipsizeOnPreDraw()
                }
            }

            // The text content is bound after the size rules in both branches.
            binding.reviewText.bindTextView(it.toTextViewState())
    } ?: Unit

    private fun bindVotes(rating: WishRating, actionHandler: RatingActionHandler) {
        // This single-entry map, keyed "rating_id", is sent as extras with every vote tracking
        // event fired by VoteListener.
        val ratingInfo = Collections.singletonMap("rating_id", rating.ratingId)

        binding.helpfulVote.upvoteCount = rating.numUpvotes
        binding.helpfulVote.upvoted = rating.hasUserUpvoted()
        binding.helpfulVote.downvoteCount = rating.numDownvotes
        binding.helpfulVote.downvoted = rating.hasUserDownvoted()
        // A new listener is attached on each bind, holding this rating and handler, so votes
        // always act on the most recently bound rating.
        binding.helpfulVote.onVoteListener = (
            VoteListener(
                rating,
                ratingInfo,
                actionHandler
            )
        )
    }

    private fun bindAuthor(author: WishUser, authorInfoSpec: WishTextViewSpec?) {
        // dateText shows the author's first name here; the timestamp goes to bodyText in
        // setupCreatedTime.
        binding.dateText.text = author.firstName

        if (author.isWishStar) {
            binding.dateText.compoundDrawablePadding = binding.dateText.getDimensionPixelSize(R.dimen.common_padding_micro)
            binding.dateText.setCompoundDrawablesWithIntrinsicBounds(null, null, binding.dateText.getThemeDrawable(R.drawable.wish_star_badge), null)
        } else binding.dateText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)

        binding.avatarImage.reset()
        binding.avatarImage.setup(author.profileImage, author.firstName)

        // A null spec hides the author info entirely; otherwise it is bound and shown, with an
        // optional flag icon.
        if (authorInfoSpec == null) { binding.authorInfo.visibility = GONE }
        else {
            binding.authorInfo.bindTextView(authorInfoSpec.toTextViewState())
            // Any earlier flag is removed first, so an author with no country code or no matching
            // flag shows plain text.
            binding.authorInfo.setCompoundDrawables(null, null, null, null)
            author.countryCode?.let { code ->
                LocaleFlags.getFlagResourceId(code).takeIf { it != 0 }?.let { drawableRes ->
                    val drawable = getThemeDrawable(drawableRes)
                    // setCompoundDrawables uses the drawable's current bounds, unlike the
                    // WithIntrinsicBounds variant, so the bounds are set to the intrinsic size
                    // before attaching.
                    drawable?.apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) }
                    binding.authorInfo.setCompoundDrawables(drawable, null, null, null)
                    binding.authorInfo.compoundDrawablePadding = getDimensionPixelSize(R.dimen.w_width_default_padding)
                }
            }
            binding.authorInfo.visibility = VISIBLE
        }
    }

    private fun setupCreatedTime(timestamp: Date) {
        binding.bodyText.setText(TimeParts.formatTime(getContext(), timestamp))
    }

    private fun setupMedia(rating: WishRating) {
        // photoOne shows the extra image and photoTwo the extra video; each is hidden when its
        // media is null.
        rating.extraImage?.let { image ->
            binding.photoOne.apply {
                setImageSize(R.dimen.w_product_details_media_size)
                setup(image)
                setVisibility(VISIBLE)
            }
        } ?: binding.photoOne.setVisibility(GONE)

        rating.extraVideo?.let { image ->
            binding.photoTwo.apply {
                setImageSize(R.dimen.w_product_details_media_size)
                setup(image)
                setVisibility(VISIBLE)
            }
        } ?: binding.photoTwo.setVisibility(GONE)
    }

    private fun setupStars(ratingValue: Double) {
        // Full-size stars; the COMPACT pass redraws them at EXTRA_SMALL.
        binding.starRating.setup(ratingValue, getThemeColor(R.color.wish_green), null, StarRatingSize.MEDIUM)

    }

    private fun setupVariationInfo(textViewSpec: WishTextViewSpec?) {
        when (textViewSpec) {
            // A null spec hides countText; a non-null spec only binds the text.
            null -> { binding.countText.visibility = GONE }
            else -> { binding.countText.bindTextView(textViewSpec.toTextViewState()) }
        }
    }

    /**
     * Keeps the up- and downvote flags mutually exclusive on the rating, logs two tracking events
     * per action, and notifies the handler and the button.
     */
    private class VoteListener(
        private val rating: WishRating,
        private val ratingInfo: Map<String, String>,
        private val actionHandler: RatingActionHandler
    ) : HelpfulVoteLayout.OnVoteListener {


        /**
         * Trace: not upvoted, downvoted, 3 up and 5 down gives 4 down with the downvote cleared,
         * then 4 up with upvoted set; tapping again finds upvoted and goes back to 3 up with
         * upvoted cleared.
         */
        override fun onUpvote(voteButton: VoteButton) {
            val hadUpvoted = this.rating.hasUserUpvoted()
            when (hadUpvoted) {
                true -> {
                    EventLogger.TrackingEvent.CLICK_REMOVE_UPVOTE_USER_RATING.sendWithExtras(ratingInfo)
                    EventLogger.TrackingEvent.CLICK_PRODUCT_DETAILS_RATING_REMOVE_UPVOTE.sendWithExtras(ratingInfo)
                    voteButton.cancelUpvote()
                    actionHandler.onUpvoteRemoved(this.rating.ratingId)
                }

                else -> {
                    // Switching from a downvote to an upvote first undoes the downvote on the
                    // counts, the flag and the button.
                    this.rating.apply { if (hasUserDownvoted()) {
                        this.numDownvotes -= 1
                        this.setUserDownvoted(!this.hasUserDownvoted())
                        voteButton.cancelDownvote()
                    } }
                    EventLogger.TrackingEvent.CLICK_UPVOTE_USER_RATING.sendWithExtras(ratingInfo)
                    EventLogger.TrackingEvent.CLICK_PRODUCT_DETAILS_RATING_UPVOTE.sendWithExtras(ratingInfo)
                    actionHandler.onUpvoted(this.rating.ratingId)
                    voteButton.upvote()
                }
            }
            // Runs after either branch: the flag still holds its value from before the tap, so the
            // count moves by -1 when removing and +1 when adding, then the flag is flipped.
            this.rating.apply {
                this.numUpvotes += if(hasUserUpvoted()) -1 else 1
                this.setUserUpvoted(!this.hasUserUpvoted())
            }
        }

        /**
         * Mirrors onUpvote with the roles swapped: an existing upvote is undone before a new
         * downvote is counted.
         */
        override fun onDownvote(voteButton: VoteButton) {
            val hadDownvoted = this.rating.hasUserDownvoted()
            when (hadDownvoted) {
                true -> {
                    EventLogger.TrackingEvent.CLICK_REMOVE_DOWNVOTE_USER_RATING.sendWithExtras(ratingInfo)
                    EventLogger.TrackingEvent.CLICK_PRODUCT_DETAILS_RATING_REMOVE_DOWNVOTE.sendWithExtras(ratingInfo)
                    actionHandler.onDownvoteRemoved(this.rating.ratingId)
                    voteButton.cancelDownvote()
                }

                else -> {
                    this.rating.apply {
                        if (hasUserUpvoted()) {
                            this.numUpvotes -= 1
                            this.setUserUpvoted(!this.hasUserUpvoted())
                            voteButton.cancelUpvote()
                        } }
                    EventLogger.TrackingEvent.CLICK_DOWNVOTE_USER_RATING.sendWithExtras(ratingInfo)
                    EventLogger.TrackingEvent.CLICK_PRODUCT_DETAILS_RATING_DOWNVOTE.sendWithExtras(ratingInfo)
                    actionHandler.onDownvoted(this.rating.ratingId)
                    voteButton.downvote()
                }
            }
            // As in onUpvote, the count moves against the pre-flip flag, then the flag is
            // inverted.
            this.rating.apply {
                this.numDownvotes += if(hasUserDownvoted()) -1 else 1
                this.setUserDownvoted(!this.hasUserDownvoted())
            }
        }
    }

    /**
     * Compact layout pass: keeps only the avatar, a smaller name, the stars and the review text,
     * hiding every other part including the vote buttons.
     */
    private fun setupGarrofen(rating: WishRating) {
        binding.avatarImage.setVisible()
        binding.dateText.apply {
            setTextSizeRes(R.dimen.text_sdp_size_8)
            setVisible()
        }
        binding.bodyText.setGone()
        binding.authorInfo.setGone()
        binding.photoOne.setGone()
        binding.photoTwo.setGone()
        binding.footerText.setGone()
        binding.badgeIcon.setGone()
        binding.replyText.setGone()
        binding.countText.setGone()
        binding.helpfulVote.setGone()

       binding.root.apply {
            layoutParams.width = getDimensionPixelSize(R.dimen.rating_width)
            // The root's height follows the expansion state: it wraps content when expanded and
            // otherwise takes a fixed dimension.
            layoutParams.height = if (rating.isReviewTextExpanded()) ViewGroup.LayoutParams.WRAP_CONTENT else getDimensionPixelSize(R.dimen.rating_text_expanded_height)
        }

        binding.avatarImage.apply {
            setSize(
                getDimensionPixelSize(R.dimen.w_sdp_size_56),
                getDimensionPixelSize(R.dimen.reviews_profile_image_height)
            )
            setMargins(top = getDimensionPixelSize(R.dimen.w_width_zero_padding))
        }

        binding.reviewText.apply {
            setTextSizeRes(R.dimen.w_sdp_size_10)
            when (rating.isReviewTextExpanded()) {
                true -> {
                    (layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                        bottomToBottom = 0
                        height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                }

                else -> {
                    layoutParams.height = getDimensionPixelSize(R.dimen.w_sdp_size_28)
                }
            }
            // The bottom margin is zero when expanded and the default padding when collapsed.
            setMargins(
                top = getDimensionPixelSize(R.dimen.w_width_zero_padding),
                bottom =
                if (rating.isReviewTextExpanded()) getDimensionPixelSize(R.dimen.w_width_zero_padding)
                else getDimensionPixelSize(R.dimen.w_height_default_padding))
        }

        // The star rating's top, bottom and end constraints are cleared, then it is placed
        // directly below the name and aligned to its start.
        ConstraintSet().apply {
            clone(binding.container)
            clear(binding.starRating.id, ConstraintSet.BOTTOM)
            clear(binding.starRating.id, ConstraintSet.TOP)
            clear(binding.starRating.id, ConstraintSet.END)
            connect(binding.starRating.id, ConstraintSet.TOP, binding.dateText.id, ConstraintSet.BOTTOM)
            connect(binding.starRating.id, ConstraintSet.START, binding.dateText.id, ConstraintSet.START)
            applyTo(binding.container)
        }

        // Redraws the stars at EXTRA_SMALL, replacing the MEDIUM size set earlier in setupStars.
        binding.starRating.setup(
            rating.rating.toDouble(),
            getThemeColor(R.color.wish_green),
            null,
            StarRatingSize.EXTRA_SMALL
        )
    }

}
