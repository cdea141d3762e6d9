/*
 * Groups three string Preferences keys, for account, date and version, into one value.
 */
package app.checkkey

import androidx.datastore.preferences.core.Preferences

internal data class CheckKey(
    val accountKey: Preferences.Key<String>,
    val dateKey: Preferences.Key<String>,
    val versionKey: Preferences.Key<String>
)
