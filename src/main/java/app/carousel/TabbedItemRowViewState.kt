/*
 * Immutable snapshot of a tabbed item row, defaulting to no title, no tabs, impression ID 0 and
 * empty log info.
 */
package app.carousel

import com.dorrenia.wish.api.model.TabbedItemRowTabSpec
import com.dorrenia.wish.api.model.WishTextViewSpec

data class TabbedItemRowViewState(
    val title: WishTextViewSpec? = null,
    val subtitle: WishTextViewSpec? = null,
    val tabSpecs: List<TabbedItemRowTabSpec> = listOf(),
    val impressionId: Int = 0,
    val logInfo: Map<String, String>? = mapOf()
)
