/*
 * Wraps a typed item list for RecyclerView and adds one header slot before the items and one
 * footer slot after them. Each slot is a LinearLayout container, and the header or footer views
 * are moved into it at bind time. Adapter positions go through toItemPosition, which subtracts one
 * when any header is not gone. getItemViewType uses that result to send each position to the
 * header slot, an item or the footer slot. Subclasses create, bind and recycle item holders only,
 * and the final overrides keep container holders away from them. The layout manager must be set on
 * the RecyclerView before this adapter is attached.
 */
package app.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feed.adapters.SpanSizeProvider
import androidx.core.view.isGone
import ui.decoration.ItemExcluder

abstract class HeaderFooterAdapter<ITEM, HOLDER : RecyclerView.ViewHolder> :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemExcluder, SpanSizeProvider {

    private class ContainerViewHolder(view: ViewGroup) : RecyclerView.ViewHolder(view)
    private class HeaderFooterLayout(context: Context) : LinearLayout(context)

    companion object {
        /**
         * Negative values, so they stay apart from the default data view type 0 returned by
         * getDataViewType.
         */
        private const val VIEW_TYPE_HEADER = -1
        private const val VIEW_TYPE_FOOTER = -2
    }

    /**
     * All headers share one slot and all footers share another. Adding to or removing from these
     * lists, or changing a header's visibility, does not notify the adapter by itself.
     */
    val headers: MutableList<View> = ArrayList()
    val footers: MutableList<View> = ArrayList()
    var items: List<ITEM> = emptyList()
        set(newItems) {
            field = newItems
            // Every new list resets scrollAmount and triggers a full rebind, because no per-item
            // diff is computed.
            scrollAmount = 0
            notifyDataSetChanged()
        }

    var showFooterWhenEmpty: Boolean = false
    private var scrollAmount: Int = 0

    /**
     * Returns how many spans an entry takes. Header and footer slots take the full maxSpanSize so
     * they fill a row, and items take getItemSpan of their item, which is 1 unless overridden.
     */
    final override fun getSpanIndex(position: Int, maxSpanSize: Int): Int {
        return when (getItemViewType(position)) {
            VIEW_TYPE_HEADER, VIEW_TYPE_FOOTER -> maxSpanSize
            else -> getItemSpan(items[toItemPosition(position)])
        }
    }

    override fun shouldExclude(position: Int): Boolean {
        return when (getItemViewType(position)) {
            VIEW_TYPE_HEADER, VIEW_TYPE_FOOTER -> true
            else -> false
        }
    }

    /**
     * Only called for item positions, never for header or footer slots.
     */
    open fun getItemSpan(item: ITEM): Int = 1

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Stores the layout manager for createHeaderFooterLayout, which reads a grid's
        // orientation. Attaching the adapter before a layout manager is set throws here.
        layoutManagerSafe = recyclerView.layoutManager
            ?: throw IllegalStateException("Header footer adapter requires setting the LayoutManager on the recycler view before attaching the adapter.")
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        layoutManagerSafe = null
    }

    /**
     * Adds a footer slot, plus a header slot when a header is visible, e.g. 3 items give 5;
     * no items give 0 unless showFooterWhenEmpty.
     */
    final override fun getItemCount(): Int =
        if (items.isEmpty() && !showFooterWhenEmpty) 0 else items.size + 1 + countVisibleHeaders()

    final override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder =
        when (viewType) {
            VIEW_TYPE_HEADER, VIEW_TYPE_FOOTER -> parent.context.createHeaderFooterLayout().apply {
                // Containers fill the parent across the scroll axis and wrap along it. A vertical
                // layout gives width MATCH_PARENT and height WRAP_CONTENT, and a horizontal one
                // gives the reverse.
                layoutParams = ViewGroup.LayoutParams(
                    if (orientation == LinearLayout.VERTICAL) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT,
                    if (orientation == LinearLayout.VERTICAL) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
                )
            }.let(::ContainerViewHolder)
            else -> createItemViewHolder(parent, viewType)
        }

    @Suppress("UNCHECKED_CAST")
    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Container holders receive the actual header or footer views. Every other holder is an
        // item holder and gets the item at the header-adjusted position.
        if (holder is ContainerViewHolder) {
            val headerFooterLayout = holder.itemView as HeaderFooterLayout
            headerFooterLayout.attachViews(
                when (getItemViewType(position)) {
                    // The header slot gets the headers; the footer slot gets the footers.
                    VIEW_TYPE_HEADER -> headers
                    else -> footers
                }
            )
        } else {
            val itemPosition = toItemPosition(position)
            bindItem(
                holder as HOLDER,
                items[itemPosition],
                itemPosition
            )
        }
    }

    /**
     * Position source for onViewAttachedToWindow; adapterPosition unless a subclass overrides it.
     */
    protected open fun getHolderPosition(holder: RecyclerView.ViewHolder): Int = holder.adapterPosition

    final override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder !is ContainerViewHolder) {
            // Converts to a list index, e.g. adapter position 2 with a visible header gives item
            // 1.
            val pos = toItemPosition(getHolderPosition(holder))
            onItemAttached(pos, items[pos], holder as HOLDER)
        }
    }

    open fun onItemAttached(position: Int, item: ITEM, holder: HOLDER) {}
    abstract fun createItemViewHolder(parent: ViewGroup, viewType: Int): HOLDER
    abstract fun bindItem(holder: HOLDER, item: ITEM, pos: Int)
    abstract fun onItemRecycled(holder: HOLDER)

    /**
     * Example with a visible header and 3 items: position 0 maps to -1 and is the header,
     * positions 1 to 3 map to items 0 to 2, and position 4 maps to 3, which equals items.size, so
     * it is the footer. Without a visible header the footer sits at position 3.
     */
    final override fun getItemViewType(position: Int): Int =
        when (toItemPosition(position)) {
            in Int.MIN_VALUE until 0 -> VIEW_TYPE_HEADER
            in items.size..Int.MAX_VALUE -> VIEW_TYPE_FOOTER
            else -> getDataViewType(toItemPosition(position))
        }

    final override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Emptying a recycled container frees its header or footer views so that another container
        // can adopt them.
        if (holder is ContainerViewHolder) {
            (holder.itemView as ViewGroup).removeAllViews()
        } else {
            onItemRecycled(holder as HOLDER)
        }
    }

    open fun getDataViewType(position: Int): Int = 0

    /**
     * Moves each view into this container. A view still held by another container is released
     * first by clearing that container, because a View can have only one parent and addView throws
     * otherwise.
     */
    private fun HeaderFooterLayout.attachViews(views: List<View>) {
        removeAllViews()
        views.forEach { view ->
            (view.parent as? HeaderFooterLayout)?.removeAllViews()
            addView(view)
        }
    }

    private fun Context.createHeaderFooterLayout() = HeaderFooterLayout(this).apply {
        // Uses the grid's orientation when the layout manager is a GridLayoutManager, whose
        // constants match LinearLayout's. Any other layout manager gives a vertical container.
        orientation = (layoutManagerSafe as? GridLayoutManager)?.orientation ?: LinearLayout.VERTICAL
    }

    private fun toItemPosition(position: Int) = position - countVisibleHeaders()

    /**
     * Counts the header slot as 1 when at least one header is not GONE, so INVISIBLE headers still
     * reserve it. With no headers, or only gone ones, the slot disappears and every item moves up
     * by one position.
     */
    private fun countVisibleHeaders() = if (headers.isNotEmpty() && headers.any { view -> !view.isGone }) 1 else 0

    private var layoutManagerSafe: RecyclerView.LayoutManager? = null
}
