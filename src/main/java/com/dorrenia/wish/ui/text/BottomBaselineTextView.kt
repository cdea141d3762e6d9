/*
 * Makes baseline alignment use the last line of text rather than the first, so a multi-line view
 * lines up with its neighbours by its bottom line.
 */
package com.dorrenia.wish.ui.text

import android.content.Context
import android.util.AttributeSet

class BottomBaselineTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ThemedTextView(context, attrs, defStyleAttr) {
    override fun getBaseline(): Int {
        var baseline = super.getBaseline()
        if (layout != null) {
            // Takes the first line's baseline back out and adds the last line's, keeping the top
            // offset from super; one line leaves it unchanged.
            val baselineDiff = layout.getLineBaseline(0)
            baseline -= baselineDiff
            baseline += layout.getLineBaseline(layout.lineCount - 1)
        }
        return baseline
    }
}
