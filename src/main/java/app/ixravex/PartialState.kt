package app.ixravex

/** Why the authentication browser ended without a redirect; description() is the "reason" sent back. */
enum class PartialState(private val reason: String) {
    FAILED("failed"),
    ALREADY_IN_PROGRESS("alreadyInProgress"),
    USER_CANCELED("userCanceled");

    fun description(): String = reason
}
