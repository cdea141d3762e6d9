package app.crashreport

import anr.AnrReporter
import app.flags.FeatureFlags
import app.tasks.SdkContext
import crash.CrashHandler
import crashguard.CrashGuard
import errors.BuyerGuaranteeDialogs
import features.Breakpoint

object CrashReporter {
    // Each handler is installed only once its feature reports as enabled
    @JvmStatic
    fun registerCrashHandlers() {
        // When reporting is disabled, no feature callbacks are registered at all.
        if (!SdkContext.isReportingEnabled()) return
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
        CrashHandler.instance.enable()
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
