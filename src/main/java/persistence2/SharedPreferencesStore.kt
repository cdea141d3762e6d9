package persistence2

import android.content.Context
import android.content.SharedPreferences
import app.logging.debugFrom
import app.util.failureFromMessage
import res.ResourceIds

/**
 * Stores strings in one private preferences file, with a resource-defined prefix put before every
 * key.
 */
internal class SharedPreferencesStore(
    private val contextProvider: () -> Context?
) : KeyValueStore {
    // Resource id of the prefix put before every key.
    private val prefixResId = ResourceIds.keyPrefix

    /**
     * Write a value to the preferences.
     *
     * @param key The key under which to store the preference value.
     *
     * @param value The value to store in the preferences, or null to remove it.
     *
     * @return The result of the request.
     */
    override suspend fun putValue(key: String, value: String?): Result<Unit> {
        // Both put and get prefix the key the same way: with prefix p, key "k" is stored as "pk".
        return context?.let { safeContext ->
            writeValue("${safeContext.getString(prefixResId)}$key", value)
        }
            ?: run {
                val errorMessage = "Failed to put value. Error: context is null"
                debugFrom(errorMessage)
                failureFromMessage(errorMessage)
            }
    }

    /**
     * Get the value of a setting from the preferences.
     *
     * @param key The key from which to return the corresponding value if it exists.
     *
     * @return The result of the request.
     */
    override suspend fun getValue(key: String): Result<String?> {
        return context?.let { safeContext ->
            readValue(key = "${safeContext.getString(prefixResId)}$key")
        } ?: run {
            val errorMessage = "Failed to get value. Error: context is null"
            debugFrom(errorMessage)
            failureFromMessage(errorMessage)
        }
    }

    /**
     * Evaluated on every access, so the context can become null between calls.
     */
    internal val context: Context?
        get() = contextProvider.invoke()

    internal fun getPreferencesFileName(): String? {
        // Returns null when there is no context or resources.
        return context?.resources?.getString(ResourceIds.preferencesFileName) ?: run {
            debugFrom("Failed to get SharedPreferences file name. Error: context is null")
            null
        }
    }

    internal fun getSharedPreferences(): SharedPreferences? {
        return context?.getSharedPreferences(getPreferencesFileName(), Context.MODE_PRIVATE) ?: run {
            debugFrom("Failed to get SharedPreferences. Error: context is null")
            null
        }
    }

    /**
     * An absent key is a success with a null value; failure means only that the preferences could
     * not be opened.
     */
    internal fun readValue(key: String): Result<String?> {
        return getSharedPreferences()?.let { safeSharedPreferences ->
            Result.success(safeSharedPreferences.getString(key, null))
        }
            ?: run {
                val errorMessage = "Failed to get value. Error: SharedPreferences is null"
                errorMessage.debugFrom(errorMessage)
                failureFromMessage(errorMessage)
            }
    }

    internal fun writeValue(key: String, value: String?): Result<Unit> {
        return getSharedPreferences()?.let { safeSharedPreferences ->
            val editor = safeSharedPreferences.edit()
            // A null value removes the entry instead of storing null.
            value?.let {
                editor.putString(key, it)
            } ?: editor.remove(key)
            // apply() updates memory at once and writes to disk in the background, so success is
            // returned before the disk write finishes.
            editor.apply()

            Result.success(Unit)
        }
            ?: run {
                val errorMessage = "Failed to put value. Error: SharedPreferences is null"
                errorMessage.debugFrom(errorMessage)
                failureFromMessage(errorMessage)
            }
    }

    companion object
}
