package config.model

import serialization.Serializable2

/**
 * The URL defaults to null, so it may be left unset.
 */
@Serializable2
data class WebView(val onLoadDebugScriptUrl: String? = null)
