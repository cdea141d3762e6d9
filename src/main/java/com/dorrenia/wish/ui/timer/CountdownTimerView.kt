package com.dorrenia.wish.ui.timer

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.ScaleXSpan
import android.util.AttributeSet
import android.util.TypedValue
import app.device.TimeParts
import app.timer.CountdownTimer
import app.timer.TimerContract
import java.util.Date

/**
 * A countdown cell in a layout: the time left to a target date as hh:mm:ss, the digits in one
 * colour and the separators in another, on the cell's colour. Once the time is up it shows zeros.
 */
open class CountdownTimerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : TimerTextView(context, attrs, defStyleAttr) {
    private var digitPadding = 0
    private var separatorPadding = 0
    private var cellPadding = 0

    /** Space in px before and after each group of digits; set before setup. */
    fun setDigitPadding(padding: Int): CountdownTimerView = apply { digitPadding = padding }

    /** Space in px before and after each separator; set before setup. */
    fun setSeparatorPadding(padding: Int): CountdownTimerView = apply { separatorPadding = padding }

    /** Padding in px inside the cell; set before setup. */
    fun setCellPadding(padding: Int): CountdownTimerView = apply { cellPadding = padding }

    /** Counts down to [targetDate]; [textSize] is in px, the colours are colour values. */
    fun setup(
        targetDate: Date,
        textSize: Int,
        digitColor: Int,
        separatorColor: Int,
        cellColor: Int,
        bold: Boolean,
    ) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        setTextColor(digitColor)
        setBackgroundColor(cellColor)
        setTypeface(typeface, if (bold) Typeface.BOLD else Typeface.NORMAL)
        setPadding(cellPadding + digitPadding, cellPadding, cellPadding + digitPadding, cellPadding)
        val countdown = CountdownTimer(
            context, targetDate, "", TimeParts.Granularity.HOUR, null,
            expiredText = String.format("%02d:%02d:%02d", 0, 0, 0),
        )
        setup(object : TimerContract by countdown {
            override fun updateSpannables(timerTickSpec: TimerContract.TimerTickSpec) {
                countdown.updateSpannables(timerTickSpec)
                timerTickSpec.displayText = styleSeparators(timerTickSpec.displayText, separatorColor)
            }
        })
    }

    private fun styleSeparators(text: CharSequence, separatorColor: Int): CharSequence {
        val spaced = SpannableStringBuilder()
        val gap = if (separatorPadding + digitPadding > 0) " " else ""
        val gapScale = if (gap.isEmpty()) 1f else (separatorPadding + digitPadding) / paint.measureText(gap)
        for (c in text) {
            if (c == ':') {
                val start = spaced.length
                spaced.append(gap).append(c).append(gap)
                spaced.setSpan(ForegroundColorSpan(separatorColor), start, spaced.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                if (gap.isNotEmpty()) {
                    spaced.setSpan(ScaleXSpan(gapScale), start, start + gap.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spaced.setSpan(ScaleXSpan(gapScale), spaced.length - gap.length, spaced.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            } else {
                spaced.append(c)
            }
        }
        return spaced
    }
}
