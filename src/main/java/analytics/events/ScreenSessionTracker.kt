/*
 * Measures how long screens, the app as a whole and each tablet orientation stay in view, once
 * startTracking has set the tracking flag; until then most methods return at once. Activity resume
 * and pause events open and close sessions keyed by ScreenId in activeSessions, and each ended
 * session is copied with its end time into finishedSessions. Going to the background ends all open
 * sessions and writes the finished list to LocalStore on a new thread. Coming to the foreground
 * uploads that stored list on another thread and opens fresh APP and orientation sessions. Only
 * the APP session carries battery readings at start and end.
 */
package analytics.events

import android.app.Activity
import android.os.Bundle
import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.attrs.AppContextHolder
import app.fonts.ScreenUtil
import app.fonts.ScreenUtils
import app.activitylifecycle.ActivityLifecycle
import app.config.AppConfig
import app.network.error.NetworkErrorHandler
import app.startup.EventBus
import app.startup.LogFacade
import app.storage.LocalStore
import com.dorrenia.wish.api.service.standalone.ScreenTimeLogService
import com.dorrenia.wish.api_models.common.ApiResponse
import config.ExperimentDataCenter
import crashreporting.CrashReporter
import java.util.concurrent.ConcurrentHashMap

object ScreenSessionTracker : ActivityLifecycle.Callback, AppConfig.Listener, EventBus.Listener {
    /**
     * Set only by startTracking and never cleared here; it gates nearly every method.
     */
    private var isTracking = false
    /**
     * Keyed by ScreenId, so each id has at most one open session, because startSession skips an id
     * that is already present.
     */
    val activeSessions = ConcurrentHashMap<ScreenId, ScreenTimeInfo>()
    val finishedSessions = mutableListOf<ScreenTimeInfo>()
    private var wasLandscape = false  // We will assign the value when we start the default session: portrait or landscape

    /**
     * Writes the given session infos to the local store on a background thread.
     * This function doesn't end any session.
     */
    private fun saveSessionsAsync(infoList: List<ScreenTimeInfo>) {
        if (isTracking) {
            // The write runs off the calling thread, so callers must pass a list that nothing else
            // will change.
            Thread { writeSessionsToStore(infoList) }.start()
        }
    }

    private fun writeSessionsToStore(list: List<ScreenTimeInfo>) {
        // Uses the same key that uploadStoredSessions reads back.
        LocalStore.getInstance().putList("sessionTimeLoggingInfo", list)
    }

    private fun uploadStoredSessionsAsync() {
        if (isTracking) {
            Thread { uploadStoredSessions() }.start()
        }
    }

    private fun uploadStoredSessions() {
        try {
            val infoList = LocalStore.getInstance().getList("sessionTimeLoggingInfo", ScreenTimeInfo::class.java)
            val logService = ScreenTimeLogService()
            // Only sessions with hasValidDuration are sent. If nothing is stored, the !! throws,
            // and the catch logs a warning and records the exception.
            logService.logScreenTimes(null, null, infoList!!.filter { it.hasValidDuration })
        } catch (e: Exception) {
            LogFacade.tagWith("SESSION_TIME_LOGGER").logWarning("Invalid sessions exist (no end time or negative duration)")
            CrashReporter.recordException(e)
        }
    }

    private val isOrientationChanged: Boolean
        get() = ScreenUtil.isTablet() && wasLandscape != ScreenUtils.isLandscape()

    private fun handleOrientationChange() {
        if (!isTracking) {
            return
        }
        if (!ScreenUtil.isTablet()) {
            return
        }
        // Example: wasLandscape is false and the screen is now landscape, so PORTRAIT ends and
        // LANDSCAPE starts, and startSession sets wasLandscape to true.
        if (!wasLandscape && ScreenUtils.isLandscape()) {
            endSession(ScreenId.PORTRAIT)
            startSession(ScreenId.LANDSCAPE)
        } else if (wasLandscape && !ScreenUtils.isLandscape()) {
            endSession(ScreenId.LANDSCAPE)
            startSession(ScreenId.PORTRAIT)
        }
    }

