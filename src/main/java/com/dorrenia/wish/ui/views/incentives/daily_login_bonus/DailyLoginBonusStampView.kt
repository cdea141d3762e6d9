package com.dorrenia.wish.ui.views.incentives.daily_login_bonus

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.dorrenia.wish.R

/**
 * One day of the daily login stamp card: a round stamp with the day's number, filled once the day
 * is stamped. The last day shows a gift instead, empty until the final stamp opens it, with its
 * own caption under it.
 */
class DailyLoginBonusStampView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private val stampColor = context.getColor(R.color.main_primary)
    private val emptyColor = context.getColor(R.color.gray4)
    private val stampSize = (40 * density).toInt()

    private val stamp = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextColor(emptyColor)
    }
    private val gift = ImageView(context).apply {
        scaleType = ImageView.ScaleType.FIT_CENTER
        visibility = GONE
    }
    private val caption = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextColor(context.getColor(R.color.text_primary))
        visibility = GONE
    }

    @DrawableRes
    private var openGift = 0

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        addView(stamp, LayoutParams(stampSize, stampSize))
        addView(gift, LayoutParams(stampSize, stampSize))
        addView(caption, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        showStamped(false)
    }

    fun setStampNumber(number: Int) {
        stamp.text = number.toString()
        stamp.visibility = VISIBLE
        gift.visibility = GONE
        caption.visibility = GONE
    }

    /** Turns this stamp into the final gift: [emptyGift] until [markFinalStamped] shows [openGift]. */
    fun setLastStamp(@DrawableRes openGift: Int, @DrawableRes emptyGift: Int, text: String?, number: Int) {
        this.openGift = openGift
        stamp.text = number.toString()
        stamp.visibility = GONE
        gift.setImageResource(emptyGift)
        gift.visibility = VISIBLE
        caption.text = text ?: number.toString()
        caption.visibility = VISIBLE
    }

    fun markStamped() {
        showStamped(true)
    }

    fun markFinalStamped() {
        if (openGift != 0) {
            gift.setImageResource(openGift)
        }
        showStamped(true)
    }

    private fun showStamped(stamped: Boolean) {
        stamp.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(if (stamped) stampColor else 0)
            setStroke((2 * density).toInt(), if (stamped) stampColor else emptyColor)
        }
        stamp.setTextColor(if (stamped) context.getColor(R.color.white) else emptyColor)
    }
}
