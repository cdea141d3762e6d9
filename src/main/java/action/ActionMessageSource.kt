/*
 * Serializable origin of an action message, holding a nullable WebViewOwnership role.
 */
package action

import kotlinx.serialization.Serializable
import webview.bridge2.WebViewOwnership

@Serializable
internal data class ActionMessageSource(
    val role: WebViewOwnership?
)
