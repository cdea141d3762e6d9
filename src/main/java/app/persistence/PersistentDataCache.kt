/*
 * Base for caches that load their state from JSON on disk and write it back on a background
 * thread. Subclasses supply the file names, the data to save and the parsing. If primaryFileName
 * is set, the base uses a file in app-private storage; otherwise it uses LoginPreferences under
 * secondaryFileName, with an optional fallback pair read when the main load yields nothing. Calls
 * to scheduleSave are merged on the main thread through a dirty flag, and the writes run in order
 * on one low-priority thread. Depending on saveMode, coming to the foreground also runs
 * performSave, and PERIODIC repeats it every 30 seconds.
 */
package app.persistence

import com.google.gson.stream.JsonReader
import android.util.JsonWriter
import jsonparser.JsonParser
import app.config.AppConfig
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.device.JsonArrays
import app.device.LoginPreferences
import app.attrs.AppContextHolder
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import org.json.JSONObject

abstract class PersistentDataCache {
    /**
     * Both PERIODIC and ON_FOREGROUND run performSave on each return to the foreground; only
     * PERIODIC re-posts it every saveDelayMs afterwards. MANUAL leaves saving to scheduleSave and
     * direct calls.
     */
    enum class SaveMode {
        PERIODIC,
        ON_FOREGROUND,
        MANUAL
    }

    private val saveDelayMs = 30_000L
    private var handler: Handler? = Handler(Looper.getMainLooper())
    /**
     * Set by scheduleSave and cleared by saveIfDirty, so several scheduleSave calls made before
     * the posted flush runs collapse into one write.
     */
    private var dirty = false
    private var saving = false
    /**
     * Has one worker thread, so writes run one at a time in the order they were queued;
     * clearPersistedData relies on this to wait for them.
     */
    private var executor: ExecutorService? = null
    private var flushTask: Runnable? = Runnable { flushDirty() }
    /**
     * After each run it re-posts itself saveDelayMs later (PERIODIC mode only), so the gap is
     * measured from the end of one performSave to the start of the next.
     */
    private var periodicTask: Runnable? = Runnable { runSaveGuarded() }

    init {
        executor = Executors.newFixedThreadPool(1, ThreadFactory { newLowPriorityThread(it) })
        AppConfig.getInstance().addListener(object : AppConfig.Listener {
            override fun onBackground() {}
            // Foregrounding runs a save right away in both automatic modes. Logging out only drops
            // the queued periodic run and deletes no data.
            override fun onForeground() {
                if (saveMode == SaveMode.PERIODIC || saveMode == SaveMode.ON_FOREGROUND) {
                    scheduleForegroundSave()
                }
            }

            override fun onLoggedOut() {
                cancelScheduledSave()
            }
        })
    }

    open fun load(): Boolean = loadWithContext(Bundle())