    private fun checkMultipleSessions() {
        if (!isTracking) {
            return
        }
        // Top-level ids may run alongside each other, but a warning is raised once two or more
        // other ids are open at the same time.
        val multiple = activeSessions.keys.filter { !it.isTopLevel }
        if (multiple.size > 1) {
            val warning = "Unexpectedly found more than 1 screen session ID that is running alongside other screen IDs: " + multiple.joinToString { describeSessionId(it) }
            LogFacade.tagWith("SESSION_TIME_LOGGER").logWarning(warning)
            CrashReporter.recordException(Exception(warning))
        }
    }

    private fun describeSessionId(id: ScreenId): CharSequence {
        return id.name
    }

    /**
     * Starts the activity's session when it resumes and ends its sessions when it pauses.
     * If the orientation changed in between, the orientation session is switched instead.
     */
    override fun onStateChanged(eventType: ActivityLifecycle.State, activity: Activity, bundle: Bundle?) {
        if (!isTracking) {
            return
        }
        // Activities that do not implement ScreenProvider are ignored.
        val sessionIdProvider = activity as? ScreenProvider ?: return
        if (eventType == ActivityLifecycle.State.RESUMED) {
            // After a rotation, only the orientation session is switched. The activity's own
            // session is not started again, because a pause during a changed orientation did not
            // end it either.
            if (isOrientationChanged) {
                handleOrientationChange()
            } else {
                startSession(sessionIdProvider.getScreenId())
            }
        } else if (eventType == ActivityLifecycle.State.PAUSED) {
            if (!isOrientationChanged) {
                endSession(sessionIdProvider.getScreenId())
                // Despite its name, this ends every id the provider lists in getScreenIds.
                startProviderSessions(sessionIdProvider)
            }
        }
    }

    fun recordFeedType(feedType: ScreenTimeInfo.FeedType, id: ScreenId) {
        if (!isTracking) {
            return
        }
        // Ids without an open session are ignored.
        val sessionInfo = activeSessions[id] ?: return
        // Appends only when the feed type differs from the last entry, so recording A, A, B stores
        // two entries.
        if (sessionInfo.feedTypeInfoList.isEmpty() || sessionInfo.feedTypeInfoList.last().feedType != feedType) {
            val newFeedTypeInfo = ScreenTimeInfo.FeedTypeInfo(feedType, System.currentTimeMillis())
            sessionInfo.feedTypeInfoList.add(newFeedTypeInfo)
        }
    }

    fun recordTabChange(tid: Int) {
        if (!isTracking) {
            return
        }
        // Tab changes are stamped on every open screen session except the app and orientation
        // ones.
        val ignoredActivityIds = setOf(ScreenId.APP, ScreenId.LANDSCAPE, ScreenId.PORTRAIT)
        for ((_, screenTimeInfo) in activeSessions) {
            if (ignoredActivityIds.contains(screenTimeInfo.id)) {
                continue
            }
            val analyticsInfo = ScreenTimeInfo.AnalyticsInfo(tid, System.currentTimeMillis())
            screenTimeInfo.analyticsInfoList.add(analyticsInfo)
        }
    }

    fun onAppStateRefresh() {}

    /** The app came to the foreground: a new app session starts. */
    override fun onForeground() = onSessionsReset()

    /** The app went to the background: every open session ends and is stored. */
    override fun onBackground() = endAllSessions()

    /**
     * Upload runs first. The clear then drops any still-open sessions without adding them to
     * finishedSessions, and new APP and orientation sessions follow.
     */
    fun onSessionsReset() {
        if (!isTracking) {
            return
        }
        // upload sessions stored earlier
        uploadStoredSessionsAsync()

        // start new sessions
        activeSessions.clear()  // empty the leftover sessions from previous ones
        // APP starts first and takes a battery reading.
        startSession(ScreenId.APP)

        if (ScreenUtils.isLandscape()) {
            startSession(ScreenId.LANDSCAPE)
        } else {
            startSession(ScreenId.PORTRAIT)
        }
    }

