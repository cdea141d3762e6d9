package app.analytics3

import app.analyticscore.AmplitudeComponent
import com.amplitude.core.Amplitude as AmplitudeEvent

/**
 * Builds an AmplitudeComponent bound to the given AmplitudeEvent instance.
 */
interface AmplitudeFactory {
    fun create(amplitude: AmplitudeEvent): AmplitudeComponent
}