    open fun loadWithContext(context: Bundle): Boolean {
        // When loading is disabled this returns before onLoaded, so that hook runs only when a
        // load is attempted.
        if (!isLoadEnabled) return false
        var loaded = false

        // The secondary store is read only when no primary name is set, not when the primary file
        // is missing or unreadable; a failed primary read goes on to the fallback step instead.
        if (hasPrimaryFile()) {
            ensureInitialized()
            var inputStream: FileInputStream? = null
            var inputStreamReader: InputStreamReader? = null
            var jsonReader: JsonReader? = null
            // Any error while opening, reading or parsing is swallowed, so a missing or corrupt
            // file just leaves loaded false.
            try {
                val app = AppContextHolder.getContext()
                inputStream = app.openFileInput(primaryFileName)
                inputStreamReader = InputStreamReader(inputStream, "UTF-8")
                jsonReader = JsonReader(inputStreamReader)
                val cachedObject = JsonParser().parse(jsonReader)
                if (cachedObject != null) {
                    loaded = parseData(cachedObject, context)
                }
            } catch (_: Throwable) {
            }
            try {
                jsonReader?.close()
            } catch (_: Throwable) {
            }
            try {
                inputStreamReader?.close()
            } catch (_: Throwable) {
            }
            try {
                inputStream?.close()
            } catch (_: Throwable) {
            }
        } else if (hasSecondaryFile()) {
            ensureInitialized()
            val cachedObject = LoginPreferences.readJson(secondaryFileName)
            if (cachedObject != null) {
                loaded = parseData(cachedObject, context)
            }
        }

        // Nothing usable in the main store: try the fallback store if the subclass allows it.
        if (!loaded && shouldLoadFallback()) {
            // Uses the same precedence as the main load: the app-private file when
            // fallbackFileName is set, otherwise legacyFileName in LoginPreferences. Results go to
            // parseFallback, not parseData.
            if (hasPrimaryFallbackFile()) {
                ensureInitialized()
                var inputStream: FileInputStream? = null
                var inputStreamReader: InputStreamReader? = null
                var jsonReader: JsonReader? = null
                try {
                    val app = AppContextHolder.getContext()
                    inputStream = app.openFileInput(fallbackFileName)
                    inputStreamReader = InputStreamReader(inputStream, "UTF-8")
                    jsonReader = JsonReader(inputStreamReader)
                    val fallbackObject = JsonParser().parse(jsonReader)
                    if (fallbackObject != null) {
                        loaded = parseFallback(fallbackObject, context)
                    }
                } catch (_: Throwable) {
                }
                try {
                    jsonReader?.close()
                } catch (_: Throwable) {
                }
                try {
                    inputStreamReader?.close()
                } catch (_: Throwable) {
                }
                try {
                    inputStream?.close()
                } catch (_: Throwable) {
                }
            } else if (hasFallbackFile()) {
                ensureInitialized()
                val fallbackObject = LoginPreferences.readJson(legacyFileName)
                if (fallbackObject != null) {
                    loaded = parseFallback(fallbackObject, context)
                }
            }
        }

        // Runs whether or not anything was loaded.
        onLoaded()
        return loaded
    }

    /**
     * In-memory state is cleared and re-initialised first. With resetPersisted false the disk data
     * stays, and a later load brings it back.
     */
    open fun reset(resetPersisted: Boolean) {
        clearInMemory()
        ensureInitialized()
        if (resetPersisted) {
            clearPersistedData()
        }
    }

    open fun scheduleSave() {
        // With neither a primary nor a secondary name there is nowhere to write, so the call does
        // nothing. For example, three calls before the main thread gets to run post three flushes:
        // the first writes once and clears dirty, and the other two find it false and return.
        if (hasSecondaryFile() || hasPrimaryFile()) {
            dirty = true
            flushTask?.let {
                handler?.post(it)
            }
        }
    }

    open fun saveIfDirty() {
        if (!dirty) return
        val data = pendingData
        dirty = false

        if (hasPrimaryFile()) {
            val fileName = primaryFileName
            // On the primary path a null pendingData means no write, yet dirty has already been
            // cleared. The secondary path passes the value, null included, on to
            // LoginPreferences.writeJson.
            if (data != null) {
                executor?.execute {
                    writeJsonToStream(fileName, data)
                }
            }
        } else if (hasSecondaryFile()) {
            val fileName = secondaryFileName
            executor?.execute {
                writeJsonToFile(fileName, data)
            }
        }
    }

    abstract fun performSave()

    protected abstract val saveMode: SaveMode

    protected open val fallbackFileName: String?
        get() = null

    protected open val legacyFileName: String?
        get() = null

    protected abstract val primaryFileName: String?
    protected abstract val secondaryFileName: String?
    protected abstract val isLoadEnabled: Boolean
    protected abstract val pendingData: JSONObject?

    protected abstract fun ensureInitialized()
    protected abstract fun parseData(data: JSONObject, context: Bundle): Boolean
    protected abstract fun clearInMemory()

    protected open fun onLoaded() {
    }

    protected open fun shouldLoadFallback(): Boolean = false

    protected open fun parseFallback(data: JSONObject, context: Bundle): Boolean = false

    protected open fun scheduleForegroundSave() {
        handler?.post(Runnable {
            runPendingPeriodic()
        })
    }

    protected open fun cancelScheduledSave() {
        handler?.post(Runnable {
            cancelPeriodicRun()
        })
    }