    fun startProviderSessions(sessionIdProvider: ScreenProvider) {
        if (!isTracking) {
            return
        }
        for (sessionId in sessionIdProvider.getScreenIds()) {
            endSession(sessionId)
        }
    }

    fun endSession(screenSessionId: ScreenId?) {
        if (!isTracking) {
            return
        }
        if (screenSessionId == null) {
            return
        }
        // remove returns null for an id that is not open, so ending a session twice does nothing.
        val screen = activeSessions.remove(screenSessionId)
        if (screen != null) {
            LogFacade.tagWith("SESSION_TIME_LOGGER").logInfo("Ending Session: ${screenSessionId.name}")
            // Only APP also records a battery reading at its end.
            if (screenSessionId == ScreenId.APP) {
                finishedSessions.add(screen.copy(
                        endTimeStamp = System.currentTimeMillis(),
                        endBatteryInfo = BatteryInfo.readCurrent(AppContextHolder.getContext())))
            } else {
                finishedSessions.add(screen.copy(endTimeStamp = System.currentTimeMillis()))
            }
        }
    }

    /**
     * Not gated by the tracking flag.
     */
    fun isSessionActive(screenSessionId: ScreenId): Boolean {
        return activeSessions.containsKey(screenSessionId)
    }

    fun startSession(id: ScreenId?) {
        if (!isTracking) {
            return
        }
        if (id == null) {
            return
        }
        // A repeated start keeps the original start timestamp.
        if (activeSessions.containsKey(id)) {
            return
        }
        LogFacade.tagWith("SESSION_TIME_LOGGER").logInfo("Starting Session: ${id.name}")
        activeSessions[id] = ScreenTimeInfo(
                id = id,
                startTimestamp = System.currentTimeMillis(),
                startBatteryInfo = if (id == ScreenId.APP) BatteryInfo.readCurrent(AppContextHolder.getContext()) else null)
        // Orientation sessions update wasLandscape, which isOrientationChanged compares against
        // the current orientation.
        if (id == ScreenId.LANDSCAPE) {
            wasLandscape = true
        } else if (id == ScreenId.PORTRAIT) {
            wasLandscape = false
        }
        checkMultipleSessions()
    }

    fun startTracking() {
        LogFacade.tagWith("SESSION_TIME_LOGGER").logInfo("Tracking started")
        // The flag is set before registering, so callbacks arriving right after registration pass
        // their guard.
        isTracking = true
        ActivityLifecycle.getInstance().addCallback(this)
        AppConfig.getInstance().addListener(this)
        // The path is the class name string, which is the same value onApplicationEventReceived
        // compares against.
        EventBus.getInstance().subscribe(EventBus.BadgeEvent.DATA_CENTER_UPDATED, ExperimentDataCenter::class.java.toString(), this)
    }

    fun endAllSessions() {
        if (!isTracking) {
            return
        }
        // Keys are copied to a list because endSession removes entries from the map during the
        // loop.
        for (k in activeSessions.keys.toList()) {
            endSession(k)
        }
        // A copy is passed so that the clear on the next line does not empty the list the
        // background thread writes.
        saveSessionsAsync(finishedSessions.toList())
        finishedSessions.clear()
    }

    override fun onApplicationEventReceived(eventType: EventBus.BadgeEvent, eventPath: String?, dataBundle: Bundle?, apiRequest: ApiRequest?, apiCallback: ApiServiceBase.ResponseCallback?, apiResponse: ApiResponse?, mfaCallback: NetworkErrorHandler.ReCaptchaCallback?) {
        if (!isTracking) {
            return
        }
        if (eventType == EventBus.BadgeEvent.DATA_CENTER_UPDATED) {
            if (eventPath == ExperimentDataCenter::class.java.toString()) {
            }
        }
    }
}
