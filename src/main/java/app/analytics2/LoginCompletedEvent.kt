package app.analytics2

class LoginCompletedEvent(
    method: String
) : m4.a_2() {
    init {
        K0("login_user_login_completed")
        // A single required property; method can't be null here.
        J0(sortedMapOf(
            "method" to method
        ))
    }
}
