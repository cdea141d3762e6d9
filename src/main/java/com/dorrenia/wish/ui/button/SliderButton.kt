package com.dorrenia.wish.ui.button

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.dorrenia.wish.R
import com.dorrenia.wish.ui.text.ThemedTextView

/**
 * A slide-to-confirm button: the user drags the thumb from the start of the track to its end, and
 * only then does the [SlideListener] hear of it. Let go earlier, the thumb slides back.
 */
class SliderButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    fun interface SlideListener {
        fun onSlide(view: View)
    }

    private val textView = ThemedTextView(context).apply { gravity = Gravity.CENTER }
    private val switchView = ImageView(context).apply {
        setImageResource(R.drawable.abc_ic_arrow_drop_right_black_24dp)
        scaleType = ImageView.ScaleType.CENTER
    }
    private var slideListener: SlideListener? = null
    private var slideText: CharSequence? = null
    private var successMessage: CharSequence? = null
    private var showSuccessAtEnd = false
    private var downX = 0f
    private var slid = false

    init {
        val thumbSize = (48 * resources.displayMetrics.density).toInt()
        addView(textView, LayoutParams(LayoutParams.MATCH_PARENT, thumbSize, Gravity.CENTER))
        addView(switchView, LayoutParams(thumbSize, thumbSize, Gravity.START or Gravity.CENTER_VERTICAL))
    }

    fun setSlideListener(listener: SlideListener?) {
        slideListener = listener
    }

    fun setSlideText(text: CharSequence?) {
        slideText = text
        if (!slid) textView.text = text
    }

    fun setSlideSuccessMessageString(message: CharSequence?) {
        successMessage = message
    }

    /** Whether the success message replaces the text once the thumb has reached the end. */
    fun setSlideEndIsShowSuccess(show: Boolean) {
        showSuccessAtEnd = show
        if (slid && show) textView.text = successMessage
    }

    fun setSliderBackgroundDrawable(drawable: Drawable?) {
        background = drawable
    }

    fun setSwitchViewBackground(drawable: Drawable?) {
        switchView.background = drawable
    }

    fun setSlideTextAndIconColor(color: Int) {
        textView.setTextColor(color)
    }

    fun setSliderButtonSliderImageColor(color: Int) {
        switchView.imageTintList = ColorStateList.valueOf(color)
    }

    /** Puts the thumb back at the start and lets the user slide again. */
    fun reset() {
        slid = false
        isEnabled = true
        alpha = 1f
        switchView.animate().cancel()
        switchView.translationX = 0f
        textView.text = slideText
        textView.alpha = 1f
    }

    /** Nudges the thumb a short way along and back, to show that the button slides. */
    fun animateSlide() {
        if (!isEnabled || slid) return
        switchView.animate().translationX(travel * NUDGE_FRACTION)
            .withEndAction { switchView.animate().translationX(0f).start() }
            .start()
    }

    /** Stops the button from taking slides until [reset]. */
    fun disable() {
        isEnabled = false
        alpha = 0.5f
    }

    private val travel: Float
        get() = (width - paddingLeft - paddingRight - switchView.width).coerceAtLeast(0).toFloat()

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled || slid) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x - switchView.translationX
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                val x = (event.x - downX).coerceIn(0f, travel)
                switchView.translationX = x
                textView.alpha = 1f - if (travel > 0f) x / travel else 0f
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (event.actionMasked == MotionEvent.ACTION_UP && travel > 0f &&
                    switchView.translationX >= travel * END_FRACTION
                ) {
                    onSlideEnd()
                } else {
                    switchView.animate().translationX(0f).start()
                    textView.alpha = 1f
                }
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    private fun onSlideEnd() {
        slid = true
        switchView.translationX = travel
        textView.alpha = 1f
        textView.text = if (showSuccessAtEnd) successMessage else slideText
        slideListener?.onSlide(this)
    }

    private companion object {
        const val NUDGE_FRACTION = 0.2f
        const val END_FRACTION = 0.9f
    }
}
