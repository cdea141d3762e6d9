/*
 * Holds one analytics row read from a database cursor. The cursor's columns must come in a fixed
 * order. Equality, hashing and the text form all cover the same seven fields, so two entries built
 * from identical rows compare equal and hash alike.
 */
package app.analytics

import android.database.Cursor

internal class AnalyticEntry(
    val id: Long,
    private val type: String?,
    val content: String,
    private val state: Int,
    private val metaData: String?,
    private val processId: String?,
    private val version: String?
) {

    companion object {
        /**
         * Reads columns by position, not by name, so the query's projection must list id, type,
         * content, state, metadata, process and version in exactly that order. Type, metadata,
         * process and version (columns 1, 4, 5, 6) map to nullable fields.
         */
        fun fromCursor(cursor: Cursor): AnalyticEntry {
            val id = cursor.getLong(0)
            val entryType = cursor.getString(1)
            val content = cursor.getString(2)
            val state = cursor.getInt(3)
            val metaData = cursor.getString(4)
            val processName = cursor.getString(5)
            val version = cursor.getString(6)
            return AnalyticEntry(id, entryType, content, state, metaData, processName, version)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnalyticEntry) return false

        if (id != other.id) return false
        if (type != other.type) return false
        if (content != other.content) return false
        if (state != other.state) return false
        if (metaData != other.metaData) return false
        if (processId != other.processId) return false
        if (version != other.version) return false

        return true
    }

    /**
     * Uses the 31-multiplier fold over the same fields that equals compares, with 0 for each null
     * field, so entries that are equal also hash equal.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + content.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + (metaData?.hashCode() ?: 0)
        result = 31 * result + (processId?.hashCode() ?: 0)
        result = 31 * result + (version?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AnalyticEntry(id=$id, type=$type, content=$content, state=$state, metaData=$metaData, processId=$processId, version=$version)"
    }
}
