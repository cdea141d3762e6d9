package app.analytics2

class PushClickedEvent : m4.a_2() {
    init {
        // Takes no arguments, so J0 is never called here.
        K0("growth_push_clicked")
    }
}
