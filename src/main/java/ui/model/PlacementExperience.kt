/*
 * A sealed hierarchy where every experience carries a session id, a token, an optional page id and
 * a placement context, and each subclass adds one payload. A when over it covers both subclasses
 * without an else branch.
 */
package ui.model

import com.raltetia.core.model.placement.Placement
import com.raltetia.core.model.placement.PlacementContext
import plugin.Plugin

sealed class PlacementExperience(
    val sessionId: String,
    val token: String,
    val pageId: String?,
    val placementContext: PlacementContext,
) {
    /**
     * Experience whose payload is a list of plugins.
     */
    class PluginsPlacementExperience(
        sessionId: String,
        token: String,
        pageId: String?,
        placementContext: PlacementContext,
        val plugins: List<Plugin>,
    ) : PlacementExperience(sessionId, token, pageId, placementContext)

    /**
     * Experience whose payload is a list of placements.
     */
    class PlacementsPlacementExperience(
        sessionId: String,
        token: String,
        pageId: String?,
        placementContext: PlacementContext,
        val placements: List<Placement>,
    ) : PlacementExperience(sessionId, token, pageId, placementContext)
}
