/*
 * Sets the shape of an analytics storage backend: subclasses supply the raw queries and writes,
 * and the synchronized methods here name processes and page through entries. A process name is
 * built from the elapsed-realtime clock, registered, and returned so later loads can pass it back.
 * These loads fetch only entries in state 1.
 */
package app.analytics

import android.os.SystemClock
import app.analytics.config.AnalyticsOptions

internal abstract class AnalyticEntryStore(val options: AnalyticsOptions) {

    @Synchronized
    fun startProcess(entryType: String): String {
        // The name comes from milliseconds since boot, so two calls in the same millisecond
        // produce the same name.
        val processName = "proc-${SystemClock.elapsedRealtime()}"
        registerProcess(processName, entryType)
        return processName
    }

    @Synchronized
    fun loadEntries(processId: String, entryType: String): List<AnalyticEntry> {
        return loadEntriesPage(processId, entryType, 0, options.limit)
    }

    @Synchronized
    fun loadEntriesPage(processId: String, entryType: String, offset: Int, limit: Int): List<AnalyticEntry> {
        return queryEntries(processId, entryType, 1, offset, limit)
    }

    abstract fun registerProcess(processId: String, entryType: String)

    abstract fun queryEntries(
        processId: String,
        entryType: String,
        state: Int,
        offset: Int,
        limit: Int
    ): List<AnalyticEntry>

    abstract fun insertEntry(type: String, content: String, metaData: String?): Long

    abstract fun updateEntriesStatus(entries: List<AnalyticEntry>, status: Int)

    abstract fun deleteEntries(entries: List<AnalyticEntry>)

    abstract fun clearStore()
}
