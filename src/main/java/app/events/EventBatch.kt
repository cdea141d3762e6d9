package app.events

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject
import kotlin.coroutines.cancellation.CancellationException

/** Batch of analytics events dispatched together. */
internal class EventBatch(events: ArrayList<BaseEvent>) :
    BaseEvent(eventType = ModuleType.BATCH), AnalyticsEvent {
    var events: List<BaseEvent> = events

    /**
     * Each event is validated in turn; one that throws is dropped and the rest are kept.
     */
    override suspend fun validateEvent() {
        // Drop events whose validation throws
        events = events.filter {
            try {
                it.validateEvent()
                true
            } catch (e: CancellationException) {
                throw e
            } catch (_: Throwable) {
                false
            }
        }
    }

    override fun toJson(): JSONObject {
        // Collect each event's payload into an array
        val eventsArray = JSONArray()
        // This writes into properties, so a repeated call replaces the earlier events array.
        events.forEach { event -> eventsArray.put(event.toPayload()) }
        properties.put("events", eventsArray)

        // Return a copy of the properties
        return JSONObject(properties.toString())
    }

    override fun buildPayload(): JSONObject = CollectorJson.buildPayload(this)

    override fun isValid(): Boolean {
        // Drop events that are deferred or may not be collected.
        val eventsToRemove = mutableListOf<BaseEvent>()

        for (nextEvent in events) {
            // Events that are not AnalyticsEvent always stay in the batch.
            if (nextEvent is AnalyticsEvent) {
                // Deferred events are not sent; they are reported to the benchmark instead.
                if (nextEvent.requiresDeferral()) {
                    eventsToRemove.add(nextEvent)
                    EventApiBenchmark.instance.eventListenable.post(BenchmarkEvent(nextEvent))
                }
                // Remove the event from the list if it may not be collected
                else if (!CollectorDefaults.isCollectable(nextEvent)) {
                    eventsToRemove.add(nextEvent)
                }
            }
        }

        // Update the events list with the events to be sent
        events = events.filter { !eventsToRemove.contains(it) }

        // If there are no more events, throw the relevant error
        if (events.isEmpty()) throw EmptyBatchEvent(this)
        // Reaching here means at least one event remains; an empty batch throws EmptyBatchEvent
        // rather than returning false.
        return true
    }

    override fun requiresDeferral(): Boolean {
        // The batch itself is never deferred; deferral is decided per event in isValid.
        return false
    }

    override fun isBatch(): Boolean = true

    override suspend fun performCollection(context: Context) {
        // Start the collection for each of the events
        events.forEach {
            // Each contained event starts its own collection; the batch collects nothing itself.
            it.startCollection()
        }
    }

    override fun toString(): String {
        return events.joinToString(",", transform = { event -> event.toString() })
    }
}
