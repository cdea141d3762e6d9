package app.analytics3

import com.amplitude.core.Amplitude as AmplitudeEvent
import com.amplitude.core.Storage as Background

interface StorageProvider {
    /**
     * The prefix defaults to null when the caller passes none.
     */
    fun getStorage(amplitude: AmplitudeEvent, prefix: String? = null): Background
}
