package app.features

import action.ActionHandler
import api.features.GetCyveToResponse
import cyveto.CyveToActionHandler
import cyveto.CyveToActionMessenger
import app.host.ModuleProvider
import module.ActionModule

public class FeatureModule(private val dependencyContainer: ModuleProvider?) : ActionModule {
    /**
     * Each call builds a new messenger, and both layers get the same event bridge, which is null
     * without a container.
     */
    public override fun createProvider(): ActionHandler =
        CyveToActionMessenger(
            CyveToActionHandler(
                dependencyContainer = this,
                eventHandler = dependencyContainer?.eventBridge
            ),
            eventHandler = dependencyContainer?.eventBridge
        )

    /**
     * Always succeeds, with the fixed default feature list.
     */
    public fun onGetCyveTo(): Result<GetCyveToResponse?> =
        Result.success(value = GetCyveToResponse(items = defaultFeatures))

    internal companion object Defaults {
        val features: List<ApiFeature>
            get() = defaultFeatures

        // A getter, so every access builds a fresh list.
        private val defaultFeatures: List<ApiFeature>
            get() = listOf(ApiFeature(name = "internal-browser", version = 2, enabled = true))
    }
}
