/*
 * Holds two flags for the password screen; toString prints both.
 */
package app.userverification.password

data class PasswordViewState(
    val isLoading: Boolean = false,
    val requestSent: Boolean = false
) {
    override fun toString(): String = "ViewState(isLoading=$isLoading, requestSent=$requestSent)"
}
