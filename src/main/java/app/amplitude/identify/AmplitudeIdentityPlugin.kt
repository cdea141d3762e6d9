package app.amplitude.identify

import app.amplitude.bridge.EventBridge
import app.amplitude.bridge.EventBridgeFactory
import app.amplitude.bridge.EventType
import app.analytics3.AmplitudeEvent
import app.analytics4.AnalyticsEvent
import app.analytics5.AmplitudePlugin

/**
 * Plugin that forwards events carrying user properties to the event bridge as identify events.
 */
class AmplitudeIdentityPlugin : AmplitudePlugin {

    override lateinit var amplitude: AmplitudeEvent

    private lateinit var eventBridge: EventBridge

    private val pluginType = AmplitudePlugin.PluginType.Before

    /**
     * Only events with non-null userProperties are posted as identify events. The event itself is
     * always returned unchanged. Calling this before handleAmplitude throws, because eventBridge
     * is still uninitialised.
     */
    override fun transformEvent(event: AnalyticsEvent): AnalyticsEvent {
        event.userProperties?.let {
            eventBridge.post(eventType = EventType.IDENTIFY, event = event.toIdentifyEvent())
        }
        return event
    }

    override fun handleAmplitude(sendingAmplitude: AmplitudeEvent) {
        super.handleAmplitude(sendingAmplitude)
        // The bridge is keyed by the sending instance's API key, and each call replaces the
        // previous bridge.
        eventBridge = EventBridgeFactory.create(sendingAmplitude.config.apiKey)
            .build()
    }

    override fun getType(): AmplitudePlugin.PluginType {
        return pluginType
    }
}
