package com.dorrenia.wish.ui.timer

import android.content.Context
import android.util.AttributeSet
import com.dorrenia.wish.ui.text.ThemedTextView

/** The text of a countdown in a layout (its callers only look it up so far). */
open class CountdownTimerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : ThemedTextView(context, attrs, defStyleAttr)
