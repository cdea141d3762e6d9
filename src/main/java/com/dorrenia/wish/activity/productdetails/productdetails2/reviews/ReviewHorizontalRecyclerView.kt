/*
 * Shows review cards in a horizontal scrolling list. init sets up the horizontal linear layout and
 * item spacing once. setup installs a new ReviewListAdapter built from the given ratings and
 * display options. refreshData asks whatever adapter is installed to rebind all items, and it does
 * nothing before setup has run.
 */
package com.dorrenia.wish.activity.productdetails.productdetails2.reviews

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import app.rennerel.DensityMode
import app.text2.getDimensionPixelSize
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WishRating
import com.dorrenia.wish.ui.recyclerview.NestedHorizontalRecyclerView
import reviews.ReviewListAdapter
import reviews2.RatingActionHandler
import ui.decoration.ItemSpacingDecoration

class ReviewHorizontalRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedHorizontalRecyclerView(
    context,
    attrs,
    defStyleAttr
) {

    init {
        // The list's size may change with its content, so RecyclerView is told not to assume fixed
        // dimensions.
        setHasFixedSize(false)
        layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        // Each item gets half the card margin on the left and right, so neighbouring items
        // together get one full margin. For example, a 16px margin gives 8px on each side.
        val itemMargin = getDimensionPixelSize(R.dimen.standard_card_margin) / 2
        val spacingDecoration = ItemSpacingDecoration(
            spacingLeft = itemMargin,
            spacingTop = 0,
            spacingRight = itemMargin,
            spacingBottom = 0
        )
        spacingDecoration.setSpacing(getDimensionPixelSize(R.dimen.standard_card_spacing))
        addItemDecoration(spacingDecoration)
    }

    fun refreshData() {
        // The safe call makes this a no-op while no adapter has been set.
        adapter?.notifyDataSetChanged()
    }

    fun setup(
        data: List<WishRating>,
        itemInteractionHandler: RatingActionHandler,
        viewMoreClickListener: (() -> Unit)?,
        mode: DensityMode = DensityMode.FULL,
        showViewMoreTile: Boolean = true,
        isReviewExpandable: Boolean = true
    ) {
        // Each call replaces the adapter, so any state held by the previous adapter is dropped.
        adapter = ReviewListAdapter(
            data,
            itemInteractionHandler,
            viewMoreClickListener,
            mode,
            showViewMoreTile,
            isReviewExpandable
        )
    }
}
