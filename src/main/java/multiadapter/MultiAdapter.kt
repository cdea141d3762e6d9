/*
 * Presents several child adapters as one RecyclerView adapter by laying their items end to end.
 * Each call with a global position finds the owning child from running item counts, converts the
 * position to that child's local position and forwards the call. View types pass through
 * ViewTypeRegistry so that types from different children do not collide. One AdapterObserver per
 * child turns that child's change events back into global notifications on this adapter. Span,
 * exclusion and spacing queries fall back to defaults for children that do not implement those
 * interfaces.
 */
package multiadapter

import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feed.adapters.SpanSizeProvider
import ui.decoration.ItemExcluder
import ui.decoration.SpaceProvider

/**
 * Use this adapter to build a fixed ordered list of other adapters, where
 * we handle adapter positions for you.
 */
class MultiAdapter(
    adapters: Array<RecyclerView.Adapter<*>>,
    private val defaultItemHorizontalSpace: Int = 0,
    private val defaultItemVerticalSpace: Int = 0,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), SpanSizeProvider, ItemExcluder, SpaceProvider {
    @Suppress("UNCHECKED_CAST")
    private val adapters = adapters.map { it as RecyclerView.Adapter<RecyclerView.ViewHolder> }
    private val viewTypeRegistry = ViewTypeRegistry()

    init {
        // Make this adapter responsible for events from all sub adapters
        adapters.forEachIndexed { index, adapter -> adapter.registerAdapterDataObserver(AdapterObserver(index)) }
    }

    /**
     * Walks the children adding up counts until the position falls inside one. With counts 3, 0
     * and 5, position 4 sees totals 3, 3 and 8 and returns the third child. Empty children never
     * match, and a position at or past the total throws IllegalStateException.
     */
    private fun getAdapterForPosition(itemPosition: Int): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        var itemCount = 0
        adapters.forEach { adapter ->
            itemCount += adapter.itemCount
            if (itemPosition < itemCount) {
                return adapter
            }
        }
        error("Invalid item position $itemPosition, does not correspond to an adapter in MultiAdapter with $itemCount items")
    }

    /**
     * Subtracts the counts of all children before this one, as they are at call time; in the
     * example above, 4 - (3 + 0) = 1.
     */
    private fun toLocalPosition(globalPosition: Int, adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>): Int {
        val adapterIndex = adapters.indexOf(adapter)
        if (adapterIndex < 0) error("Invalid adapter passed to offsetPosition. Position $globalPosition, adapter: $adapter, adapters: $adapters")

        var itemPositionOffset = 0
        if (adapterIndex != 0) {
            adapters.subList(0, adapterIndex).forEach { adapterBefore ->
                itemPositionOffset += adapterBefore.itemCount
            }
        }
        return globalPosition - itemPositionOffset
    }

    override fun getSpanIndex(position: Int, maxSpan: Int): Int {
        val adapter = getAdapterForPosition(position)
        val localPosition = toLocalPosition(position, adapter)
        // Children that do not implement SpanSizeProvider get 1.
        return (adapter as? SpanSizeProvider)?.getSpanIndex(localPosition, maxSpan) ?: 1
    }

    override fun shouldExclude(position: Int): Boolean {
        val adapter = getAdapterForPosition(position)
        val localPosition = toLocalPosition(position, adapter)
        return (adapter as? ItemExcluder)?.shouldExclude(localPosition) ?: false
    }

    override fun getItemCount(): Int {
        var itemCount = 0
        adapters.forEach { itemCount += it.itemCount }
        return itemCount
    }

    override fun getItemViewType(position: Int): Int {
        val adapter = getAdapterForPosition(position)
        val localViewType = adapter.getItemViewType(toLocalPosition(position, adapter))
        // The registry keeps the child's own type unless another child already uses it. In that
        // case it assigns a free type counting down from Int.MAX_VALUE.
        return viewTypeRegistry.getGlobalViewType(adapter, localViewType)
    }

    override fun getTopSpace(position: Int): Int {
        val adapter = getAdapterForPosition(position)
        val localPosition = toLocalPosition(position, adapter)
        return (adapter as? SpaceProvider)?.getTopSpace(localPosition) ?: defaultItemVerticalSpace
    }

    override fun getSideSpace(position: Int): Int {
        val adapter = getAdapterForPosition(position)
        val localPosition = toLocalPosition(position, adapter)
        return (adapter as? SpaceProvider)?.getSideSpace(localPosition) ?: defaultItemHorizontalSpace
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // A layout manager must already be set or this throws. Only a GridLayoutManager gets the
        // span lookup, which is built from its span count at attach time.
        recyclerView.layoutManager?.let {
            if (it is GridLayoutManager) {
                it.spanSizeLookup = createSpanSizeLookup(it.spanCount)
            }
        } ?: throw IllegalStateException("MultiAdapter requires that you set the recycler layout manager before setting the adapter.")

        adapters.forEach { it.onAttachedToRecyclerView(recyclerView) }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val adapter = getAdapterForPosition(position)
        adapter.onBindViewHolder(holder, toLocalPosition(position, adapter))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Reverses the mapping made in getItemViewType, so the child that produced the type
        // creates the holder with its own local type.
        val wrapper = viewTypeRegistry.getWrapper(viewType)
        return wrapper.adapter.onCreateViewHolder(parent, wrapper.localViewType)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        adapters.forEach { it.onDetachedFromRecyclerView(recyclerView) }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // The holder's item view type is the global one, so the registry finds the child that
        // created it.
        viewTypeRegistry.getWrapper(holder.itemViewType).adapter.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        viewTypeRegistry.getWrapper(holder.itemViewType).adapter.onViewDetachedFromWindow(holder)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        viewTypeRegistry.getWrapper(holder.itemViewType).adapter.onViewRecycled(holder)
        super.onViewRecycled(holder)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        when {
            // No payloads means a full rebind through the two-argument overload.
            payloads.isEmpty() -> onBindViewHolder(holder, position)
            else -> {
                val adapter = getAdapterForPosition(position)
                adapter.onBindViewHolder(holder, toLocalPosition(position, adapter), payloads)
            }
        }
    }

    inner class AdapterObserver(private val adapterIndex: Int) : RecyclerView.AdapterDataObserver() {
        /**
         * Last known count of this child. onChanged carries no counts, so this is needed to tell
         * what was inserted or removed.
         */
        private var cachedItemCount = adapters[adapterIndex].itemCount

        /**
         * Adds the counts of the earlier children as they are when the event arrives.
         */
        private fun toGlobalPosition(position: Int): Int {
            var globalPosition = position
            if (adapterIndex != 0) {
                adapters.subList(0, adapterIndex).forEach { adapterBefore ->
                    globalPosition += adapterBefore.itemCount
                }
            }
            return globalPosition
        }

        override fun onChanged() {
            val oldCount = cachedItemCount
            val newCount = adapters[adapterIndex].itemCount.also { cachedItemCount = it }

            when {
                // Example: 5 items becoming 3 removes local positions 3 and 4, then marks 0 to 2
                // as changed. 2 items becoming 6 inserts 4 items at local position 2, then marks 0
                // and 1 as changed.
                oldCount == newCount -> onItemRangeChanged(0, oldCount)
                oldCount > newCount -> {
                    onItemRangeRemoved(newCount, oldCount - newCount)
                    if (newCount > 0) onItemRangeChanged(0, newCount)
                }
                oldCount < newCount -> {
                    onItemRangeInserted(oldCount, newCount - oldCount)
                    if (oldCount > 0) onItemRangeChanged(0, oldCount)
                }
            }
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            notifyItemRangeChanged(toGlobalPosition(positionStart), itemCount)
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
            notifyItemRangeChanged(toGlobalPosition(positionStart), itemCount, payload)
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            // Refreshes the cached count so a later onChanged compares against the size after this
            // insert; removals do the same.
            cachedItemCount = adapters[adapterIndex].itemCount

            val globalPosStart = toGlobalPosition(positionStart)

            // An insert at the very start of the list is reported as a full data set change
            if (globalPosStart == 0) {
                notifyDataSetChanged()
            } else {
                notifyItemRangeInserted(globalPosStart, itemCount)
            }
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            // Moves of more than one item throw IllegalStateException.
            check(itemCount == 1) { "MultiAdapter only supports moving 1 item. Tried to move $itemCount from $fromPosition to $toPosition" }
            notifyItemMoved(toGlobalPosition(fromPosition), toGlobalPosition(toPosition))
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            cachedItemCount = adapters[adapterIndex].itemCount
            notifyItemRangeRemoved(toGlobalPosition(positionStart), itemCount)
        }
    }
}
