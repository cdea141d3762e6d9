/*
 * Queue entry pairing a message type with an optional event.
 */
package app.analytics5

import com.amplitude.core.events.BaseEvent

data class WriteQueueMessage(val type: QueueMessageType, val event: BaseEvent?)
