package com.dorrenia.wish.ui.views.incentives.mfp

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import app.text2.openDeeplink
import com.dorrenia.wish.api.model.TitledProgressViewSpec
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.ui.text.ThemedTextView
import com.dorrenia.wish.ui.timer.TimerTextBinder
import com.google.android.material.progressindicator.LinearProgressIndicator

/**
 * A flash sale's progress: the status text and the countdown to the sale's end on one line, and
 * under them a bar filled to the claimed share (claimedProgress, a fraction of 1) in the spec's
 * colours. A tap opens the spec's deeplink. A null spec hides the view.
 */
open class PdpTitledProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    /** Text size of the status and timer, in sp. */
    protected open val textSizeSp = 14f

    private val density = resources.displayMetrics.density
    private val statusText = ThemedTextView(context)
    private val timerText = ThemedTextView(context).apply { gravity = Gravity.END }
    private val timerBinder = TimerTextBinder(timerText)
    private val progressBar = LinearProgressIndicator(context).apply { max = 100 }

    init {
        orientation = VERTICAL
        val row = LinearLayout(context).apply { orientation = HORIZONTAL }
        row.addView(statusText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        row.addView(timerText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(progressBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            topMargin = (4 * density).toInt()
        })
    }

    open fun setup(spec: TitledProgressViewSpec?) {
        if (spec == null) {
            visibility = GONE
            return
        }
        visibility = VISIBLE
        statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp)
        timerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp)
        val status = spec.statusTextSpec
        if (status != null) {
            WishTextViewSpec.applyTextViewSpec(statusText, status, false)
        } else {
            statusText.text = null
        }
        val timer = spec.countdownTimerSpec
        if (timer != null) {
            timerText.visibility = VISIBLE
            timerBinder.start(timer) {
                timer.expiredTextSpec?.let { WishTextViewSpec.applyTextViewSpec(timerText, it, false) }
            }
        } else {
            timerText.visibility = GONE
        }
        val radius = (spec.cornerRadius * density).toInt()
        progressBar.trackCornerRadius = radius
        progressBar.setIndicatorColor(parseColor(spec.progressColor, Color.BLACK))
        progressBar.trackColor = parseColor(spec.backgroundColor, Color.LTGRAY)
        progressBar.progress = (spec.claimedProgress.coerceIn(0.0, 1.0) * 100).toInt()
        val deeplink = spec.deeplink
        if (deeplink.isNullOrEmpty()) {
            setOnClickListener(null)
            isClickable = false
        } else {
            setOnClickListener { openDeeplink(deeplink) }
        }
    }

    private fun parseColor(color: String?, fallback: Int): Int =
        color?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: fallback
}
