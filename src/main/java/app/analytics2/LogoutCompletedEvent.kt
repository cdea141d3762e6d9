package app.analytics2

class LogoutCompletedEvent : m4.a_2() {
    init {
        // Takes no arguments, so no property map is passed.
        K0("logout_user_logout_completed")
    }
}
