/*
 * Supplies a Storage for an Amplitude instance; prefix defaults to null.
 */
package app.analytics3

import com.amplitude.core.Amplitude
import com.amplitude.core.Storage

interface StorageProvider {
    fun getStorage(amplitude: Amplitude, prefix: String? = null): Storage
}
