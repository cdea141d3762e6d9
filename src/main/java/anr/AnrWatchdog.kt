/*
 * Polls every 500 ms on a background thread for processes in error state. Each NOT_RESPONDING
 * entry with this process's uid leads to capturing the main thread's stack and saving it as an
 * InstrumentData report, which AnrReporter.uploadReports later loads. lastStack holds the stack of
 * the last saved report, so an unchanged stack on later polls is not saved again. A stack is only
 * saved when InstrumentUtility judges the main thread to be SDK-related.
 */
package anr

import com.facebook.FacebookSdk
import android.app.ActivityManager
import android.content.Context
import android.os.Looper
import android.os.Process
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.InstrumentUtility
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

object AnrWatchdog {
    /**
     * Delay between the starts of two checks, in milliseconds.
     */
    private const val CHECK_INTERVAL = 500L; // ms
    /**
     * Uid of this process, compared with each error-state entry so other apps' ANRs are ignored.
     */
    private val myUid = Process.myUid();
    /**
     * A single thread, so the checks run one after another and never overlap.
     */
    private val scheduler = Executors.newSingleThreadScheduledExecutor();
    /**
     * Stack of the most recently saved report, used to skip saving the same stack twice in a row.
     */
    private var lastStack: String? = "";
    private val checkTask = Runnable { checkAnr() }

    private fun checkAnr() {
        // Every entry point returns early when CrashShieldHandler.isObjectCrashing reports this class, and passes throwables to
        // CrashShieldHandler.handleThrowable instead of throwing.
        if (CrashShieldHandler.isObjectCrashing(AnrWatchdog::class.java)) return;

        try {
            val am = FacebookSdk.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager;
            // Plain Exceptions are swallowed silently; only other Throwables reach CrashShieldHandler.handleThrowable.
            checkProcesses(am);
        } catch (e: Exception) {
        } catch (t: Throwable) {
            CrashShieldHandler.handleThrowable(t, AnrWatchdog::class.java)
        }
    }

    @JvmStatic
    fun checkProcesses(am: ActivityManager?) {
        if (CrashShieldHandler.isObjectCrashing(AnrWatchdog::class.java)) return;

        try {
            val processes: List<ActivityManager.ProcessErrorStateInfo>? = am?.processesInErrorState;
            // Nothing to do when there is no ActivityManager or no process is in an error state.
            if (processes == null) return;
            for (process in processes) {
                // Only handle ANR, caused by current process
                if (process.condition != ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING || process.uid != myUid) continue;

                val mainThread = Looper.getMainLooper().thread;
                val stack = InstrumentUtility.getStackTrace(mainThread);
                // The same call stack report only once
                if (stack != lastStack && InstrumentUtility.isSDKRelatedThread(mainThread)) {
                    lastStack = stack;
                    InstrumentData.Builder.build(process.shortMsg, stack).save();
                }
            }
        } catch (t: Throwable) {
            CrashShieldHandler.handleThrowable(t, AnrWatchdog::class.java)
        }
    }

    @JvmStatic
    fun start() {
        if (CrashShieldHandler.isObjectCrashing(AnrWatchdog::class.java)) return;

        try {
            // The first check runs at once (delay 0). checkAnr catches throwables, which matters
            // because scheduleAtFixedRate stops all later runs once a run throws.
            scheduler.scheduleAtFixedRate(checkTask, 0, CHECK_INTERVAL, TimeUnit.MILLISECONDS);
        } catch (t: Throwable) {
            CrashShieldHandler.handleThrowable(t, AnrWatchdog::class.java)
        }
    }
}
