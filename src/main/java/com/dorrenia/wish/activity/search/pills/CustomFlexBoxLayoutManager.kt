/*
 * A FlexboxLayoutManager that limits how many wrapped rows it keeps, by cutting the flex-line list
 * its superclass computes.
 */
package com.dorrenia.wish.activity.search.pills

import android.content.Context
import com.google.android.flexbox.FlexLine
import com.google.android.flexbox.FlexboxLayoutManager

internal class CustomFlexBoxLayoutManager(context: Context, flexDirection: Int, flexWrap: Int) :
    FlexboxLayoutManager(context, flexDirection, flexWrap) {

    /**
     * Row cap, two by default. A negative value would make subList throw.
     */
    private var maxLines = 2

    fun setMaxLines(maxLines: Int) {
        this.maxLines = maxLines
    }

    override fun getFlexLinesInternal(): MutableList<FlexLine> {
        val lines = super.getFlexLinesInternal()
        if (lines.size > maxLines) {
            lines.subList(maxLines, lines.size).clear()
        }
        return lines
    }
}
