/*
 * Partial updates for TabStateReducer: either nothing, or new tab specs keyed by tab id.
 */
package app.carousel

import com.dorrenia.wish.api.model.TabbedItemRowTabSpec

sealed class TabState {
    object Empty : TabState()
    class TabSpecsUpdate(val tabSpecs: Map<String, TabbedItemRowTabSpec>) : TabState()
}
