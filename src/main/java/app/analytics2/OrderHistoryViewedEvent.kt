package app.analytics2

class OrderHistoryViewedEvent : m4.a_2() {
    init {
        // Takes no arguments, so no property map is passed.
        K0("orders_order_history_viewed")
    }
}
