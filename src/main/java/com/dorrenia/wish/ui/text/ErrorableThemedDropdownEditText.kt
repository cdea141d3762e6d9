/*
 * Provides a themed dropdown text field that can show a hard or a soft error state through its
 * drawable state and sizes its popup list before each show. setErrored and setSoftErrored store a
 * flag and refresh the drawable state, and onCreateDrawableState turns the flags into the errored
 * or softErrored attribute. showDropDown first works out the list height from the adapter's first
 * row and maxVisibleItems.
 */
package com.dorrenia.wish.ui.text

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.dorrenia.wish.R
import com.dorrenia.wish.ui.view.ErrorableField

class ErrorableThemedDropdownEditText : ThemedDropdownEditText, ErrorableField {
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

    /**
     * Upper bound on rows the popup shows before it scrolls; it is read each time the dropdown
     * opens.
     */
    var maxVisibleItems: Int = 5

    constructor(context: Context?): super(context)
    constructor(context: Context?, attrs: AttributeSet?): super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int): super(context, attrs, defStyle)

    /**
     * Height is the first row's measured height times min(count, maxVisibleItems): rows of 48 px
     * with 8 items and a cap of 5 give 240 px. An empty adapter gives 0, and adapters that are not
     * ArrayAdapter leave dropDownHeight as it was.
     */
    private fun updateDropDownHeight() {
        if (adapter != null) {
            val listAdapter = adapter
            if (listAdapter is ArrayAdapter<*>) {
                val arrayAdapter = listAdapter as ArrayAdapter<View>
                val count = arrayAdapter.count
                var h = 0
                if (count > 0) {
                    val first = arrayAdapter.getView(0, null, parent as ViewGroup)
                    // Measure specs of 0 are UNSPECIFIED, so the row reports its natural size.
                    first.measure(0, 0)
                    h = first.measuredHeight * count.coerceAtMost(maxVisibleItems)
                }
                dropDownHeight = h
            }
        }
    }

    override fun showDropDown() {
        updateDropDownHeight()
        super.showDropDown()
    }

    override fun performFiltering(text: CharSequence?, keyCode: Int) {
        // Passes on to the standard filtering only while enoughToFilter() returns false.
        if (!enoughToFilter()) {
            super.performFiltering(text, keyCode)
        }
    }

    override fun getFieldView(): View {
        return this
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Add one more state for erroredStateSet
        val drawableState = super.onCreateDrawableState(extraSpace + 1)

        // A hard error wins over a soft one; at most one of the two states is added.
        if (errored) {
            View.mergeDrawableStates(drawableState, erroredStateSet)
        } else if (softErrored) {
            View.mergeDrawableStates(drawableState, softErrored_stateSet)
        }

        return drawableState
    }

    companion object {
        private val erroredStateSet = intArrayOf(R.attr.errored)
        private val softErrored_stateSet = intArrayOf(R.attr.softErrored)
    }
}
