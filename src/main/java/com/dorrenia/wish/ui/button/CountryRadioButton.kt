/*
 * A radio button that ignores taps, so its checked state changes only when set explicitly.
 */
package com.dorrenia.wish.ui.button

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatRadioButton

class CountryRadioButton : AppCompatRadioButton {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    /**
     * Empty, so performClick never flips the checked state.
     */
    override fun toggle() {}
}