    private fun flushDirty() {
        saveIfDirty()
        dirty = false
    }

    private fun runSaveGuarded() {
        if (saving) return
        saving = true
        performSave()
        saving = false
        schedulePeriodicSave()
    }

    private fun runPendingPeriodic() {
        // Removing the queued run before running it now keeps a single chain. If a run is due in
        // 20 s, foregrounding saves at once and the next run is due 30 s later, so the two runs
        // never both happen.
        periodicTask?.let {
            handler?.removeCallbacks(it)
            it.run()
        }
    }

    private fun cancelPeriodicRun() {
        periodicTask?.let {
            handler?.removeCallbacks(it)
        }
    }

    private fun schedulePeriodicSave() {
        if (saveMode != SaveMode.PERIODIC) {
            return
        }

        // The app-wide switch is checked on every reschedule, so turning it off ends the chain
        // after the current run.
        if (!AppConfig.getInstance().isPeriodicSaveEnabled()) {
            return
        }

        periodicTask?.let {
            handler?.postDelayed(it, saveDelayMs)
        }
    }

    private fun hasPrimaryFile(): Boolean = primaryFileName != null

    private fun hasSecondaryFile(): Boolean = secondaryFileName != null

    private fun hasFallbackFile(): Boolean = legacyFileName != null

    private fun hasPrimaryFallbackFile(): Boolean = fallbackFileName != null

    private fun clearPersistedData() {
        // A flush that is already posted is removed so it cannot write the data back after it has
        // been deleted.
        flushTask?.let {
            handler?.removeCallbacks(it)
        }
        // Writes already queued on the executor finish first, so none lands after the delete.
        try {
            executor?.submit(Runnable {})?.get()
        } catch (_: Throwable) {
        }

        if (hasPrimaryFile()) {
            try {
                val app = AppContextHolder.getContext()
                app.deleteFile(primaryFileName)
            } catch (_: Throwable) {
            }
        } else if (hasSecondaryFile()) {
            LoginPreferences.writeJson(secondaryFileName, null)
        }

        clearFallbackFiles()
    }

    private fun clearFallbackFiles() {
        if (hasPrimaryFallbackFile()) {
            try {
                val app = AppContextHolder.getContext()
                app.deleteFile(fallbackFileName)
            } catch (_: Throwable) {
            }
        } else if (hasFallbackFile()) {
            LoginPreferences.writeJson(legacyFileName, null)
        }
    }

    /**
     * Minimum priority keeps background writes from competing with the main thread for CPU.
     */
    private fun newLowPriorityThread(runnable: Runnable): Thread {
        val thread = Thread(runnable)
        thread.priority = Thread.MIN_PRIORITY
        return thread
    }

    private fun writeJsonToStream(fileName: String?, data: JSONObject) {
        var outputStream: FileOutputStream? = null
        try {
            val app = AppContextHolder.getContext()
            // MODE_PRIVATE truncates any existing file. If the file cannot be opened, nothing is
            // written.
            outputStream = app.openFileOutput(fileName, Context.MODE_PRIVATE)
        } catch (_: Throwable) {
            return
        }

        var outputStreamWriter: OutputStreamWriter? = null
        var jsonWriter: JsonWriter? = null
        try {
            outputStreamWriter = OutputStreamWriter(outputStream, "UTF-8")
            jsonWriter = JsonWriter(outputStreamWriter)
            JsonArrays.writeJson(data, jsonWriter)
            // Closing here flushes the JSON into the file. If writing fails partway, the error is
            // swallowed and the file holds only what was written, which a later load fails to
            // parse.
            jsonWriter.close()
        } catch (_: Throwable) {
        }

        try {
            jsonWriter?.close()
        } catch (_: Throwable) {
        }
        try {
            outputStreamWriter?.close()
        } catch (_: Throwable) {
        }
        try {
            outputStream?.close()
        } catch (_: Throwable) {
        }
    }

    private fun writeJsonToFile(fileName: String?, data: JSONObject?) {
        LoginPreferences.writeJson(fileName, data)
    }
}
