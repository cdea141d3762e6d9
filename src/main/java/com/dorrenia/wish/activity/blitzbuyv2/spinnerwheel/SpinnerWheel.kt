/*
 * Compound view that inflates a layout holding a WheelView and gives that wheel a royal purple
 * background colour at creation. It passes wedge items and the disabled flag straight through to
 * the wheel.
 */
package com.dorrenia.wish.activity.blitzbuyv2.spinnerwheel

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.binding.SpinnerWheelBinding2
import com.dorrenia.wish.R
import app.text2.layoutInflater
import app.wheel.WheelWedgesViewState

class SpinnerWheel @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Because it is inflated with attachToParent true, the layout's views become children of this
     * FrameLayout.
     */
    private val binding = SpinnerWheelBinding2.inflate(layoutInflater, this, true)

    init {
        binding.wheelView.wheelBackground = ContextCompat.getColor(context, R.color.royal_purple)
    }

    fun setWheelItems(wheelItems: List<WheelWedgesViewState>, isDisabled: Boolean) {
        binding.wheelView.setWheelItems(wheelItems, isDisabled)
    }
}
