/*
 * Gives every Context the same Preferences DataStore named homepage_cache_data, because the
 * preferencesDataStore delegate keeps one instance per file name.
 */
package app.checkkey

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.homepageCacheDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "homepage_cache_data"
)
