/*
 * Carries the URL to open in an authentication browser and whether the session is ephemeral.
 */
package auth.browser

internal data class ShowAuthenticationBrowserRequest(
    val url: String,
    val isEphemeral: Boolean
) {
    override fun toString(): String = "ShowAuthenticationBrowserRequest(url=$url, isEphemeral=$isEphemeral)"
}
