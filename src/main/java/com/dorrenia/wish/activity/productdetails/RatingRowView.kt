package com.dorrenia.wish.activity.productdetails

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.attrs.imageLoader
import app.binding.HelpfulVoteBinding
import app.fonts.IntentExtras
import app.image2.ImagePrefetcher
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.imageviewer.ImageViewerActivity
import com.dorrenia.wish.api.model.WishImage
import com.dorrenia.wish.api.model.WishProductExtraImage
import com.dorrenia.wish.api.model.WishRating
import com.dorrenia.wish.ui.activities.common.BaseActivity

/**
 * One review row: the author, the stars, the review text, the review's photo or video thumbnail
 * and, once setupVotingSection runs, the helpful / not helpful votes.
 */
class RatingRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /**
     * Receives a row's taps and votes. The media taps open the rating's photo or video in the media
     * viewer; the vote callbacks do nothing unless a screen overrides them.
     */
    open class RatingActionListener(
        protected val activity: BaseActivity?,
        protected val productId: String?,
    ) {
        open fun onRatingClicked(rating: WishRating) {}

        open fun onRatingImageClicked(rating: WishRating) {
            rating.extraImage?.let { openMedia(it) }
        }

        open fun onRatingVideoClicked(rating: WishRating) {
            rating.extraVideo?.let { openMedia(it) }
        }

        open fun onUpvote(ratingId: String) {}

        open fun onDownvote(ratingId: String) {}

        open fun onRemoveUpvote(ratingId: String) {}

        open fun onRemoveDownvote(ratingId: String) {}

        /** A media item of a rating was opened from the rows; a screen may refresh its rows. */
        open fun onImageClicked(extraImage: WishProductExtraImage) {}

        protected open fun createIntent(): Intent = Intent(activity, ImageViewerActivity::class.java)

        private fun openMedia(media: WishProductExtraImage) {
            val host = activity ?: return
            val intent = createIntent()
            intent.putExtra("ExtraProductId", productId)
            intent.putExtra("ExtraStartIndex", 0)
            IntentExtras.putListExtra(intent, "ExtraMediaSources", listOf(media))
            host.startActivity(intent)
            onImageClicked(media)
        }
    }

    var imagePrefetcher: ImagePrefetcher? = null

    private var currentRating: WishRating? = null

    private val authorText = TextView(context)
    private val starsText = TextView(context)
    private val commentText = TextView(context).apply { id = R.id.displayed_rating_text_view }
    private val photoView = ImageView(context)
    private val videoView = ImageView(context)
    // The vote buttons' icons, texts and colours are the layout's attributes (helpful_vote.xml).
    private val voteLayout = HelpfulVoteBinding.inflate(LayoutInflater.from(context), null, false).helpfulVote.also { (it.parent as ViewGroup).removeView(it) }
    private val divider = View(context)

    init {
        orientation = VERTICAL
        val thumbnailSize = resources.getDimensionPixelSize(R.dimen.product_thumbnail_width)
        photoView.scaleType = ImageView.ScaleType.CENTER_CROP
        videoView.scaleType = ImageView.ScaleType.CENTER_CROP
        val mediaRow = LinearLayout(context).apply {
            orientation = HORIZONTAL
            addView(photoView, LayoutParams(thumbnailSize, thumbnailSize))
            addView(videoView, LayoutParams(thumbnailSize, thumbnailSize))
        }
        addView(authorText)
        addView(starsText)
        addView(commentText)
        addView(mediaRow)
        addView(voteLayout)
        voteLayout.visibility = GONE
        divider.setBackgroundColor(0x1F000000)
        addView(divider, LayoutParams(LayoutParams.MATCH_PARENT, 1))
    }

    fun setup(rating: WishRating) {
        currentRating = rating
        authorText.text = rating.author.name ?: rating.author.firstName
        // Filled stars for the rating, empty ones up to five: 4 gives "★★★★☆".
        starsText.text = "★".repeat(rating.rating.coerceIn(0, 5)) + "☆".repeat(5 - rating.rating.coerceIn(0, 5))
        commentText.text = rating.comment
        bindThumbnail(photoView, rating.imageThumbnailUrlString)
        bindThumbnail(videoView, rating.videoThumbnailUrlString)
    }

    private fun bindThumbnail(view: ImageView, url: String?) {
        if (url == null) {
            view.visibility = GONE
            return
        }
        view.visibility = VISIBLE
        imagePrefetcher?.add(WishImage(url))
        view.imageLoader().load(url).into(view)
    }

    /** Shows the votes with the rating's counts; a tap toggles the vote and tells the listener. */
    fun setupVotingSection(listener: RatingActionListener, showVotes: Boolean) {
        voteLayout.visibility = if (showVotes) VISIBLE else GONE
        val rating = currentRating ?: return
        voteLayout.upvoteCount = rating.numUpvotes
        voteLayout.downvoteCount = rating.numDownvotes
        voteLayout.upvoted = rating.hasUserUpvoted()
        voteLayout.downvoted = rating.hasUserDownvoted()
        voteLayout.onVoteListener = object : HelpfulVoteLayout.OnVoteListener {
            override fun onUpvote(button: VoteButton) {
                if (voteLayout.upvoted) {
                    voteLayout.cancelUpvote()
                    listener.onRemoveUpvote(rating.ratingId)
                } else {
                    voteLayout.upvote()
                    listener.onUpvote(rating.ratingId)
                }
                storeVotes(rating)
            }

            override fun onDownvote(button: VoteButton) {
                if (voteLayout.downvoted) {
                    voteLayout.cancelDownvote()
                    listener.onRemoveDownvote(rating.ratingId)
                } else {
                    voteLayout.downvote()
                    listener.onDownvote(rating.ratingId)
                }
                storeVotes(rating)
            }
        }
    }

    /** Keeps the rating in step with the buttons, so a rebound row shows the same votes. */
    private fun storeVotes(rating: WishRating) {
        rating.numUpvotes = voteLayout.upvoteCount
        rating.numDownvotes = voteLayout.downvoteCount
        rating.setUserUpvoted(voteLayout.upvoted)
        rating.setUserDownvoted(voteLayout.downvoted)
    }

    /** The last row of a list hides the line under it. */
    fun setHideDivider(hide: Boolean) {
        divider.visibility = if (hide) GONE else VISIBLE
    }

    fun setOnItemClickListener(listener: () -> Unit) {
        setOnClickListener { listener() }
    }

    fun setOnRatingImageClickListener(listener: () -> Unit) {
        photoView.setOnClickListener { listener() }
    }

    fun setOnRatingVideoClickListener(listener: () -> Unit) {
        videoView.setOnClickListener { listener() }
    }
}
