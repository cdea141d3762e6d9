/*
 * Wraps KeyValueDbHelper in synchronized read, write and delete operations on string pairs in
 * ftr_key_value. The database is opened lazily on the first operation, not at construction. Every
 * failure is logged through Logger2.d with dbName as the tag and turned into false, null or
 * nothing. As a result, callers cannot tell a missing key from a failed read.
 */
package app.cache

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteOpenHelper
import java.io.Closeable

internal class KeyValueStore private constructor(
    private val helper: SQLiteOpenHelper,
    private val dbName: String,
) : Closeable {
    /**
     * Passing applicationContext keeps the store from holding on to an Activity or other
     * short-lived context.
     */
    constructor(context: Context, name: String) : this(
        helper = KeyValueDbHelper(context.applicationContext, name),
        dbName = name
    )

    private val db by lazy {
        helper.writableDatabase
    }

    override fun close() = helper.close()

    @Synchronized
    fun deleteValue(key: String): Boolean =
        runCatching {
            // Returns true only when a row was actually removed; deleting an absent key yields
            // false.
            db.delete("ftr_key_value", "_key = ?", arrayOf(key)) > 0
        }
            .onFailure { exception ->
                Logger2.d(dbName, "deleteValue($key) failed", exception, true)
            }
            .getOrDefault(false)

    @Synchronized
    fun readValue(key: String): String? =
        runCatching {
            // The limit of "1" matches the unique key, which allows at most one row per key
            // anyway.
            db.query(
                "ftr_key_value",
                arrayOf("_value"),
                "_key = ?",
                arrayOf(key),
                null,
                null,
                null,
                "1"
            ).use { cursor ->
                if (cursor.moveToFirst()) {
                    cursor.getString(0)
                } else {
                    null
                }
            }
        }
            .onFailure { exception ->
                Logger2.d(dbName, "getValue($key) failed", exception, true)
            }
            .getOrNull()

    @Synchronized
    fun writeValue(key: String, value: String) {
        ContentValues(2).apply {
            put("_key", key)
            put("_value", value)
        }.let { values ->
            runCatching {
                // With the unique _key, REPLACE deletes an existing row and inserts a new one, so
                // an overwritten key gets a new _id.
                db.replace("ftr_key_value", null, values)
            }
                .onFailure { exception ->
                    Logger2.d(dbName, "setValue($key) failed", exception, true)
                }
        }
    }
}
