package com.dorrenia.wish.ui.views.incentives.mfp

import android.content.Context
import android.util.AttributeSet

/**
 * The flash sale progress of a product tile in the feed: a [PdpTitledProgressView] with smaller
 * text, hidden when the tile has no flash sale.
 */
class FeedFlashSaleProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : PdpTitledProgressView(context, attrs, defStyleAttr) {

    override val textSizeSp = 11f
}
