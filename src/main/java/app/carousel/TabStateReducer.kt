/*
 * Merges a partial TabState into the tab row's view state. Product tiles from an update are
 * written onto the matching existing tab specs. An Empty update returns the current state
 * unchanged.
 */
package app.carousel

class TabStateReducer {
    /**
     * Note: this function mutates the tab specs of the current state in place.
     */
    fun reduce(
        currentState: TabbedItemRowViewState,
        partialState: TabState,
    ): TabbedItemRowViewState {
        var newViewState = currentState
        when (partialState) {
            is TabState.TabSpecsUpdate -> {
                // Only tabs whose id is a key in the update are touched. For current tabs a and b
                // and an update for b, only b's tiles are replaced. A key whose spec has null
                // tiles clears them to an empty list.
                currentState.tabSpecs.forEach { viewStateSpec ->
                    if (partialState.tabSpecs.containsKey(viewStateSpec.tabId)) {
                        viewStateSpec.productTiles =
                            partialState.tabSpecs[viewStateSpec.tabId]?.productTiles
                                ?: emptyList()
                    }
                }
                // copy yields a new state instance around the same, already mutated list, so the
                // result differs from currentState by identity only.
                newViewState = currentState.copy(
                    tabSpecs = currentState.tabSpecs,
                )
            }
            TabState.Empty -> {} // no-op
        }
        return newViewState
    }
}
