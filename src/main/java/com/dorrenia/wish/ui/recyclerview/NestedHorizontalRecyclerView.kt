/*
 * A RecyclerView that reports it can scroll horizontally in either direction, whatever its content
 * or position.
 */
package com.dorrenia.wish.ui.recyclerview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

open class NestedHorizontalRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    override fun canScrollHorizontally(direction: Int): Boolean {
        return true
    }


}
