/*
 * Holds messages for a component until it is ready, then forwards them to the target bridge.
 * Messages sent while it is ready go straight through. markReady sets the flag and then drains the
 * backlog in arrival order. Each send or enqueue is logged to the sink when one is given.
 */
package app.webmessage

import analytics2.AnalyticsEvent
import analytics2.EventSink
import app.logging.failureFrom
import logging.bridge.toLogEntry

/**
 * As a data class, equality and hashCode use only componentName and target. The ready flag and the
 * queue are ignored.
 */
internal data class MessageQueue(
    val componentName: String,
    val target: MessageBridge
) {
    var ready = false
    private val queue = mutableListOf<WebViewMessage>()

    fun markReady(sink: EventSink?) {
        ready = true
        try {
            flush(sink)
        } catch (e: IllegalStateException) {
            failureFrom(this, "Failed to dequeue messages for component $componentName")
        }
    }

    fun flush(sink: EventSink?) {
        check(ready) { "Tried to dequeue messages before the component is ready." }
        // ready is true at this point, so sendOrQueue delivers each message and never adds to the
        // list it is iterating.
        queue.forEach {
            sendOrQueue(it, sink)
        }
        queue.clear()
    }

    fun sendOrQueue(message: WebViewMessage, sink: EventSink?) {
        if (ready) {
            sink?.send(
                AnalyticsEvent.MESSAGE_QUEUE_MESSAGE_SENT.toLogEntry()
                    .with(message)
                    .with(this)
            )
            target.handleMessage(message)
        } else {
            sink?.send(
                AnalyticsEvent.MESSAGE_QUEUE_MESSAGE_QUEUED.toLogEntry()
                    .with(message)
                    .with(this)
            )
            queue.add(message)
        }
    }
}
