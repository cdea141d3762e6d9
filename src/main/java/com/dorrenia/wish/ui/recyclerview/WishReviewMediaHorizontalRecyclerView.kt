/*
 * A horizontal strip of review media that inherits the always-horizontal scrolling claim from
 * NestedHorizontalRecyclerView. Spacing uses sixteen_padding at the edges and twelve_padding
 * between items.
 */
package com.dorrenia.wish.ui.recyclerview

import app.feed.adapters.ReviewMediaAdapter
import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WishProductExtraImage
import ui.decoration.ItemSpacingDecoration
import app.text2.getDimensionPixelSize

class WishReviewMediaHorizontalRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedHorizontalRecyclerView(context, attrs, defStyleAttr) {

    init {
        setHasFixedSize(true)
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        val edgeSpacing = this.getDimensionPixelSize(R.dimen.sixteen_padding)
        val horizontalItemDecoration: ItemSpacingDecoration = ItemSpacingDecoration(edgeSpacing, 0, edgeSpacing, 0)
        horizontalItemDecoration.setSpacing(this.getDimensionPixelSize(R.dimen.twelve_padding))
        addItemDecoration(horizontalItemDecoration)
    }

    fun setData(
        data: ArrayList<WishProductExtraImage?>,
        onItemDisplayListener: ((Int?) -> Unit)? = null,
        onItemClickListener: ((Int) -> Unit)? = null,
        onViewMoreClickListener: (() -> Unit)? = null
    ) {
        // Each call builds a new adapter from the non-null entries only. For example, [a, null, b]
        // reaches the adapter as the two-item list [a, b], and the caller's list is not changed.
        this.adapter = ReviewMediaAdapter(ArrayList(data.filterNotNull()), onItemDisplayListener, onItemClickListener, onViewMoreClickListener)
    }
}
