/*
 * Holds optional Amplitude client inputs; every field defaults to null.
 */
package app.analytics2

class ClientConfig(
    val apiKey: String? = null,
    val instance: com.amplitude.android.Amplitude? = null,
    val sdkConfiguration: com.amplitude.android.Configuration? = null
)
