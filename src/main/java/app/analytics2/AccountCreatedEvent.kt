package app.analytics2

class AccountCreatedEvent(
    method: String
) : m4.a_2() {
    init {
        K0("signup_account_created")
        // A single required property; method can't be null here.
        J0(sortedMapOf(
            "method" to method
        ))
    }
}
