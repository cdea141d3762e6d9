/*
 * Helpers for extra search query pills: joining their keys for logging, building a standalone
 * horizontal RecyclerView around an adapter, toggling a pill in a selection set, and grouping a
 * selection by type. toggleSelection mutates the caller's set in place, returns it and logs a
 * select or deselect event carrying the pill's key. groupByType then turns that set into a map of
 * type to values, using the same key-or-display-text fallback as joinQueryKeys.
 */
package app.search

import analytics.EventLogger.TrackingEvent
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.text2.findBaseActivity
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.ExtraSearchQueryModel
import com.dorrenia.wish.ui.activities.common.getPixelDimension
import ui.decoration.ItemSpacingDecoration

object ExtraSearchQueryUtil {
    @JvmStatic
    fun joinQueryKeys(extraSearchQueries: List<ExtraSearchQueryModel>): String {
        // Each model contributes its key, else its display text, else an empty string. For
        // example, key "a" plus a keyless pill named "Red" gives "a,Red".
        return extraSearchQueries.joinToString(",") { it.key?: it?.displayName?.text ?: ""}
    }

    @JvmStatic
    fun createExtraQueriesView(
        context: Context?,
        extraQueriesAdapter: ExtraSearchQueriesAdapter?
    ): RecyclerView? {
        val spacing = context?.getPixelDimension(R.dimen.horizontal_gutter_size)
        val paddingVertical = context?.getPixelDimension(R.dimen.select_criteria_item_padding)
        val paddingHorizontal = context?.getPixelDimension(R.dimen.eight_padding)
        val height = context?.getPixelDimension(R.dimen.search_suggestion_pill_height)
        // Returns null unless there is a context, an adapter and all four dimensions.
        return if (context != null && spacing != null && paddingVertical != null && paddingHorizontal != null && height != null && extraQueriesAdapter != null) {
            RecyclerView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    height
                )
                layoutManager = LinearLayoutManager(
                    findBaseActivity(),
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
                setBackgroundResource(R.color.white)
                setPadding(
                    paddingHorizontal,
                    paddingVertical,
                    paddingHorizontal,
                    paddingVertical
                )
                // Lets items scroll into the padded area instead of being clipped at the padding
                // edge.
                clipToPadding = false
                addItemDecoration(
                    ItemSpacingDecoration(
                        0,
                        0,
                        spacing,
                        0
                    )
                )
                adapter = extraQueriesAdapter
            }
        } else {
            null
        }
    }

    @JvmStatic
    fun toggleSelection(
        selectedExtraQueriesRaw: MutableSet<ExtraSearchQueryModel>,
        selectedSearchPill: ExtraSearchQueryModel,
        selectedEvent: TrackingEvent?,
        deselectedEvent: TrackingEvent?,
        extraInfo: MutableMap<String, String>?
    ): MutableSet<ExtraSearchQueryModel> {
        // Defaults to the select event and switches to the deselect event only when the pill was
        // already in the set.
        var event = selectedEvent
        if (selectedExtraQueriesRaw.contains(selectedSearchPill)) {
            selectedExtraQueriesRaw.remove(selectedSearchPill)
            event = deselectedEvent
        } else {
            // A null isExclusive counts as exclusive; only an explicit false lets pills of one
            // type coexist. For example, with A of type "color" selected, tapping exclusive B of
            // type "color" gives {B}, while tapping non-exclusive C gives {A, C}.
            if (selectedSearchPill.isExclusive != false) {
                // An exclusive pill replaces any selected pill of the same type
                val iterator = selectedExtraQueriesRaw.iterator()
                while (iterator.hasNext()) {
                    // Takes the model's fourth component as its type, removing through the
                    // iterator to avoid a concurrent modification error.
                    val (_, _, _, type) = iterator.next()
                    if (type == selectedSearchPill.type) {
                        iterator.remove()
                    }
                }
            }
            selectedExtraQueriesRaw.add(selectedSearchPill)
        }
        (extraInfo?: mutableMapOf()).apply {
            put("extra_queries", selectedSearchPill.key?: "")
        }.run {
            // With a null event, nothing is logged, but the set is still updated.
            event?.sendWithExtras(this)
        }
        return selectedExtraQueriesRaw
    }

    @JvmStatic
    fun groupByType(selectedExtraQueries: Set<ExtraSearchQueryModel>?): Map<String, List<String>> {
        val map = mutableMapOf<String, MutableList<String>>()
        // A null or empty set gives an empty map.
        if (!selectedExtraQueries.isNullOrEmpty()) {
            selectedExtraQueries.forEach {
                if (map[it.type] == null) {
                    // A query without a type is grouped under a null key, as the map of the
                    // request allows.
                    @Suppress("UNCHECKED_CAST")
                    (map as MutableMap<String?, MutableList<String>>)[it.type] = mutableListOf()
                }
                // For example, A ("color", key "red") and B ("color", no key, name "Blue") give
                // {"color": ["red", "Blue"]}, in the set's iteration order.
                val value = it.key?: it.displayName?.text ?: ""
                map[it.type]?.add(value)
            }
        }
        return map
    }
}
