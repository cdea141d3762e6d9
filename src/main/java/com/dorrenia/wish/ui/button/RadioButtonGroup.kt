/*
 * A vertical list that keeps at most one checked WishRadioButton among its children. Call setup()
 * after the children are in place. It wires click listeners and checks the first enabled row.
 * Clicks then pass through selectRadioButton, which subclasses may override, to setSelectedButton.
 */
package com.dorrenia.wish.ui.button

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.dorrenia.wish.R

import app.text2.getDimensionPixelSize

open class RadioButtonGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Stays null until setup finds an enabled WishRadioButton. Only setSelectedButton changes it.
     */
    protected var selectedRadioButton: WishRadioButton? = null
        private set

    init {
        orientation = VERTICAL
    }

    private fun setSelectedButton(radioButton: WishRadioButton) {
        // The previous button is unchecked first. If the same button is chosen again, it still
        // ends up checked.
        selectedRadioButton?.setChecked(false)
        selectedRadioButton = radioButton
        selectedRadioButton?.setChecked(true)
    }

    open fun selectRadioButton(radioButton: WishRadioButton) {
        setSelectedButton(radioButton)
    }

    open fun setup() {
        val bottomPadding = getDimensionPixelSize(R.dimen.grid_3)
        setPadding(0, 0, 0, bottomPadding)
        // Other child views and disabled rows get no listener, so they can never become the
        // selection.
        for (i in 0 until childCount) {
            if (getChildAt(i) is WishRadioButton) {
                val currentButton = getChildAt(i) as WishRadioButton
                if (currentButton.isEnabled) {
                    currentButton.setOnClickListener { view -> onRadioButtonClicked(view) }
                    // The first enabled button becomes the initial selection
                    if (selectedRadioButton == null) {
                        setSelectedButton(currentButton)
                    }
                }
            }
        }
    }

    private fun onRadioButtonClicked(view: View) {
        view as WishRadioButton
        selectRadioButton(view)
    }
}
