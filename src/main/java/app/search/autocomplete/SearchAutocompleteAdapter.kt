/*
 * A RecyclerView ListAdapter for search autocomplete that sends every item to a renderer, looked
 * up by the integer value of the item's type. registerDefaultRenderers must run before any items
 * are shown, because lookups use getValue, which throws NoSuchElementException for a type with no
 * renderer. getItemViewType returns that type value, onCreateViewHolder uses it to pick the
 * renderer that builds the holder, and onBindViewHolder finds the same renderer from the item and
 * binds through unchecked casts. Exclusion queries from decorations are passed on to renderers
 * that also implement ItemExcluder.
 */
package app.search.autocomplete

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.feed.adapters.SingleViewHolder
import com.dorrenia.wish.api.model.SearchAutocompleteItem
import search.autocomplete2.MerchantProfileDelegate
import search.autocomplete2.ProductDelegate
import search.autocomplete2.TextSpecDelegate
import ui.decoration.ItemExcluder

class SearchAutocompleteAdapter :
    ListAdapter<SearchAutocompleteItem, RecyclerView.ViewHolder>(SearchAutocompleteItemDiffCallback()), ItemExcluder {
    /**
     * Keyed by SearchAutocompleteItemType.value. Each registration replaces the whole map, so
     * renderers from an earlier call are dropped.
     */
    private var renderersByType: Map<Int, AutocompleteRenderer<*, *, *>> = emptyMap()

    /**
     * Casts the holder and the item to the renderer's own types before binding.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <ITEM : SearchAutocompleteItem, V : SearchAutocompleteItemView<ITEM>, VH : SingleViewHolder<V>> bindWithExpectedTypes(
        renderer: AutocompleteRenderer<ITEM, V, VH>,
        holder: RecyclerView.ViewHolder,
        item: SearchAutocompleteItem,
        position: Int
    ) {
        // Generic erasure means neither cast is checked here. A mismatch only shows up inside the
        // renderer. Binding stays consistent because the holder was created by the renderer
        // registered under the same type value as the item.
        val typedHolder: VH = holder as VH
        renderer.bindItem(typedHolder, item as ITEM, position)
    }

    private fun getRendererForViewType(viewType: Int): AutocompleteRenderer<*, *, *> =
        renderersByType.getValue(viewType)

    private fun getRendererForItem(item: SearchAutocompleteItem): AutocompleteRenderer<*, *, *> =
        renderersByType.getValue(item.type.value)

    private fun registerRenderers(vararg renderersToAdd: AutocompleteRenderer<*, *, *>) {
        // Counts renderers per itemType and keeps only the counts above one. For example, two
        // renderers sharing a type produce one entry with count 2, and the check below fails.
        val duplicateCount = renderersToAdd.groupingBy { it.itemType }
            .eachCount()
            .filterValues { it > 1 }

        check(duplicateCount.isEmpty()) {
            "One or more Renderers have the same itemType()"
        }

        // associateBy would silently keep the last renderer for a repeated key, which is why
        // duplicates are rejected before this step.
        renderersByType = renderersToAdd.associateBy {
            it.itemType.value
        }
    }

    /**
     * A position whose renderer does not implement ItemExcluder is never excluded.
     */
    override fun shouldExclude(position: Int): Boolean {
        val renderer: AutocompleteRenderer<*, *, *> = getRendererForItem(getItem(position))
        if (renderer is ItemExcluder) {
            return renderer.shouldExclude(position)
        }
        return false
    }

    override fun getItemViewType(position: Int): Int {
        val item: SearchAutocompleteItem = getItem(position)
        // This equals item.type.value, because the renderer was found under that key.
        return getRendererForItem(item).itemType.value
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item: SearchAutocompleteItem = getItem(position)
        bindWithExpectedTypes(
            getRendererForItem(item) as AutocompleteRenderer<SearchAutocompleteItem, SearchAutocompleteItemView<SearchAutocompleteItem>, SingleViewHolder<SearchAutocompleteItemView<SearchAutocompleteItem>>>,
            holder, item, position
        )
    }

    /**
     * viewType comes from getItemViewType, so it is one of the registered keys.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return getRendererForViewType(viewType).createViewHolder(parent)
    }

    fun registerDefaultRenderers() {
        registerRenderers(
            ProductDelegate(),
            TextSpecDelegate(),
            MerchantProfileDelegate()
        )
    }
}
