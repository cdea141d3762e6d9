/*
 * Installs the SDK's crash, error-report and ANR handlers, but only while auto-logging of app
 * events is on. registerCrashHandlers asks FeatureManager about three features and passes each
 * callback's flag to a private handler, which does nothing unless the flag is true. Crash
 * reporting can also turn on exception analysis, crash shielding and FeatureFlags, each gated by
 * its own feature.
 */
package app.crashreport

import anr.AnrReporter
import app.flags.FeatureFlags
import com.facebook.FacebookSdk
import com.facebook.internal.FeatureManager
import com.facebook.internal.instrument.ExceptionAnalyzer
import com.facebook.internal.instrument.crashreport.CrashHandler
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.internal.instrument.errorreport.ErrorReportHandler

object CrashReporter {
    // Each handler is installed only once its feature reports as enabled
    @JvmStatic
    fun registerCrashHandlers() {
        // With auto-logging off, no feature is checked and no handler is installed.
        if (!FacebookSdk.getAutoLogAppEventsEnabled()) return
        FeatureManager.checkFeature(FeatureManager.Feature.CrashReport) { fatal ->
            onCrashReport(fatal)
        }
        FeatureManager.checkFeature(FeatureManager.Feature.ErrorReport) { fatal ->
            onErrorReport(fatal)
        }
        FeatureManager.checkFeature(FeatureManager.Feature.AnrReport) { fatal ->
            onAnrReport(fatal)
        }
    }

    private fun onCrashReport(fatal: Boolean) {
        if (!fatal) return
        CrashHandler.enable()
        // The CrashShield and ThreadCheck features are read synchronously here, after CrashHandler
        // is enabled.
        if (FeatureManager.isEnabled(FeatureManager.Feature.CrashShield)) {
            ExceptionAnalyzer.enable()
            CrashShieldHandler.enable()
        }
        if (FeatureManager.isEnabled(FeatureManager.Feature.ThreadCheck)) {
            FeatureFlags.enable()
        }
    }

    private fun onErrorReport(fatal: Boolean) {
        if (fatal) ErrorReportHandler.enable()
    }

    private fun onAnrReport(fatal: Boolean) {
        if (fatal) AnrReporter.start()
    }
}
