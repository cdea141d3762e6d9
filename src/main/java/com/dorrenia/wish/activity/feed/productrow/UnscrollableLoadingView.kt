package com.dorrenia.wish.activity.feed.productrow

import android.content.Context
import android.util.AttributeSet
import com.dorrenia.wish.ui.loading.LoadingPageView

/**
 * Loading view that always reports that it can scroll horizontally.
 */
class UnscrollableLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LoadingPageView(context, attrs, defStyle) {
    /**
     * Because every direction reports true, a parent that checks child scrollability before taking
     * a horizontal drag leaves the gesture here.
     */
    override fun canScrollHorizontally(direction: Int): Boolean {
        return true
    }
}
