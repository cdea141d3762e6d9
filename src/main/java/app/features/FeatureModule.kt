/*
 * Answers feature queries with a fixed list and supplies the action handler, passing this module
 * and the nullable event bridge into it.
 */
package app.features

import action.ActionHandler
import api.features.GetCyveToResponse
import cyveto.CyveToActionHandler
import cyveto.CyveToActionMessenger
import app.host.ModuleProvider
import feature.ActionHandlerProvider

internal class FeatureModule(private val dependencyContainer: ModuleProvider?) : ActionHandlerProvider {
    /**
     * Getter builds a new messenger and handler on every access.
     */
    override val actionHandler: ActionHandler
        get() = CyveToActionMessenger(
            CyveToActionHandler(this, dependencyContainer?.eventBridge),
            dependencyContainer?.eventBridge
        )

    fun onGetCyveTo(): Result<GetCyveToResponse> =
        Result.success(value = GetCyveToResponse(cyveTo = defaultFeatures))

    internal companion object Defaults {
        val features: List<ApiFeature>
            get() = defaultFeatures

        // Rebuilt on each read, so mutating a returned ApiFeature never alters later results.
        private val defaultFeatures: List<ApiFeature>
            get() = listOf(ApiFeature(name = "internal-browser", version = 2, enabled = true))
    }
}
