package anr

import com.facebook.GraphResponse
import com.facebook.FacebookSdk
import com.facebook.internal.Utility
import app.crashreport.c_2
import app.crashreport.k_2
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import org.json.JSONArray
import org.json.JSONException
import java.util.concurrent.atomic.AtomicBoolean

object AnrReporter {
    private val started = AtomicBoolean();

    @Synchronized
    @JvmStatic
    fun start() {
        if (CrashShieldHandler.isObjectCrashing(AnrReporter::class.java)) return;

        try {
            // Only the first call proceeds. Later calls return even if that first call failed
            // after this point.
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
            if (Utility.U()) return;

            val files = k_2.l();
            val reports = files.mapTo(ArrayList(files.size)) { c_2.a_2.d(it) };
            // Keeps the reports whose f() is true, ordered by compareReports.
            val uploadable = reports.filterTo(ArrayList()) { it.f() }.sortedWith { a, b -> compareReports(a, b) };
            val array = JSONArray();
            for (i in 0 until minOf(uploadable.size, 5)) { // Send at most 5 anr report at once
                array.put(uploadable[i]);
            }
            k_2.s("anr_reports", array) { response ->
                onUploadResponse(uploadable, response)
            }
        } catch (t: Throwable) {
            CrashShieldHandler.handleThrowable(t, AnrReporter::class.java)
        }
    }

    private fun compareReports(a: c_2, b: c_2): Int {
        if (CrashShieldHandler.isObjectCrashing(AnrReporter::class.java)) return 0;

        return try {
            // A comparison that throws counts as equal, so sorting still finishes.
            a.b(b)
        } catch (t: Throwable) {
            CrashShieldHandler.handleThrowable(t, AnrReporter::class.java)
            0
        }
    }

    private fun onUploadResponse(reports: List<c_2>, response: GraphResponse) {
        if (CrashShieldHandler.isObjectCrashing(AnrReporter::class.java)) return;

        try {
            try {
                // Reports are acted on only when b() is null and the body holds success set to
                // true. A missing success key throws JSONException, which leaves the reports
                // untouched.
                if (response.b() == null && response.d()?.getBoolean("success") == true) {
                    for (r in reports) r.a();
                }
            } catch (e: JSONException) {
            }
        } catch (t: Throwable) {
            CrashShieldHandler.handleThrowable(t, AnrReporter::class.java)
        }
    }
}
