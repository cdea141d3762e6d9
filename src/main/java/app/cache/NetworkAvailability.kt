/*
 * Four network availability states, with LOST and UNKNOWN kept distinct from UNAVAILABLE.
 */
package app.cache

public enum class NetworkAvailability {
    AVAILABLE,
    UNAVAILABLE,
    LOST,
    UNKNOWN
}
