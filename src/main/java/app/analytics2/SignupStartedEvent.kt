package app.analytics2

class SignupStartedEvent : m4.a_2() {
    init {
        // Takes no arguments, so no property map is passed.
        K0("signup_create_account_started")
    }
}
