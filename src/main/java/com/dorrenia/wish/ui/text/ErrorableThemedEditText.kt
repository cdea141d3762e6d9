package com.dorrenia.wish.ui.text

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.dorrenia.wish.R
import com.dorrenia.wish.ui.view.ErrorableField

/** A [ThemedEditText] whose drawables show an errored or soft-errored state. */
class ErrorableThemedEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle,
) : ThemedEditText(context, attrs, defStyleAttr), ErrorableField {
    private var errored = false
    private var softErrored = false

    override fun getErrored() = errored

    override fun setErrored(errored: Boolean) {
        this.errored = errored
        refreshDrawableState()
    }

    override fun setSoftErrored(softErrored: Boolean) {
        this.softErrored = softErrored
        refreshDrawableState()
    }

    override fun getFieldView(): View = this

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        // Errored takes precedence over soft-errored.
        if (errored) {
            View.mergeDrawableStates(drawableState, intArrayOf(R.attr.errored))
        } else if (softErrored) {
            View.mergeDrawableStates(drawableState, intArrayOf(R.attr.softErrored))
        }
        return drawableState
    }
}
