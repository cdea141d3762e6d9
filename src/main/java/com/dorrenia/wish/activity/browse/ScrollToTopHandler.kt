/*
 * On request, scrolls a recycler to its top, sends the event and reloads once the offset reaches
 * zero. The pending flag ties handleBackToTop to the listener, so ordinary scrolls to the top
 * never reload.
 */
package com.dorrenia.wish.activity.browse

import analytics.EventLogger
import androidx.recyclerview.widget.RecyclerView
import app.feed.adapters.ScrollOffsetListener
import app.text2.canScrollUp

class ScrollToTopHandler(
    private val recycler: RecyclerView,
    private val logEvent: EventLogger.TrackingEvent,
    private val reload: () -> Unit
) : BackToTopHandler {
    private var reloadPending = false

    init {
        recycler.addOnScrollListener(object : ScrollOffsetListener() {
            override fun onScrollOffsetChanged(recyclerView: RecyclerView, currentX: Int, currentY: Int) {
                if (currentY == 0) {
                    if (reloadPending) {
                        // The flag is cleared before reload so the reload cannot run twice.
                        reloadPending = false
                        reload()
                    }
                }
            }
        })
    }

    override fun handleBackToTop(): Boolean {
        if (recycler.canScrollUp()) {
            logEvent.send()
            reloadPending = true
            recycler.smoothScrollToPosition(0)
            return true
        }
        return false
    }
}
