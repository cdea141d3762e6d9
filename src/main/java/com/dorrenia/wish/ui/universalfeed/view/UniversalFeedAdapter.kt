/*
 * Routes a RecyclerView list of FeedItem objects to per-type delegates. Each item is matched to
 * its renderer by comparing item.typeName with the simple class name the renderer declares. The
 * renderer's hashCode serves as the view type, so creation, attach, detach and recycling can find
 * the renderer again from the holder alone. Binding tags each row view with its item, and the
 * attach and detach callbacks read that tag back to recover the item and its index. Span,
 * exclusion and spacing queries go to the renderer only when it implements the matching interface,
 * and every lookup throws for a key that was never registered through addRenderers.
 */
package com.dorrenia.wish.ui.universalfeed.view

import app.feed.items.FeedItem
import app.feed.items.FeedItemDiffCallback
import app.feed.items.clampSpanSize
import app.feed.delegate.FeedItemDelegate
import app.address.PlaybackAction
import app.feed.adapters.SpanSizeProvider
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ui.decoration.ItemExcluder
import ui.decoration.SpaceProvider
import video.autoplay.VideoPlayerController
import android.view.ViewGroup
import com.dorrenia.wish.R

class UniversalFeedAdapter :
    ListAdapter<FeedItem, RecyclerView.ViewHolder>(FeedItemDiffCallback()),
    SpanSizeProvider,
    ItemExcluder,
    SpaceProvider {
    /**
     * Keyed by the simple name of each renderer's itemClass; getRendererForItem looks items up
     * here by typeName, so the two strings must match exactly.
     */
    private var renderersByKey: Map<String, FeedItemDelegate<*, *>> = emptyMap()
    /**
     * Reverse lookup from view type to renderer, for callbacks that get only a holder and its
     * itemViewType.
     */
    private var renderersByViewType: Map<Int, FeedItemDelegate<*, *>> = emptyMap()

    private fun getRendererViewType(renderer: FeedItemDelegate<*, *>): Int {
        return renderer.hashCode()
    }

    /**
     * The casts to ITEM and HOLDER are unchecked because of type erasure, so a mismatched item or
     * holder fails only once the renderer uses it; the same holds for the sibling helpers below.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <ITEM : FeedItem, HOLDER : RecyclerView.ViewHolder> bindPartiallyWithExpectedTypes(
        renderer: FeedItemDelegate<ITEM, HOLDER>,
        holder: RecyclerView.ViewHolder,
        item: FeedItem,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        renderer.bindItemWithPayloads(holder as HOLDER, item as ITEM, position, payloads)
    }

    @Suppress("UNCHECKED_CAST")
    private fun <ITEM : FeedItem, HOLDER : RecyclerView.ViewHolder> bindWithExpectedTypes(
        renderer: FeedItemDelegate<ITEM, HOLDER>,
        holder: RecyclerView.ViewHolder,
        item: FeedItem,
        position: Int,
    ) {
        renderer.bindItem(holder as HOLDER, item as ITEM, position)
    }

    /**
     * With two renderers for the same simple name, associateBy keeps the later one.
     */
    private fun updateRenderers(renderers: List<FeedItemDelegate<*, *>>) {
        renderersByKey = renderers.associateBy { it.itemClass.simpleName }
        renderersByViewType = renderers.associateBy { getRendererViewType(it) }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <ITEM : FeedItem, HOLDER : RecyclerView.ViewHolder> notifyAttachedWithExpectedTypes(
        renderer: FeedItemDelegate<ITEM, HOLDER>,
        holder: RecyclerView.ViewHolder,
        item: FeedItem,
        position: Int,
    ) {
        renderer.onItemBound(position, item as ITEM, holder as HOLDER)
    }

    @Suppress("UNCHECKED_CAST")
    private fun <ITEM : FeedItem, HOLDER : RecyclerView.ViewHolder> notifyDetachedWithExpectedTypes(
        renderer: FeedItemDelegate<ITEM, HOLDER>,
        holder: RecyclerView.ViewHolder,
        item: FeedItem,
        position: Int,
    ) {
        renderer.onItemUnbound(position, item as ITEM, holder as HOLDER)
    }

    @Suppress("UNCHECKED_CAST")
    private fun <ITEM : FeedItem, HOLDER : RecyclerView.ViewHolder> recycleWithExpectedType(
        renderer: FeedItemDelegate<ITEM, HOLDER>,
        holder: RecyclerView.ViewHolder,
    ) {
        renderer.onViewRecycled(holder as HOLDER)
    }

    private fun getRendererForViewType(viewType: Int): FeedItemDelegate<*, *> {
        return renderersByViewType.getValue(viewType)
    }

    private fun getRendererForItem(item: FeedItem): FeedItemDelegate<*, *> {
        return renderersByKey.getValue(item.typeName)
    }

    override fun getSpanIndex(
        position: Int,
        maxSpan: Int,
    ): Int {
        // The span comes from the item itself via clampSpanSize with the grid's maxSpan; no
        // renderer is asked.
        return getItem(position).clampSpanSize(maxSpan)
    }

    override fun shouldExclude(position: Int): Boolean {
        val item = getItem(position)
        val renderer = getRendererForItem(item)
        // Only renderers that also implement ItemExcluder can exclude a row; every other row
        // reports false.
        if (renderer is ItemExcluder) {
            return renderer.shouldExclude(position)
        }
        return false
    }

    override fun getItemViewType(position: Int): Int {
        return getRendererViewType(getRendererForItem(getItem(position)))
    }

    override fun getTopSpace(position: Int): Int? {
        return getRendererForItem(getItem(position)).let {
            // Returns null when the row's renderer is not a SpaceProvider; getSideSpace below
            // follows the same rule.
            if (it is SpaceProvider) {
                it.getTopSpace(position)
            } else {
                null
            }
        }
    }

    override fun getSideSpace(position: Int): Int? {
        return getRendererForItem(getItem(position)).let {
            if (it is SpaceProvider) {
                it.getSideSpace(position)
            } else {
                null
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        val feedItem = getItem(position)
        // The tag lets onViewAttachedToWindow and onViewDetachedFromWindow, which receive only the
        // holder, recover the bound item; the partial bind below sets it too.
        holder.itemView.setTag(R.id.item_mapping_tag, feedItem)
        bindWithExpectedTypes(getRendererForItem(feedItem), holder, feedItem, position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        return getRendererForViewType(viewType).createViewHolder(parent)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        val item = holder.itemView.getTag(R.id.item_mapping_tag) as FeedItem
        // indexOf matches by equality and gives -1 if the item has left the list since binding,
        // and that value reaches the renderer unchanged.
        val adapterPosition = currentList.indexOf(item)
        notifyAttachedWithExpectedTypes(getRendererForViewType(holder.itemViewType), holder, item, adapterPosition)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        val item = holder.itemView.getTag(R.id.item_mapping_tag) as FeedItem
        val adapterPosition = currentList.indexOf(item)
        notifyDetachedWithExpectedTypes(getRendererForViewType(holder.itemViewType), holder, item, adapterPosition)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        recycleWithExpectedType(getRendererForViewType(holder.itemViewType), holder)
    }

    /**
     * Walks the inclusive range, skipping indexes past the list end and rows whose renderer is not
     * a VideoPlayerController. With PLAY, the first playable row gets playRange up to
     * lastVisiblePosition and the return leaves the whole method; any other action calls
     * removePosition on every playable row. For range 3..7 with rows 5 and 6 playable, PLAY calls
     * playRange(5, 7) once, while another action removes 5 and then 6.
     */
    fun applyOperationToRange(
        firstVisiblePosition: Int,
        lastVisiblePosition: Int,
        operation: PlaybackAction,
    ) {
        (firstVisiblePosition..lastVisiblePosition).forEach {
            (currentList.getOrNull(it)?.let(::getRendererForItem) as? VideoPlayerController)
                ?.let { videoPlayerController ->
                    val isPlayable = videoPlayerController.isPlayable(it)
                    if (isPlayable) {
                        if (operation == PlaybackAction.PLAY) {
                            videoPlayerController.playRange(it, lastVisiblePosition)
                            return
                        } else {
                            videoPlayerController.removePosition(it)
                        }
                    }
                }
        }
    }

    /**
     * Replaces the registered set rather than extending it, since updateRenderers rebuilds both
     * maps from these arguments only.
     */
    fun addRenderers(vararg renderersToAdd: FeedItemDelegate<*, *>) {
        updateRenderers(renderersToAdd.toList())
    }

    val rendererKeys: Set<String> get() {
        return renderersByKey.keys.toSet()
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        // An empty payload list means a full rebind; otherwise the renderer gets the payloads for
        // a partial update.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            val feedItem = getItem(position)
            holder.itemView.setTag(R.id.item_mapping_tag, feedItem)
            bindPartiallyWithExpectedTypes(getRendererForItem(feedItem), holder, feedItem, position, payloads)
        }
    }
}
