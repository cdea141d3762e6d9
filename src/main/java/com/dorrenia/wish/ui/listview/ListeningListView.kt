package com.dorrenia.wish.ui.listview

import android.content.Context
import android.util.AttributeSet
import android.widget.AbsListView
import android.widget.ListView

/**
 * A list view that hands its scroll events to every listener added with [addOnScrollListener], as
 * well as to the one set with setOnScrollListener.
 */
class ListeningListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.listViewStyle,
) : ListView(context, attrs, defStyleAttr) {

    private var scrollListener: OnScrollListener? = null
    private val scrollListeners = mutableListOf<OnScrollListener>()

    init {
        super.setOnScrollListener(object : OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                scrollListener?.onScrollStateChanged(view, scrollState)
                scrollListeners.toList().forEach { it.onScrollStateChanged(view, scrollState) }
            }

            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                scrollListener?.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount)
                scrollListeners.toList().forEach { it.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount) }
            }
        })
    }

    override fun setOnScrollListener(listener: OnScrollListener?) {
        scrollListener = listener
    }

    fun addOnScrollListener(listener: OnScrollListener) {
        scrollListeners.add(listener)
    }

    fun removeOnScrollListener(listener: OnScrollListener) {
        scrollListeners.remove(listener)
    }
}
