/*
 * Amplitude error event whose error_url is always set and whose error_code is added only when the
 * code is non-null.
 */
package app.analytics2

class ErrorEvent(
    errorUrl: String,
    errorCode: String?
) : com.amplitude.core.events.BaseEvent() {
    init {
        eventType = "general_error_encountered"
        eventProperties = sortedMapOf(*listOfNotNull(
            errorCode?.let {
                "error_code" to it
            },
            "error_url" to errorUrl
        ).toTypedArray())
    }
}
