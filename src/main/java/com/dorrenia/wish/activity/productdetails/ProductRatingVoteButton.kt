/*
 * Builds a vote button from an inflated layout holding a Lottie animation icon, a count title and
 * a text subtitle. setVoted marks the selected state and tints the whole animation and both texts
 * with the voted or unvoted theme color. The button listens to its own animation and resets
 * progress to zero on start, end and cancel, so the icon always returns to its first frame after
 * playing. Text sizes and padding are read once, when the button is built, so resetTextSize and
 * resetPadding can restore them after callers change them.
 */
package com.dorrenia.wish.activity.productdetails

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieFrameInfo
import app.binding.LottieAnimationBinding2
import app.text2.getFormattedString
import app.text2.getThemeColor
import app.text2.setGone
import com.dorrenia.wish.R
import kotlin.math.absoluteValue
import kotlin.math.floor
import kotlin.math.pow

class ProductRatingVoteButton : ConstraintLayout, Animator.AnimatorListener {
    /**
     * Inflated during construction, before the default sizes below are read. Those initializers
     * run in declaration order, after this one.
     */
    private val binding: LottieAnimationBinding2 =
        LottieAnimationBinding2.inflate(LayoutInflater.from(context), this)

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    init {
        binding.animationView.addAnimatorListener(this)
    }

    // The layout's own text sizes and padding, which resetTextSize/resetPadding restore.
    private val defaultTitleTextSize = binding.title.textSize
    private val defaultSubtitleTextSize = binding.subjtitle.textSize
    /**
     * Stored in left, top, right, bottom order, which resetPadding relies on.
     */
    private val defaultPadding = intArrayOf(paddingLeft, paddingTop, paddingRight, paddingBottom)

    fun resetTextSize() {
        binding.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTitleTextSize)
        binding.subjtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultSubtitleTextSize)
    }

    fun resetPadding() {
        setPadding(defaultPadding[0], defaultPadding[1], defaultPadding[2], defaultPadding[3])
    }

    private var voted = false

    var voteCount: Int = 0
        set(value) {
            binding.title.text =
                if (value.absoluteValue > 0) formatCount(value) else ""
            field = value
        }

    var voteText = ""
        set(value) {
            binding.subjtitle.text = value
            field = value
        }

    var voteIcon: Int = 0
        set(value) {
            binding.animationView.setAnimation(value)
            field = value
        }

    /**
     * Color resource ids are resolved only inside setVoted. Changing them has no visible effect
     * until setVoted is called again.
     */
    var unvotedButtonColor = R.color.dark_gray
    var votedButtonColor = R.color.purple_1

    private fun resetProgress() {
        binding.animationView.progress = 0f
    }

    /**
     * Truncates rather than rounds. For 1234 with precision 1: 1000 / 10.0 = 100.0, 1234 / 100.0 =
     * 12.34, floor gives 12.0, and 12.0 / 10 = 1.2 goes into the thousands string. A count of 1999
     * also gives 1.9, and 999999 stays "999999".
     */
    private fun formatCount(count: Int, precision: Int = 1): String {
        val pow = 10.0.pow(precision)
        val response = when {
            count >= ONE_MILLION_COUNT_THRESHOLD -> getFormattedString(
                R.string.millions,
                floor(count / (ONE_MILLION_COUNT_THRESHOLD / pow)) / pow
            )
            count >= ONE_THOUSAND_COUNT_THRESHOLD -> getFormattedString(
                R.string.thousands,
                floor(count / (ONE_THOUSAND_COUNT_THRESHOLD / pow)) / pow
            )
            else -> "$count"
        }
        return response
    }

    @Suppress("UNUSED_PARAMETER")
    private fun nullColorFilter(frameInfo: LottieFrameInfo<ColorFilter>?): ColorFilter? = null

    @Suppress("UNUSED_PARAMETER")
    private fun createColorFilter(color: Int, frameInfo: LottieFrameInfo<ColorFilter>?): ColorFilter =
        PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)

    fun hideVoteCount() {
        binding.title.setGone()
    }

    fun hideVoteText() {
        binding.subjtitle.setGone()
    }

    fun setLargeIconSize() {
        binding.animationView.scaleX = 1f
        binding.animationView.scaleY = 1f
    }

    @SuppressLint("ViewExtensionCandidate")
    fun setVoted(voted: Boolean) {
        // Cancelling stops any running animation, so the tint change does not land mid-play.
        super.setSelected(voted)
        binding.apply {
            animationView.cancelAnimation()
            val filter: ColorFilter = LottieProperty.COLOR_FILTER
            // Clear the current tint, then apply the color for the vote state.
            animationView.addValueCallback(KeyPath("**"), filter) { frameInfo -> nullColorFilter(frameInfo) }
            val color = getThemeColor(if (voted) votedButtonColor else unvotedButtonColor)
            // The resolved color is captured in the callback, so the tint stays fixed until the
            // next setVoted.
            animationView.addValueCallback(KeyPath("**"), filter) { frameInfo -> createColorFilter(color, frameInfo) }
            title.setTextColor(color)
            subjtitle.setTextColor(color)
        }
        this.voted = voted
    }

    fun restartAnimation() {
        binding.animationView.apply {
            // Cancelling first resets progress through the cancel and end callbacks, so play
            // always starts from frame zero.
            cancelAnimation()
            playAnimation()
        }
    }

    override fun onAnimationStart(animation: Animator) {
        resetProgress()
    }

    // Lottie's cancel reports an end too, so cancelling here would call back into this without end.
    override fun onAnimationEnd(animation: Animator) {
        resetProgress()
    }

    override fun onAnimationCancel(animation: Animator) {
        resetProgress()
    }

    override fun onAnimationRepeat(animation: Animator) {}

    companion object {
        /**
         * Thresholds for switching formatCount to the thousands or millions string.
         */
        private const val ONE_THOUSAND_COUNT_THRESHOLD = 1000
        private const val ONE_MILLION_COUNT_THRESHOLD = 1000000
    }

}
