/*
 * Opens a version-1 SQLite database through NoBackupDatabaseContext and keeps a single table,
 * ftr_key_value, mapping unique non-null text keys to nullable text values. Any version upgrade
 * drops the table and recreates it empty, discarding every stored pair.
 */
package app.cache

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class KeyValueDbHelper(
    context: Context,
    dbName: String,
) : SQLiteOpenHelper(NoBackupDatabaseContext(context), dbName, null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        createKeyValueTable(db)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS ftr_key_value")
        createKeyValueTable(db)
    }

    private fun createKeyValueTable(db: SQLiteDatabase) {
        // The UNIQUE constraint on _key is what lets KeyValueStore.writeValue overwrite an
        // existing key instead of adding a second row.
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS ftr_key_value (
                _id    INTEGER PRIMARY KEY AUTOINCREMENT,
                _key   TEXT NOT NULL UNIQUE,
                _value TEXT
            );
            """.trimIndent()
        )
    }
}
