package app.util

/**
 * Whether an app on the device can open a link: resolving the link's intent finds one, finds none,
 * or can't tell (the lookup failed or the platform hides other apps). [value] is what analytics
 * payloads carry.
 */
enum class ExternalAppAvailability(val value: String) {
    AVAILABLE("available"),
    UNAVAILABLE("unavailable"),
    UNCERTAIN("uncertain"),
}
