package integration

import app.component.DefaultComponentApi
import app.component.Integration
import app.component.IntegrationIdentifiers
import app.events.EventHandler
import app.events.EventHandlerImpl
import app.host.ModuleContainer
import config2.RemoteConfig

/**
 * Each instance gets its own DefaultComponentApi and a fresh RemoteConfig.
 */
internal class DefaultComponent(
    integration: Integration,
    integrationIdentifiers: IntegrationIdentifiers
) : ModuleContainer(
    DefaultComponentApi(integration, integrationIdentifiers),
    RemoteConfig()
), Component {

    /**
     * Created once per component, so every createMessageBridge call returns the same handler.
     */
    private val messageBridge = EventHandlerImpl(this)

    override fun createMessageBridge(): EventHandler = messageBridge
}
