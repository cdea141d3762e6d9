/*
 * Defines the plugin contract: each plugin declares a stage type, may rewrite or drop events in
 * transformEvent, and receives Amplitude through handleAmplitude, which calls process.
 */
package app.analytics5

import com.amplitude.core.Amplitude
import com.amplitude.core.events.BaseEvent

interface AmplitudePlugin {

    enum class PluginType {
        Before,
        Enrichment,
        Destination,
        Utility,
        Observe
    }

    val type: PluginType

    fun transformEvent(event: BaseEvent): BaseEvent? {
        // Allow pass-through
        return event
    }

    fun process(amplitude: Amplitude)

    fun handleAmplitude(amplitude: Amplitude) {
        process(amplitude)
    }
}
