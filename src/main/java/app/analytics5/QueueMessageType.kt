/*
 * Tags a queued write as either an event or a flush request.
 */
package app.analytics5

enum class QueueMessageType {
    EVENT,
    FLUSH
}
