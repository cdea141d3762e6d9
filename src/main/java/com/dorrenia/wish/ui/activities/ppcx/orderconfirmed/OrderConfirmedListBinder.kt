/*
 * Fills a RecyclerView from the order-confirmed UI state. The list is set up once, on the first
 * bind with content, and later binds only swap in the new display items. Non-content states leave
 * the view as it is.
 */
package com.dorrenia.wish.ui.activities.ppcx.orderconfirmed

import app.ui.adapter.CompositeAdapter
import app.ui.adapter.ModelItem
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorrenia.wish.R
import com.dorrenia.wish.application.main.WishApplication
import ui.decoration.ItemSpacingDecoration

object OrderConfirmedListBinder {

    @JvmStatic
    fun bindUiState(
        recyclerView: RecyclerView,
        uiState: OrderConfirmedUiState?
    ) {
        // Loading, error and null states return here, so the list keeps whatever items it last
        // showed.
        if (uiState !is OrderConfirmedUiState.ContentState) return

        val context = recyclerView.context
        // A null adapter marks the first bind. The layout manager, spacing decoration and
        // background are set only then, so repeated binds don't stack decorations.
        if (recyclerView.adapter == null) {
            recyclerView.layoutManager =
                LinearLayoutManager(recyclerView.context, LinearLayoutManager.VERTICAL, false)

            // Only the last of the four spacing values is nonzero, and it comes from a dimension
            // resource.
            val decoration = ItemSpacingDecoration(
                0,
                0,
                0,
                context.resources
                    .getDimensionPixelSize(R.dimen.newer_product_feed_spacing)
            )
            decoration.setIncludeEdges(true)
            recyclerView.addItemDecoration(decoration)

            // The safe cast below finds this adapter. If a different adapter type were already
            // set, the items would not be applied.
            recyclerView.adapter = CompositeAdapter<ModelItem<*>>()
            recyclerView.setBackgroundColor(
                WishApplication.getInstance().resources
                    .getColor(R.color.white)
            )
        }

        (recyclerView.adapter as? CompositeAdapter<ModelItem<*>>)?.setItems(uiState.confirmedItemSnippetList)
    }
}
