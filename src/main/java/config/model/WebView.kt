/*
 * Serializable holder for one optional URL string, defaulting to null.
 */
package config.model

import kotlinx.serialization.Serializable

@Serializable
data class WebView(val onLoadDebugScriptUrl: String? = null)
