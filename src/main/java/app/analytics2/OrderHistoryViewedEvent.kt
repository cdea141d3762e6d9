/*
 * Amplitude event typed orders_order_history_viewed, carrying no properties.
 */
package app.analytics2

class OrderHistoryViewedEvent : com.amplitude.core.events.BaseEvent() {
    init {
        eventType = "orders_order_history_viewed"
    }
}
