/*
 * Reports itself as a Before-type plugin that copies each event with non-null user properties into
 * a bridge event, sends it on the identify channel, and returns the original event unchanged.
 */
package app.amplitude.identify

import com.amplitude.core.Amplitude
import com.amplitude.core.events.BaseEvent
import com.amplitude.core.platform.Plugin as AmplitudePlugin
import com.amplitude.eventbridge.EventBridge
import com.amplitude.eventbridge.EventBridgeContainer
import com.amplitude.eventbridge.EventChannel

/**
 * Plugin that forwards events carrying user properties to the event bridge as identify events.
 */
class AmplitudeIdentityPlugin : AmplitudePlugin {

    override lateinit var amplitude: Amplitude

    private lateinit var eventBridge: EventBridge

    private val pluginType = AmplitudePlugin.Type.Before

    override fun execute(event: BaseEvent): BaseEvent {
        event.userProperties?.let {
            eventBridge.sendEvent(EventChannel.IDENTIFY, event.toIdentifyEvent())
        }
        return event
    }

    /**
     * Must run before execute, since execute reads the lateinit eventBridge; the bridge comes from
     * the container instance for this configuration's API key.
     */
    override fun setup(sendingAmplitude: Amplitude) {
        super.setup(sendingAmplitude)
        eventBridge = EventBridgeContainer.getInstance(sendingAmplitude.configuration.apiKey)
            .eventBridge
    }

    override val type: AmplitudePlugin.Type
        get() = pluginType
}
