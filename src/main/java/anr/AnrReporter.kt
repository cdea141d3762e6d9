/*
 * Loads the ANR reports saved on disk and keeps only the valid ones, sorted by compareReports. It
 * sends the first five in one "anr_reports" request and clears the reports once the server
 * confirms success. start runs its body once, uploads anything already cached if the SDK is
 * initialized, and then starts AnrWatchdog, which saves new reports for later uploads. Every entry
 * point returns early while CrashShieldHandler flags this class, and hands any throwable to
 * handleThrowable instead of throwing.
 */
package anr

import com.facebook.GraphResponse
import com.facebook.FacebookSdk
import com.facebook.internal.Utility
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.InstrumentUtility
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import org.json.JSONArray
import org.json.JSONException
import java.util.concurrent.atomic.AtomicBoolean

object AnrReporter {
    /**
     * Flag that lets start do its work only once per process.
     */
    private val started = AtomicBoolean();

    @Synchronized
    @JvmStatic
    fun start() {
        if (CrashShieldHandler.isObjectCrashing(AnrReporter::class.java)) return;

        try {
            // getAndSet returns the old value and sets true in one step. A second call returns
            // here even if the first call failed further down.
            if (started.getAndSet(true)) return;

            // Load cached report instantly
            if (FacebookSdk.isInitialized()) uploadReports();

            AnrWatchdog.start();
        } catch (t: Throwable) {
            CrashShieldHandler.handleThrowable(t, AnrReporter::class.java)
        }
    }

    @JvmStatic
    fun uploadReports() {
        if (CrashShieldHandler.isObjectCrashing(AnrReporter::class.java)) return;

        try {
            if (Utility.isDataProcessingRestricted) return;

            val files = InstrumentUtility.listAnrReportFiles();
            // Builds one InstrumentData per listed file, keeping the order of the files. Invalid
            // ones are dropped on the next line.
            val reports = files.mapTo(ArrayList(files.size)) { InstrumentData.Builder.load(it) };
            // Keeps the valid reports, ordered by compareReports.
            val uploadable = reports.filterTo(ArrayList()) { it.isValid }.sortedWith { a, b -> compareReports(a, b) };
            val array = JSONArray();
            // With 8 valid reports only indices 0 to 4 go into the request. With none, an empty
            // array is still sent.
            for (i in 0 until minOf(uploadable.size, 5)) { // Send at most 5 anr report at once
                array.put(uploadable[i]);
            }
            InstrumentUtility.sendReports("anr_reports", array) { response ->
                onUploadResponse(uploadable, response)
            }
        } catch (t: Throwable) {
            CrashShieldHandler.handleThrowable(t, AnrReporter::class.java)
        }
    }

    /**
     * Comparator for the sort. It yields 0, meaning the two reports are treated as equal, when the
     * class is flagged or compareTo throws.
     */
    private fun compareReports(a: InstrumentData, b: InstrumentData): Int {
        if (CrashShieldHandler.isObjectCrashing(AnrReporter::class.java)) return 0;

        return try {
            a.compareTo(b)
        } catch (t: Throwable) {
            CrashShieldHandler.handleThrowable(t, AnrReporter::class.java)
            0
        }
    }

    /**
     * Callback that sendReports invokes with the server's response for the upload started in
     * uploadReports.
     */
    private fun onUploadResponse(reports: List<InstrumentData>, response: GraphResponse) {
        if (CrashShieldHandler.isObjectCrashing(AnrReporter::class.java)) return;

        try {
            try {
                // Reports are acted on only when error is null and the body holds success set to
                // true. A missing success key throws JSONException, which leaves the reports
                // untouched.
                if (response.error == null && response.jsonObject?.getBoolean("success") == true) {
                    for (r in reports) r.clear();
                }
            } catch (e: JSONException) {
            }
        } catch (t: Throwable) {
            CrashShieldHandler.handleThrowable(t, AnrReporter::class.java)
        }
    }
}
