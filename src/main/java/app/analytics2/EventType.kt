/*
 * Enum of the reserved identify and group-identify event type strings.
 */
package app.analytics2

enum class EventType(val value: String) {
    Identify("\$identify"),
    GroupIdentify("\$groupidentify")
}
