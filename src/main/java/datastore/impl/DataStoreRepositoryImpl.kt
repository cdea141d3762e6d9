/*
 * Stores, reads and removes string values by key in a preferences DataStore that is chosen by this
 * repository's name and built on first use from the host's context. Each operation moves to the
 * default dispatcher. If no DataStore could be built, it returns a failure. Any exception thrown
 * during the work becomes a failure that names the key. Instances that share a name share the
 * cached DataStore.
 */
package datastore.impl

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.host.DispatcherProvider
import app.host.ModuleProvider
import app.logging.debugFrom
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

internal class DataStoreRepositoryImpl(
    dependencyContainer: ModuleProvider,
    private val dataStoreName: String
) : DataStoreRepository {

    /**
     * Built on first access. If the context is null at that moment, lazy keeps the null, so every
     * later call fails with the null-DataStore error.
     */
    private val dataStore: DataStore<Preferences>? by lazy {
        val context = dependencyContainer.viewManager.context
        if (context != null) {
            getOrCreateDataStore(context, dataStoreName)
        } else {
            debugFrom("Failed to create DataStore. Error: Context is null")
            null
        }
    }

    override suspend fun put(key: String, value: String): Result<Unit> {
        return withContext(DispatcherProvider.defaultDispatcher) {
            // Returns from the withContext block rather than the function, so the failure still
            // becomes the function's result.
            val dataStore = dataStore ?: return@withContext Result.failure(
                Exception("Failed to store data. Error: DataStore is null")
            )
            try {
                // The edit block runs as one write. An exception from it is caught below and
                // wrapped with the key.
                dataStore.edit { prefs ->
                    prefs[stringPreferencesKey(key)] = value
                }
                Result.success(Unit)
            } catch (e: Exception) {
                Result.failure(Exception("Failed to store data for key: $key", e))
            }
        }
    }

    override suspend fun get(key: String): Result<String?> {
        return withContext(DispatcherProvider.defaultDispatcher) {
            val dataStore = dataStore ?: return@withContext Result.failure(
                Exception("Failed to load data. Error: DataStore is null")
            )
            try {
                // first() takes only the current snapshot and does not keep watching. A missing
                // key gives success(null), the same as no stored value.
                val value = dataStore.data
                    .map { prefs -> prefs[stringPreferencesKey(key)] }
                    .first()
                Result.success(value)
            } catch (e: Exception) {
                Result.failure(Exception("Failed to load data for key: $key", e))
            }
        }
    }

    override suspend fun delete(key: String): Result<Unit> {
        return withContext(DispatcherProvider.defaultDispatcher) {
            val dataStore = dataStore ?: return@withContext Result.failure(
                Exception("Failed to remove data. Error: DataStore is null")
            )
            try {
                // Removing a key that is not present still succeeds.
                dataStore.edit { prefs ->
                    prefs.remove(stringPreferencesKey(key))
                }
                Result.success(Unit)
            } catch (e: Exception) {
                Result.failure(Exception("Failed to remove data for key: $key", e))
            }
        }
    }

    companion object {
        // Shared across instances so each name maps to a single DataStore.
        private val cache = ConcurrentHashMap<String, DataStore<Preferences>>()

        fun getOrCreateDataStore(context: Context, name: String): DataStore<Preferences> {
            // The factory runs only when the map has no entry for this name.
            return cache.getOrPut(name) {
                DataStoreFactory.create(context, name)
            }
        }
    }

}
