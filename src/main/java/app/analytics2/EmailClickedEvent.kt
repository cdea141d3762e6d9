package app.analytics2

class EmailClickedEvent : m4.a_2() {
    init {
        // Takes no arguments, so no property map is passed.
        K0("growth_email_clicked")
    }
}
