package app.analytics5

import com.amplitude.core.Amplitude as AmplitudeEvent
import com.amplitude.core.events.BaseEvent as AnalyticsEvent

interface AmplitudePlugin {

    enum class PluginType {
        Before,
        Enrichment,
        Destination,
        Utility,
        Observe
    }

    val type: PluginType

    fun transformEvent(event: AnalyticsEvent): AnalyticsEvent? {
        // Allow pass-through
        return event
    }

    fun process(amplitude: AmplitudeEvent)

    /**
     * By default this only forwards to process; an override that skips process drops the event.
     */
    fun handleAmplitude(amplitude: AmplitudeEvent) {
        process(amplitude)
    }
}
