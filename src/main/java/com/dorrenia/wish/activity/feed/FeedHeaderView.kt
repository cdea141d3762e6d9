/*
 * Renders a feed section header: a title with an optional image span, a subtitle, an optional
 * view-all action, an optional close icon and, when a timer spec is given, a countdown with an
 * urgency line. Callers invoke setup, which sizes the view to the screen width minus side margins
 * and then configures each child of the TimerRowBinding in turn. With a timer, the title is cut to
 * one line and the text after its first newline moves to the status line. The nested TimerCallback
 * recolours the timer near its end and shows the time-up message when it finishes.
 */
package com.dorrenia.wish.activity.feed

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import app.binding.TimerRowBinding
import app.fonts.ColorUtil
import app.shared.ui.TextViewState
import app.text2.bindSpannedText
import app.text2.bindTextView
import app.text2.getDimensionPixelSize
import app.text2.getLayoutInflater
import app.text2.getStringRes
import app.text2.getThemeColor
import app.text2.isVisible
import app.text2.setGone
import app.text2.setPlainSpecText
import app.text2.setTextIfNotNull
import app.text2.setVisible
import app.text2.toTextViewState
import app.timer.CountdownTimer
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.api.model.WishTimerTextViewSpec
import countdown.CountdownListener

class FeedHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val binding = TimerRowBinding.inflate(getLayoutInflater(), this)

    /**
     * Used for both side margins, and subtracted twice from the screen width in setup.
     */
    private val horizontalMargin = getDimensionPixelSize(R.dimen.divider_size)
    private val topMargin = getDimensionPixelSize( R.dimen.feed_header_top_margin)

    /**
     * Written by setup and read in onAttachedToWindow, so setup must run before the view is
     * attached; while it is 0, any subtitle with a measurable width is hidden there.
     */
    private var contentWidth = 0

    private var timerActive = false

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        orientation = VERTICAL
    }

    /**
     * If a timer can be present, we should ensure that the title text does not include any
     *  newlines or the timer text overflows the timer container
     */
    private fun buildTitleSpec(titleSpec: WishTextViewSpec?, timerSpec: WishTimerTextViewSpec?): TextViewState? {
        val title = titleSpec?.toTextViewState()
        // With a timer, newlines are removed, only the text before the first "{" is kept and the
        // formatted args are cleared; e.g. "Deals\nend {0}" becomes "Dealsend " (nine characters).
        // Without a timer the state is passed through unchanged, and a null spec gives null either
        // way.
        return if (timerSpec != null) {
            title?.copy(
                formattedArgSpecs = emptyList(),
                text = title.text.replace("\n", "").substring(
                    0,
                    title.text.replace("\n", "").indexOf("{")
                )
            )
        } else {
            title
        }
    }

    private fun buildUrgentText(): SpannableString {
        val redBackground = getStringRes(R.string.credits_red)
        val timeUp = getStringRes(R.string.credits_time_up)
        // The two strings are joined and styled by index: the whole text is bold, the first part
        // grey_800 and the second bright_red; with parts of 5 and 8 characters the grey span
        // covers 0 to 5, the red span 5 to 13 and bold 0 to 13.
        val builder = SpannableString(redBackground + timeUp)
        builder.setSpan(
            ForegroundColorSpan(getThemeColor( R.color.grey_800)),
            0, redBackground.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.setSpan(
            StyleSpan(Typeface.BOLD),
            0, (redBackground + timeUp).length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.setSpan(
            ForegroundColorSpan(getThemeColor( R.color.bright_red)),
            redBackground.length, (redBackground + timeUp).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return builder
    }

    private fun setupCloseButton(showCloseBtn: Boolean, closeBtnCallBack: (() -> Unit)?){
        val iconView = binding.icon
        if (showCloseBtn){
            iconView.setVisible()
        }
        // The click listener is set whether or not the icon is shown, and does nothing when the
        // callback is null.
        iconView.setOnClickListener { closeBtnCallBack?.invoke() }
    }

    private fun setupTitle( titleSpec: TextViewState?,imageSpan: ImageSpan?, onClickAllCallBack: (() -> Unit)?) {
        val textView = binding.titleText
        // Tapping the title runs the same callback as the view-all action.
        textView.setOnClickListener{ onClickAllCallBack?.invoke() }
        textView.bindSpannedText(titleSpec, imageSpan)
    }
    private fun setupViewAll(
        actionTextSpec: WishTextViewSpec?,
        showViewAll: Boolean,
        onClickAllCallBack: (() -> Unit)?
    ) {
        val viewAllText = binding.actionText
        // Hidden first so a repeated setup call does not leave an earlier action showing; it is
        // shown only when the flag is set and a spec exists.
        viewAllText.setGone()
        if (showViewAll && actionTextSpec != null) {
            viewAllText.setVisible()
            viewAllText.setTextIfNotNull(actionTextSpec.text)
            viewAllText.setOnClickListener{ onClickAllCallBack?.invoke() }
        }
    }

    private fun setupSubTitle(subTitleSpec: WishTextViewSpec?) {
        val subtitle = binding.subtitleText
        if (subTitleSpec != null){
            subtitle.bindTextView(subTitleSpec.toTextViewState())
        }else{
            subtitle.setGone()
        }
    }

    /**
     * Resets the timer view on each call so nothing from a previous timer spec stays visible when
     * the new spec is null.
     */
    private fun setupTimer(timerSpec: WishTimerTextViewSpec?) {
        binding.timerText.setGone()
        timerActive = false

        if (timerSpec != null) {
            // An already expired timer skips the countdown and shows the time-up message straight
            // away.
            if (timerSpec.isTimeUp) {
                showTimeUp()
            } else {
                val timerTextView = binding.timerText
                timerTextView.bindTextView(timerSpec.toTextViewState())
                timerTextView.gravity = Gravity.START
                timerTextView.text = ""
                // destTime is force-unwrapped, so it must be non-null whenever the spec is not
                // time-up; the callback holds this view and the binding so it can restyle and
                // finish the header.
                val countdownTimer = CountdownTimer(
                    context,
                    timerSpec.destTime!!,
                    timerSpec.preText,
                    timerWatcher = TimerCallback(
                        timerSpec,
                        this,
                        binding
                    ),
                    preTextLessThan24H = timerSpec.preTextLessThan24h,
                    preTextMoreThan24H = timerSpec.preTextMoreThan24h,
                )
                timerTextView.setup(countdownTimer)
                timerTextView.startTimer()
            }
        } else {
            binding.timerText.setGone()
        }
    }

    private fun setupTimerSubTitle(titleSpec: TextViewState?) {
        val urgencyText = binding.statusText
        if (titleSpec != null) {
            // Takes the text from the first newline onward and strips newlines, so "Flash\nEnds
            // soon" becomes "Ends soon"; setup passes the untrimmed title here, unlike what
            // setupTitle receives.
            val subTitle = titleSpec.text.substring(titleSpec.text.indexOf("\n"))
            urgencyText.setVisible()
            urgencyText.setPlainSpecText(
                titleSpec.copy(
                    text = subTitle.replace("\n", "")
                )
            )
            urgencyText.append(" ")
        } else {
            urgencyText.setGone()
        }
    }

    /**
     * Called by TimerCallback on completion and by setupTimer for specs already time-up; it
     * overwrites whatever setupTimerSubTitle put in statusText with the styled urgent text.
     */
    fun showTimeUp() {
        binding.timerText.text = ""
        binding.timerText.setGone()
        binding.statusText.setVisible()
        binding.statusText.text = buildUrgentText()
    }

    /**
     * Listens to one header's countdown and keeps references to the view and its binding for as
     * long as the timer holds it.
     */
    private class TimerCallback(
        private val spec: WishTimerTextViewSpec,
        private val view: FeedHeaderView,
        private val binding: TimerRowBinding
    ) : CountdownListener {
        override fun onCount(timeLeft: Long) {
            if (spec.urgencyExpiry != null) {
                // The urgency window is the gap between the destination and urgency-expiry times;
                // e.g. 10000 and 7000 give 3000, so every tick with less than 3000 left gets the
                // urgent colour, which is not reset afterwards.
                val timeLeftForUrgency = spec.destTime!!.time - spec.urgencyExpiry!!.time

                val shouldStyleAsUrgent = timeLeft < timeLeftForUrgency
                if (shouldStyleAsUrgent) {
                    val defaultColor = view.getThemeColor( R.color.grey_800)
                    // Falls back to grey_800 when urgencyTextColor cannot be parsed.
                    val color: Int = ColorUtil.parseColorOrDefault(
                        spec.urgencyTextColor,
                        defaultColor
                    )
                    binding.timerText.setTextColor(color)
                }
            }
        }

        override fun onCountdownComplete() {
            view.showTimeUp()
        }
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val subtitleTextView = binding.subtitleText

        if (subtitleTextView.isVisible() && binding.timerText.isVisible()){
            // If the feed header contains both a countdown timer adjacent to a caption, we should show/hide the caption
            //  based on whether or not it fits within the allotted space
            subtitleTextView.measure(0,0)
            // measure(0,0) passes UNSPECIFIED specs, so measuredWidth is the subtitle's
            // unconstrained width, compared here with the width computed in setup.
            subtitleTextView.visibility = if (subtitleTextView.measuredWidth > contentWidth) View.GONE else View.VISIBLE
        }
    }

    /**
     * Entry point that configures every child from the given specs; bottom becomes the bottom
     * margin and defaults to the four_padding dimension.
     */
    fun setup(
        titleSpec: WishTextViewSpec?,
        subTitleSpec: WishTextViewSpec?,
        timerSpec: WishTimerTextViewSpec?,
        actionTextSpec: WishTextViewSpec?,
        bottom: Int = getDimensionPixelSize(R.dimen.four_padding),
        imageSpan: ImageSpan? = null,
        showViewAll: Boolean = false,
        onClickAllCallBack: (() -> Unit)? = null,
        showCloseBtn: Boolean = false,
        closeBtnCallBack: (() -> Unit)? = null,
    ) {
        val lp = layoutParams as LayoutParams
        // Full display width minus both margins; on a 1080-pixel screen with 16-pixel margins this
        // gives 1080 minus 32, or 1048.
        contentWidth = Resources.getSystem().displayMetrics.widthPixels - 2 * horizontalMargin
        lp.width = contentWidth

        lp.marginStart = horizontalMargin
        lp.marginEnd = horizontalMargin
        lp.topMargin = topMargin
        lp.bottomMargin = bottom

        // Reassigned so the changed width and margins take effect.
        layoutParams = lp

        setupTitle(buildTitleSpec(titleSpec, timerSpec), imageSpan, onClickAllCallBack)
        setupViewAll(actionTextSpec, showViewAll, onClickAllCallBack)
        setupCloseButton(showCloseBtn, closeBtnCallBack)
        setupSubTitle(subTitleSpec)

        // The urgency line is filled before setupTimer, so a time-up spec then overwrites it
        // through showTimeUp.
        if (timerSpec != null) {
            setupTimerSubTitle(titleSpec?.toTextViewState())
        }
        setupTimer(timerSpec)


    }

    companion object
}
