/*
 * Drives a vertical list of video carousel rows, each bound to one VideoInlineRowSpec, and tracks
 * which row is active. bindItem records each row view under its adapter position.
 * setActivePosition and activateVisibleItem use that map to switch the active row, deactivating
 * the previously selected row before activating the new one. Clicks inside a row go to the
 * constructor's onClick with that row's ordered product list and category.
 */
package app.explore.videocarousel

import app.text2.setMarginsNullable
import android.view.ViewGroup
import com.dorrenia.wish.api.model.CategoryTitle
import com.dorrenia.wish.api.model.VideoInlineRowSpec
import app.ui.adapter.HeaderFooterAdapter
import app.feed.adapters.SingleViewHolder

class ExploreCarouselAdapter(
    private val onClick: (items: List<String>, category: CategoryTitle?, position: Int?) -> Unit
) : HeaderFooterAdapter<VideoInlineRowSpec, SingleViewHolder<VideoCarouselRowView>>() {

    /**
     * Adapter position of the active row, where -1 means none. No view is stored under -1, so the
     * first setActivePosition call has nothing to deactivate.
     */
    private var selectedPosition = -1
    private var viewHoldersByPosition: MutableMap<Int, VideoCarouselRowView> = mutableMapOf() // map is position in row to viewholder at that position

    init {
        showFooterWhenEmpty = true
    }

    override fun bindItem(
        holder: SingleViewHolder<VideoCarouselRowView>,
        item: VideoInlineRowSpec,
        position: Int
    ) {
        val view = holder.view
        // A recycled view is first removed from its old position, so that stale position can no
        // longer reach a view that now shows another row.
        viewHoldersByPosition.values.remove(view)
        viewHoldersByPosition[position] = view
        view.setup(
            videoInlineRowSpec = item,
            position = position,
            listAdapter = this,
            onItemOrViewAllClicked = { clickedPosition -> onCarouselItemClick(item, clickedPosition) }
        )
    }

    private fun onCarouselItemClick(presentation: VideoInlineRowSpec, position: Int?) {
        onClick(presentation.orderedProductList, presentation.category, position)
    }

    override fun onItemRecycled(holder: SingleViewHolder<VideoCarouselRowView>) {
    }

    override fun createItemViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SingleViewHolder<VideoCarouselRowView> {
        val view = VideoCarouselRowView(parent.context)
        view.setMarginsNullable(0, 0, 0, 0)
        return SingleViewHolder(view)
    }

    fun setActivePosition(position: Int) {
        viewHoldersByPosition[selectedPosition]?.setInactive()
        viewHoldersByPosition[position]?.makeActive()
        selectedPosition = position
    }

    fun activateVisibleItem() {
        // if already set and visible do nothing
        if (viewHoldersByPosition[selectedPosition]?.isVisibleOnScreen() == true) {
            return
        }
        // Otherwise the lowest visible position wins. With row 3 selected but scrolled away and
        // rows 4 and 5 on screen, row 4 becomes active.
        for (i in 0..itemCount) {
            val item = viewHoldersByPosition[i]
            if (item?.isVisibleOnScreen() == true) {
                if (i != selectedPosition) {
                    setActivePosition(i)
                }
                break // break as soon as the first activatable view is found
            }
        }
    }
}
