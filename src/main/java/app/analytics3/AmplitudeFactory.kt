package app.analytics3

import app.analyticscore.AmplitudeComponent
import com.amplitude.core.Amplitude

/**
 * Builds an AmplitudeComponent bound to the given Amplitude instance.
 */
interface AmplitudeFactory {
    fun create(amplitude: Amplitude): AmplitudeComponent
}
