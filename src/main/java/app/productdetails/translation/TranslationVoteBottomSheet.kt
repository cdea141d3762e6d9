/*
 * Shows a bottom sheet dialog where the user upvotes or downvotes a product's translation. The
 * init block sets the vote widget from the product's current vote type. Each tap toggles that type
 * directly on the product object and reports the new value to the listener. It then schedules, on
 * the main thread, a confirmation view after 1.75 s and dismissal after 3 s.
 */
package app.productdetails.translation

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import app.fonts.DrawableUtil
import app.text2.setGoneAll
import app.text2.setVisible
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.productdetails.HelpfulVoteLayout
import com.dorrenia.wish.activity.productdetails.TranslationVoteListener
import com.dorrenia.wish.activity.productdetails.VoteButton
import com.dorrenia.wish.api.model.WishProduct
import app.binding.HelpfulVoteBinding
import com.google.android.material.bottomsheet.BottomSheetDialog

class TranslationVoteBottomSheet(
    context: Context,
    private val translationVoteListener: TranslationVoteListener,
    private val product: WishProduct,
) : BottomSheetDialog(context), HelpfulVoteLayout.OnVoteListener {
    /**
     * Declared above the init block so it is already inflated when init runs, since property
     * initializers and init blocks execute in declaration order.
     */
    private val binding = HelpfulVoteBinding.inflate(LayoutInflater.from(context), null, false)

    init {
        setContentView(binding.root)
        binding.helpfulVote.reset()
        // Both flags compare against a single vote type, so at most one is true, and NOVOTE leaves
        // both false.
        binding.helpfulVote.upvoted = product.translationVoteType == WishProduct.TranslationVoteType.UPVOTE
        binding.helpfulVote.downvoted = product.translationVoteType == WishProduct.TranslationVoteType.DOWNVOTE
        binding.helpfulVote.onVoteListener = this
        binding.container.minimumHeight = context.resources.getDimensionPixelSize(R.dimen.product_translation_vote_bottom_sheet_min_height)
    }

    /**
     * Initialized after init, which is fine because they are read only in vote callbacks from
     * later taps; a null product name becomes "".
     */
    private val productId = product.productId
    private val productName = product.name.orEmpty()

    /**
     * Three cases: DOWNVOTE clears to NOVOTE; UPVOTE cancels the upvote, then downvotes; NOVOTE
     * just downvotes. The listener always receives the resulting type.
     */
    override fun onDownvote(button: VoteButton) {
        if (product.translationVoteType == WishProduct.TranslationVoteType.DOWNVOTE) {
            button.cancelDownvote()
            product.translationVoteType = WishProduct.TranslationVoteType.NOVOTE
        } else {
            if (product.translationVoteType == WishProduct.TranslationVoteType.UPVOTE) {
                button.cancelUpvote()
            }
            button.downvote()
            product.translationVoteType = WishProduct.TranslationVoteType.DOWNVOTE
        }
        translationVoteListener.onTranslationVote(productId, productName, product.translationVoteType)

        // Each tap schedules a new pair of callbacks, and earlier pairs are not removed.
        scheduleAutoDismiss()
    }

    /**
     * Mirror of onDownvote. For example, from DOWNVOTE a tap cancels the downvote, upvotes and
     * reports UPVOTE.
     */
    override fun onUpvote(button: VoteButton) {
        if (product.translationVoteType == WishProduct.TranslationVoteType.UPVOTE) {
            button.cancelUpvote()
            product.translationVoteType = WishProduct.TranslationVoteType.NOVOTE
        } else {
            if (product.translationVoteType == WishProduct.TranslationVoteType.DOWNVOTE) {
                button.cancelDownvote()
            }
            button.upvote()
            product.translationVoteType = WishProduct.TranslationVoteType.UPVOTE
        }
        translationVoteListener.onTranslationVote(productId, productName, product.translationVoteType)

        scheduleAutoDismiss()
    }

    private fun scheduleAutoDismiss() {
        // A fresh Handler on the main looper, so the posted UI work runs on the main thread
        // regardless of the caller.
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            animateFeedback(this)
        }, SHOW_DELAY_MILLIS)

        handler.postDelayed({
            dismissDialog(this)
        }, DISMISS_DELAY_MILLIS)
    }

    /**
     * Swaps the vote widget for a confirmation: tints the title's compound drawables green, shows
     * the title and hides the subtitle and vote widget.
     */
    private fun animateFeedback(dialog: TranslationVoteBottomSheet) {
        val context: Context = dialog.binding.title.context
        DrawableUtil.tintCompoundDrawables(dialog.binding.title, ContextCompat.getColor(context, R.color.green))
        setVisible(dialog.binding.title)
        setGoneAll(dialog.binding.subtitle, dialog.binding.helpfulVote)
    }

    private fun dismissDialog(dialog: TranslationVoteBottomSheet) {
        dialog.dismiss()
    }

    companion object {
        /**
         * Both delays count from the tap, so the feedback stays visible for 3000 − 1750 = 1250 ms
         * before dismissal.
         */
        private const val SHOW_DELAY_MILLIS: Long = 1750
        private const val DISMISS_DELAY_MILLIS: Long = 3000
    }
}
