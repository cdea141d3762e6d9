package com.dorrenia.wish.ui.button

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable

class CheckableButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ThemedButton(context, attrs, defStyleAttr), Checkable {
    companion object {
        private val CHECKED_STATE_SET = intArrayOf(android.R.attr.state_checked)
    }

    private var checked = false

    override fun isChecked(): Boolean {
        return checked
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Asks for one extra slot so mergeDrawableStates has room to append state_checked without
        // overflowing the array.
        val stateSet = super.onCreateDrawableState(extraSpace + 1)
        if (isChecked) {
            View.mergeDrawableStates(stateSet, CHECKED_STATE_SET)
        }
        return stateSet
    }

    override fun performClick(): Boolean {
        /* By toggling the checked state of the button before sending the click
         * event to the super method, we guarantee that the state of the button
         * will be toggled before any 'onClick' listeners trigger.
         */
        toggle()
        return super.performClick()
    }

    /**
     * refreshDrawableState makes state-based drawables pick up the new checked value at once.
     */
    override fun setChecked(checked: Boolean) {
        this.checked = checked
        refreshDrawableState()
    }

    override fun toggle() {
        checked = !checked
        refreshDrawableState()
    }
}
