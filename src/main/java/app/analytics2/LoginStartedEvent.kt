package app.analytics2

class LoginStartedEvent : m4.a_2() {
    init {
        // Takes no arguments, so no property map is passed.
        K0("login_user_login_started")
    }
}
