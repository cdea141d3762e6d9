package app.utils

import android.net.Uri
import app.util.UrlParser
import app.util.toLowerCaseEnglish

/**
 * Entries are lower case; schemes are lower-cased before lookup, so "HTTP" also matches.
 */
private val UNSUPPORTED_CUSTOM_URI_SCHEMES = listOf("http", "javascript", "content", "file", "data")

/**
 * Get value of a single parameter as specified by [key] from the Uri query.
 *
 * The reason for adding this extension function was to enable the method to work with opaque
 * queries too, which the stock android Uri does not.
 *
 * Takes the first value found if multiple match.
 *
 * @param key name of the query parameter.
 * @return value of the query parameter if found else `null`.
 */
internal fun Uri.getQueryParameterValue(key: String): String? =
    if (this.isOpaque) {
        // Uri.getQueryParameter throws for opaque URIs, so the raw query is parsed here; only the
        // first value of a repeated key is kept.
        UrlParser.parseQuery(this.query)[key]?.firstOrNull()
    } else {
        // Hierarchical URIs use the platform parser, which likewise returns the first matching
        // value.
        this.getQueryParameter(key)
    }

/**
 * Checks whether the lower-cased scheme of the Uri is one of [UNSUPPORTED_CUSTOM_URI_SCHEMES].
 *
 * @return True if the scheme is in the list else False.
 */
internal fun Uri.isSchemeBlocked() : Boolean =
    UNSUPPORTED_CUSTOM_URI_SCHEMES.contains(this.scheme?.toLowerCaseEnglish())
