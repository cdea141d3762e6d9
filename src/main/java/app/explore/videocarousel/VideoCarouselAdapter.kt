/*
 * Wraps each VideoInlineRowSpec in an InlineVideoRowView held by a SingleViewHolder, using the
 * header/footer-aware base adapter. A click inside a row reaches the constructor's onClick with
 * that row's ordered product list, its category and the index the row reports, which may be null.
 */
package app.explore.videocarousel

import android.view.ViewGroup
import app.feed.adapters.SingleViewHolder
import app.solmelia.InlineVideoRowView
import app.text2.setMarginsNullable
import app.ui.adapter.HeaderFooterAdapter
import com.dorrenia.wish.api.model.CategoryTitle
import com.dorrenia.wish.api.model.VideoInlineRowSpec

class VideoCarouselAdapter(
    private val onClick: (List<String>, CategoryTitle?, Int?) -> Unit
) : HeaderFooterAdapter<
        VideoInlineRowSpec,
        SingleViewHolder<InlineVideoRowView>,
        >(
) {

    init {
        // Turns on the base adapter's option to show the footer while the item list is empty.
        showFooterWhenEmpty = true
    }

    private fun notifyClick(inlineVideoRowSpec: VideoInlineRowSpec, index: Int?) {
        onClick(
            inlineVideoRowSpec.orderedProductList,
            inlineVideoRowSpec.category,
            index
        )
    }

    override fun bindItem(
        holder: SingleViewHolder<InlineVideoRowView>,
        item: VideoInlineRowSpec,
        pos: Int,
    ) {
        // The lambda captures this bind's item, so clicks always report the spec most recently
        // bound to the holder.
        holder.view.setupFromExplorePage(item) {
            notifyClick(item, it)
        }
    }

    override fun createItemViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): SingleViewHolder<InlineVideoRowView> {
        return SingleViewHolder(
            InlineVideoRowView(parent.context).apply {
                // New row views start with zero margins on every side.
                this.setMarginsNullable(0, 0, 0, 0)
            }
        )
    }

    /**
     * Rows hold nothing that needs releasing when recycled.
     */
    override fun onItemRecycled(holder: SingleViewHolder<InlineVideoRowView>) { }
}
