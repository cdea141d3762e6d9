package app.crashreport

import anr.AnrReporter
import app.flags.FeatureFlags
import com.facebook.FacebookSdk
import com.facebook.internal.FeatureManager as Breakpoint
import com.facebook.internal.instrument.ExceptionAnalyzer as ExceptionTracker
import com.facebook.internal.instrument.crashreport.CrashHandler
import com.facebook.internal.instrument.crashshield.CrashShieldHandler as CrashGuard
import com.facebook.internal.instrument.errorreport.ErrorReportHandler as BuyerGuaranteeDialogs

object CrashReporter {
    // Each handler is installed only once its feature reports as enabled
    @JvmStatic
    fun registerCrashHandlers() {
        // When reporting is disabled, no feature callbacks are registered at all.
        if (!FacebookSdk.getAutoLogAppEventsEnabled()) return
        Breakpoint.checkFeature(Breakpoint.Feature.CrashReport) { fatal ->
            onCrashReport(fatal)
        }
        Breakpoint.checkFeature(Breakpoint.Feature.ErrorReport) { fatal ->
            onErrorReport(fatal)
        }
        Breakpoint.checkFeature(Breakpoint.Feature.AnrReport) { fatal ->
            onAnrReport(fatal)
        }
    }

    private fun onCrashReport(fatal: Boolean) {
        // A false flag installs nothing.
        if (!fatal) return
        CrashHandler.enable()
        // CrashShield and ThreadCheck run only after CrashHandler is enabled, so a disabled
        // CrashReport feature skips them too.
        if (Breakpoint.isEnabled(Breakpoint.Feature.CrashShield)) {
            ExceptionTracker.enable()
            CrashGuard.enable()
        }
        if (Breakpoint.isEnabled(Breakpoint.Feature.ThreadCheck)) {
            FeatureFlags.enable()
        }
    }

    private fun onErrorReport(fatal: Boolean) {
        if (fatal) BuyerGuaranteeDialogs.enable()
    }

    private fun onAnrReport(fatal: Boolean) {
        if (fatal) AnrReporter.start()
    }
}
