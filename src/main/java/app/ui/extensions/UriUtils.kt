/*
 * Query-string helpers for android.net.Uri.
 */
package app.ui.extensions

import android.net.Uri

internal fun Uri.appendQueryParam(key: String, value: String): Uri {
    return buildUpon()
            .appendQueryParameter(key, value)
            .build()
}
/**
 * Null gives an empty map; a repeated key keeps its first value, and a missing value becomes an
 * empty string.
 */
fun Uri?.queryParamsToMap(): Map<String, String> = this?.let { uri -> uri.queryParameterNames.associateWith { uri.getQueryParameter(it).orEmpty() } } ?: mapOf()
