/*
 * Shows one translated product name with an image and up/down vote buttons in a list row, and
 * removes the row shortly after a vote. A vote toggles the card's voteType, updates the buttons,
 * reports the new state to the vote listener and schedules two main-thread steps. After 1750 ms
 * the row collapses to the highlighted secondary text, and after 3000 ms the position listener is
 * given the row's position. The binding and holder fields are set in bindViewHolder, so voting and
 * unbinding require an earlier bind.
 */
package app.orderconfirmed.ui

import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import analytics.EventLogger
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.ProductReviewBinding
import app.feed.adapters.BindingViewHolder
import app.fonts.DrawableUtil
import app.image2.ImagePrefetcher
import app.text2.layoutInflater
import app.text2.setGoneAll
import app.text2.setVisible
import app.ui.adapter.BaseModelAdapterFactory
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.productdetails.HelpfulVoteLayout
import com.dorrenia.wish.activity.productdetails.TranslationVoteListener
import com.dorrenia.wish.activity.productdetails.VoteButton
import com.dorrenia.wish.api.model.WishProduct.TranslationVoteType
import com.dorrenia.wish.api_models.ppcx.orderconfirmed.OrderConfirmedTranslationFeedbackItem
import com.dorrenia.wish.ui.image.NetworkImageView
import orderconfirmed3.OrderConfirmedMapper.PositionListener

class TranslationVoteCard(
    private val translationVoteListener: TranslationVoteListener,
    private val imageHttpPrefetcher: ImagePrefetcher,
    translationFeedbackItem: OrderConfirmedTranslationFeedbackItem,
    private val onSnippetRemovedListener: PositionListener
) : BaseModelAdapterFactory<ProductReviewBinding>(), HelpfulVoteLayout.OnVoteListener {
    private val productId = translationFeedbackItem.productId
    private val imageUrl = translationFeedbackItem.imageUrl
    /**
     * The name is wrapped in double quotes here, and that quoted form is both displayed and sent
     * with each vote.
     */
    private val translatedName = "\"${translationFeedbackItem.translatedName}\""
    /**
     * Votes change this value, and a rebind reads it to restore the buttons' state.
     */
    private var voteType = translationFeedbackItem.voteType
    private val highlightDelayMs = 1750L
    private val removeDelayMs = 3000L
    /**
     * Guards removeSnippet so the position listener is called at most once, even when several
     * votes schedule removal.
     */
    private var removed = false

    // Initialized in bindViewHolder
    private lateinit var binding: ProductReviewBinding
    private lateinit var viewHolder: BindingViewHolder<ProductReviewBinding>

    private fun scheduleHighlightAndRemoval() {
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({ highlightText() }, highlightDelayMs)
        // The position is read at vote time. The delayed removal uses that value even if the row
        // has moved by the time it runs.
        val unthreadsafeViewHolderPosition = viewHolder.adapterPosition
        handler.postDelayed({ removeSnippet(unthreadsafeViewHolderPosition) }, removeDelayMs)
    }

    private fun highlightText() {
        // Tints the secondary text's compound drawables with the highlight color and makes the
        // text visible.
        with(binding.secondaryText) {
            val highlightColor = ContextCompat.getColor(context, R.color.yellow4)
            DrawableUtil.tintCompoundDrawables(this, highlightColor)
            setVisible()
        }
        // Hides the tertiary text, the vote buttons and the container, which leaves the
        // highlighted text in the row.
        setGoneAll(
            binding.tertiaryText,
            binding.helpfulVote,
            binding.container
        )
    }

    private fun removeSnippet(position: Int) {
        if (!removed) {
            // NO_POSITION means the holder had no adapter position at vote time. The listener is
            // then not called, but removed is still set, so removals scheduled by later votes are
            // skipped as well.
            if (position != RecyclerView.NO_POSITION) {
                onSnippetRemovedListener.onPositionChanged(position)
            }
            removed = true
        }
    }

    override fun createItemBinding(
        parent: ViewGroup,
        attachToParent: Boolean
    ): ProductReviewBinding {
        return ProductReviewBinding.inflate(
            parent.layoutInflater,
            parent,
            attachToParent
        )
    }

    override fun getItemType(): Int {
        return R.layout.product_review
    }

    override fun onDownvote(button: VoteButton) {
        // From DOWNVOTE, a downvote clears the vote to NOVOTE. From UPVOTE, it cancels the upvote
        // and then downvotes, giving DOWNVOTE. From NOVOTE, it only downvotes.
        if (voteType == TranslationVoteType.DOWNVOTE) {
            button.cancelDownvote()
            voteType = TranslationVoteType.NOVOTE
        } else {
            if (voteType == TranslationVoteType.UPVOTE) {
                button.cancelUpvote()
            }
            button.downvote()
            voteType = TranslationVoteType.DOWNVOTE
        }
        translationVoteListener.onTranslationVote(productId, translatedName, voteType)
        // Every vote is reported and schedules highlight and removal, including one that clears
        // back to NOVOTE.
        scheduleHighlightAndRemoval()
    }

    override fun onUpvote(button: VoteButton) {
        // Mirrors onDownvote: a second upvote clears to NOVOTE, and an upvote over a downvote
        // cancels the downvote first.
        if (voteType == TranslationVoteType.UPVOTE) {
            button.cancelUpvote()
            voteType = TranslationVoteType.NOVOTE
        } else {
            if (voteType == TranslationVoteType.DOWNVOTE) {
                button.cancelDownvote()
            }
            button.upvote()
            voteType = TranslationVoteType.UPVOTE
        }
        translationVoteListener.onTranslationVote(productId, translatedName, voteType)
        scheduleHighlightAndRemoval()
    }

    override fun bindViewHolder(viewHolder: BindingViewHolder<ProductReviewBinding>) {
        this.viewHolder = viewHolder
        binding = viewHolder.binding
        // An impression event is sent on each bind, so a row that is bound again sends another
        // one.
        EventLogger.TrackingEvent.IMPRESSION_TRANSLATION_FEEDBACK.sendForProduct(productId)
        // The vote layout is reset before its flags are set from voteType, so a reused holder does
        // not keep another row's vote state.
        binding.helpfulVote.reset()
        binding.helpfulVote.upvoted = voteType == TranslationVoteType.UPVOTE
        binding.helpfulVote.downvoted = voteType == TranslationVoteType.DOWNVOTE
        binding.primaryText.text = translatedName
        binding.avatarImage.setImageUrl(imageUrl, NetworkImageView.ResizeType.FIT)
        binding.avatarImage.imagePrefetcher = imageHttpPrefetcher
        // Votes on this row come back to onUpvote or onDownvote.
        binding.helpfulVote.onVoteListener = this
    }

    override fun unbindViewHolder(viewHolder: BindingViewHolder<ProductReviewBinding>) {
        // Uses the binding stored by the most recent bind.
        binding.avatarImage.releaseImages()
    }

    companion object {
        @JvmStatic
        fun create(
            translationVoteListener: TranslationVoteListener,
            imageHttpPrefetcher: ImagePrefetcher,
            translationFeedbackItem: OrderConfirmedTranslationFeedbackItem,
            onSnippetRemovedListener: PositionListener
        ): TranslationVoteCard {
            return TranslationVoteCard(
                translationVoteListener,
                imageHttpPrefetcher,
                translationFeedbackItem,
                onSnippetRemovedListener
            )
        }
    }
}
