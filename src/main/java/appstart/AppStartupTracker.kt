package appstart

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.SystemClock
import app.startup.LogFacade

/**
 * Measures the app's start: the time from register (in Application.onCreate) until the first
 * activity is resumed, logged once per process.
 */
class AppStartupTracker private constructor() : Application.ActivityLifecycleCallbacks {
    private var registeredAt = 0L

    /** Milliseconds from register to the first resumed activity; -1 until then. */
    var startupDurationMs = -1L
        private set

    fun register(application: Application) {
        if (registeredAt != 0L) return
        registeredAt = SystemClock.elapsedRealtime()
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityResumed(activity: Activity) {
        if (startupDurationMs >= 0) return
        startupDurationMs = SystemClock.elapsedRealtime() - registeredAt
        LogFacade.info("App start: %s resumed after %d ms", activity.javaClass.simpleName, startupDurationMs)
        activity.application.unregisterActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        private val instance = AppStartupTracker()

        @JvmStatic
        fun getInstance(): AppStartupTracker = instance
    }
}
