/*
 * An action-bar widget plays a timer animation and then switches to a label showing the earned
 * amount. setup starts the animation only when a product is given and ObraLorRewardManager reports
 * an unfinished timer and a pending reward. Each frame stores progress in the manager, and the
 * animation's end asks the manager to start earning. The manager later calls showAmountEarned with
 * the amount. updateProgress reads the shared progress back, so a reattached view either resumes
 * from the stored fraction or jumps straight to the label.
 */
package app.bralelio

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.LayoutTransition
import android.animation.ValueAnimator
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.util.AttributeSet
import android.widget.FrameLayout
import app.binding.LottieRowBinding
import app.text2.getDimensionFloat
import app.text2.getLayoutInflater
import app.text2.getThemeColor
import app.text2.setInvisible
import app.text2.setVisible
import app.ui.extensions.setAnimationDuration
import app.widget.StrokeTextSpan
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WishProduct

internal class ObraLorRewardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle) {
    /**
     * Inflating with this view as parent puts the row's children inside it.
     */
    private val binding = LottieRowBinding.inflate(getLayoutInflater(), this)

    init {
        // Animates the child visibility swap made in showAmountEarned.
        layoutTransition = LayoutTransition()
    }

    fun setup(
        durationMs: Int,
        product: WishProduct?,
        isObraLor: Boolean,
    ) {
        if (product != null) {
            setupProgressing(
                durationMs = durationMs,
                product = product,
                isObraLor = isObraLor,
            )
        }

        binding.animationView.setAnimation(
            if (isObraLor) {
                R.raw.power_hour_timer_animation
            } else {
                R.raw.coin_timer_animation
            },
        )
        updateProgress()
    }

    fun updateProgress() {
        // For example, after startEarn sets progress to 1, this shows the label with no amount
        // text until the manager supplies one.
        if (shouldSkipAnimation()) {
            showAmountEarned()
        } else {
            // Seeks to the stored fraction; 0.4 shows the timer 40% through.
            binding.animationView.progress = ObraLorRewardManager.progress
        }
    }

    // The timer is finished or there is no reward left to earn.
    private fun shouldSkipAnimation(): Boolean {
        return ObraLorRewardManager.progress >= 1f || !ObraLorRewardManager.hasPendingReward()
    }

    private fun setupProgressing(
        durationMs: Int,
        product: WishProduct,
        isObraLor: Boolean,
    ) {
        val animationView = binding.animationView
        // Returns before any listener is added, so a finished or rewardless timer cannot trigger
        // another earn.
        if (shouldSkipAnimation()) return

        animationView.setAnimationDuration(durationMs)
        animationView.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                startEarn(product, isObraLor)
            }
        })
        // Frames whose value is not a Float are ignored.
        animationView.addAnimatorUpdateListener { animation: ValueAnimator ->
            (animation.animatedValue as? Float)?.let { progress ->
                ObraLorRewardManager.progress = progress
            }
        }
        animationView.playAnimation()

        // The manager shows the tooltip at most once per process.
        ObraLorRewardManager.showTooltip(animationView)
    }

    private fun startEarn(product: WishProduct, isObraLor: Boolean) {
        ObraLorRewardManager.startEarn(
            productId = product.productId,
            key = product.productViewAerKey,
            isObraLor = isObraLor,
        )
    }

    fun showAmountEarned(displayAmountEarned: String? = null, isObraLor: Boolean = false) {
        with(binding) {
            // A null amount clears the text instead of keeping older text, while the icon is still
            // shown.
            titleText.text = displayAmountEarned?.let {
                buildAmountText(
                    amountEarnedText = displayAmountEarned,
                    isObraLor = isObraLor,
                )
            }
            animationView.setInvisible()
            titleText.setVisible()
            iconView.setVisible()
        }
    }

    private fun buildAmountText(amountEarnedText: String, isObraLor: Boolean): CharSequence {
        // For "$5" this gives " $5 " (length 4), so the span covers indices 1 to 3, only the
        // amount.
        val text = " $amountEarnedText "
        val colorInt = if (isObraLor) {
            getThemeColor(R.color.GG1)
        } else {
            getThemeColor(R.color.WHITE)
        }

        val span = StrokeTextSpan(
            strokeColor = colorInt,
            strokeWidth = getDimensionFloat(R.dimen.eng_reward_stroke_thickness),
        )
        // The stroke skips the padding spaces on both ends.
        return SpannableString(text).apply {
            setSpan(span, 1, text.length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
