/*
 * Sets up the app process at launch. onCreate registers delegate modules before the base class
 * runs, then sets up logging, Firebase, crash reporting and WorkManager, and loads saved
 * experiment, session and context state. In the main process only, it works out the install flags
 * (update, fresh download, no logged-in user) and then hands the rest of the SDK, ping and
 * preference setup to a background RxJava thread. Those flags feed initializeSdks and
 * impressionParams, so they are set before the background work is scheduled. The instance is
 * published through the companion object at construction, and process lifecycle callbacks log app
 * start and pause.
 */
package com.dorrenia.wish.application.main

import analytics.amplitude.AmplitudeAnalytics
import analytics.AnalyticsLogger
import analytics.DeeplinkHandler
import analytics.EventLogger
import analytics.initialize
import app.di2.BaseWishApplication
import app.di2.GeneratedAppComponent
import app.di2.MapBuilder
import appconfig2.AppConfigManager
import app.engage2.GoogleAppEngageRepository
import appstart.AppStartupTracker
import config.AppContext
import config.AppSession
import config.ExperimentDataCenter
import crashreporting.CrashReporter
import app.bridge2.AdvertisingIdProvider
import app.bridge2.AppInfoProvider
import app.bridge2.AppStateProvider
import app.bridge2.AuthSessionController
import app.bridge2.LifecycleTracker
import app.bridge2.WishNavigator
import io.reactivex.disposables.Disposable
import identity.AppIdProvider
import app.image2.ImageLoader
import app.image2.PartialState
import app.lifecycle.ForegroundTracker
import app.lifecycle.InstallReferrerFetcher
import app.lifecycle.ReferrerInfo
import app.lifecycle.RemoteConfigManager
import app.address.NotificationUtils
import performance.PerformanceLogger
import recaptcha.GoogleRecaptchaManager
import app.attrs.AppContextHolder
import app.attrs.RemoteConfigInitializer
import app.device.LoginPreferences
import io.reactivex.schedulers.Schedulers
import analytics.events.ScreenSessionTracker
import com.facebook.FacebookSdk
import app.config.ServerConfig
import services.DelegateRegistry
import app.startup.AppVersionTracker
import app.startup.LogFacade
import app.startup.PingManager
import io.reactivex.Observable
import ui.Breakpoint
import app.fonts.FontSpecManager
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.mediaviewer.VideoSessionTracker
import com.dorrenia.wish.notifications.worker.UpdateNotificationStatusWorker
import com.dorrenia.wish.payments.ralroren.ThreeDSManager
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.raltetia.roktsdk.Rokt
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import android.telephony.TelephonyManager
import android.util.Log
import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import java.util.Calendar
import java.util.HashMap

/**
 * Serves as its own WorkManager configuration provider. It is also a process lifecycle observer,
 * added in onCreate.
 */
open class WishApplication : BaseWishApplication(), Configuration.Provider, LifecycleObserver {
    private class CrashReportingTree : LogFacade.LogTree() {
        override fun writeLog(
            priority: Int,
            tag: String?,
            message: String,
            t: Throwable?,
        ) {
            // VERBOSE and DEBUG are dropped. INFO and above reach the crash log, and throwables
            // are recorded only at WARN and ERROR, not at ASSERT.
            if (priority == Log.VERBOSE || priority == Log.DEBUG) {
                return
            }

            CrashReporter.logMessage(message)
            if (t != null && (priority == Log.WARN || priority == Log.ERROR)) {
                CrashReporter.recordException(t)
            }
        }
    }

    init {
        // Runs at construction, before onCreate, so the companion's instance and every getter
        // built on it already work inside super.onCreate().
        instance = this
    }

    /**
     * Set only in onCreate when isMainProcess is true: true when no "LoggedInUser" string is
     * stored. In any other process it stays false.
     */
    var noLoggedInUser: Boolean = false
        private set

    /**
     * Main process only: false after an update, otherwise the stored "isFreshDownload" flag, which
     * defaults to true until initializeSdks stores false.
     */
    var isFreshDownload: Boolean = false
        private set

    var firstFeedOpen: Boolean = false

    var isInstalledFromUpdate: Boolean = false
        private set

    /**
     * True while IMPRESSION_FIRST_OPEN_APP has not yet been tracked. It is computed before the
     * background initializeSdks can track that event.
     */
    var firstOpenPending: Boolean = false
        private set

    var shouldFetch: Boolean = false

    var appReady: Boolean = false

    private var configStore: AppContextHolder? = null

    private var sessionManager: RemoteConfigInitializer? = null

    private var tracker: AppConfigManager? = null

    private var mediaViewer: VideoSessionTracker? = null

    private var disposable: Disposable? = null

    /**
     * The nullable collaborators below are read only inside onCreate, so a value set after
     * onCreate has run is not picked up there.
     */
    fun setConfigStore(value: AppContextHolder?) {
        configStore = value
    }

    fun setSessionManager(value: RemoteConfigInitializer?) {
        sessionManager = value
    }

    fun setTracker(value: AppConfigManager?) {
        tracker = value
    }

    fun setMediaViewer(value: VideoSessionTracker?) {
        mediaViewer = value
    }

    // Counts as an update unless the install and last-update times match; a lookup failure also counts as an update.
    private fun checkInstalledFromUpdate(): Boolean {
        var installedFromUpdate = true

        try {
            val firstInstallTime =
                packageManager.getPackageInfo(
                    packageName,
                    0,
                ).firstInstallTime
            val lastUpdateTime =
                packageManager.getPackageInfo(
                    packageName,
                    0,
                ).lastUpdateTime

            // Equal times, say both 1000, mean the package has not been updated since install. An
            // update leaves lastUpdateTime later than firstInstallTime, which gives true.
            installedFromUpdate = lastUpdateTime != firstInstallTime
        } catch (e: PackageManager.NameNotFoundException) {
            CrashReporter.recordException(Exception("isInstallFromUpdate Error: $e"))
        }
        return installedFromUpdate
    }

    private fun logDeviceInfo() {
        // The flag makes the device info event go out once per stored preferences, not once per
        // launch.
        if (!LoginPreferences.isFlagSet("device_info_logged_already")) {
            val res = Resources.getSystem()
            val displayMetrics = res.displayMetrics
            val widthPixels = displayMetrics.widthPixels
            val heightPixels = displayMetrics.heightPixels
            val density = displayMetrics.densityDpi
            // Manufacturer and product are joined with no separator, so "ABC" and "def" give
            // "ABCdef".
            val phoneType = Build.MANUFACTURER + Build.PRODUCT
            EventLogger.trackEventTypeWithInfo(
                EventLogger.TrackingEvent.IMPRESSION_LOG_FOR_USER_DEVICE_INFO,
                MapBuilder.of(
                    "widthPixels", widthPixels.toString(),
                    "heightPixels", heightPixels.toString(),
                    "density", density.toString(),
                    "phone_type", phoneType,
                ),
            )
            LoginPreferences.setBoolean(
                "device_info_logged_already",
                true,
            )
        }
    }

    private fun registerReferrerListener() {
        // Referrer lookup is skipped for updated installs, so only fresh installs report a
        // referrer.
        if (isInstalledFromUpdate) return

        // When "canLogAppReferrer" was never written, the default is true only if no "AppReferrer"
        // is stored yet. ReferrerListener writes false after its first answer, so later launches
        // skip the fetch.
        val referrerLogged =
            LoginPreferences.getBoolean(
                "canLogAppReferrer",
                LoginPreferences.getString("AppReferrer") == null,
            )
        if (referrerLogged) {
            InstallReferrerFetcher.fetchInstallReferrer(
                this,
                ReferrerListener(),
            )
        }
    }

    /**
     * Runs on a computation thread scheduled at the end of the main-process branch of onCreate. It
     * therefore sees the install flags already set, and runs after initWorkManager has been
     * called.
     */
    private fun initializeSdks() {
        FirebaseAnalytics.getInstance(this)
        NotificationUtils.createNotificationChannel(this)
        ImageLoader.getInstance().initialize()
        PerformanceLogger.start()
        val telephonyManager =
            baseContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        PingManager.sendDeepLinkPing(telephonyManager.networkOperatorName)
        PingManager.sendInitialPings()
        registerReferrerListener()
        Breakpoint.setup()
        AppStartupTracker.getInstance().register(this)
        ForegroundTracker.getInstance().register()
        RemoteConfigManager.initialize()
        // Uses impressionParams, which reads isFreshDownload before the preference write below
        // changes it. The in-memory field keeps its launch value for this run.
        if (noLoggedInUser) {
            EventLogger.trackEventOnce(
                EventLogger.TrackingEvent.IMPRESSION_FIRST_OPEN_APP,
                impressionParams,
            )
        }

        // A restore resets the once-only tracking for its event, so each restore can report again.
        if (this.isRestoredFromBackup) {
            PingManager.sendRestorePing()
            EventLogger.trackEventOnceReset(
                EventLogger.TrackingEvent.IMPRESSION_FIRST_OPEN_APP_FROM_RESTORE,
                impressionParams,
            )
        }

        LoginPreferences.setBoolean(
            "HideNotificationRedDot",
            false,
        )

        // Written after the impressions above, so only this launch counts as a fresh download. The
        // next launch reads false in onCreate.
        LoginPreferences.setBoolean(
            "isFreshDownload",
            false,
        )

        // Zero stands for "never set", so the first launch date is written once and kept after
        // that.
        if (LoginPreferences.getLong("firstLaunchDate", 0L) == 0L) {
            LoginPreferences.setLong(
                "firstLaunchDate",
                Calendar.getInstance().timeInMillis,
            )
        }

        // KEEP leaves any pending work of the same unique name in place, so repeated launches do
        // not queue duplicates.
        UpdateNotificationStatusWorker.enqueue(
            instance,
            ExistingWorkPolicy.KEEP,
        )
        FirebaseMessaging.getInstance().isAutoInitEnabled = true
    }

    /**
     * Passes the application id to the Facebook SDK.
     */
    private fun initAppId() {
        FacebookSdk.setApplicationId(AppIdProvider.getAppId())
    }

    private fun initLogging() = LogFacade.broadcaster.plant(CrashReportingTree())

    /**
     * WorkManager.initialize throws IllegalStateException if WorkManager was already initialized.
     * That case is recorded, and startup continues.
     */
    private fun initWorkManager() {
        try {
            WorkManager.initialize(this, workManagerConfiguration)
        } catch (e: IllegalStateException) {
            CrashReporter.recordException(e)
        }
    }

    /**
     * Called on the process-wide ON_PAUSE, when the app's last visible activity pauses, not for
     * each single activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onAppPause() {
        AnalyticsLogger.instance.logEventWithSource(
            AnalyticsLogger.EventType.AAP_PAUSE,
            AnalyticsLogger.EventSource.APP_PAUSE,
        )
    }

    /**
     * ON_START of the process lifecycle fires each time the app comes to the foreground, so the
     * open impression is sent on every return.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onAppStart() {
        EventLogger.TrackingEvent.IMPRESSION_APP_OPEN.send()
        // The "louxFirstLaunch" flag is removed at the first foreground start after it was set, so
        // it holds only until then.
        if (LoginPreferences.getBoolean("louxFirstLaunch", false)) {
            LoginPreferences.remove("louxFirstLaunch")
        }
    }

    /**
     * Registers the delegate modules.
     */
    private fun registerEventHandlers() {
        DelegateRegistry.registerModule(WishNavigator())
        DelegateRegistry.registerModule(LifecycleTracker())
        DelegateRegistry.registerModule(AuthSessionController())
        DelegateRegistry.registerModule(AppStateProvider())
        DelegateRegistry.registerModule(AdvertisingIdProvider())
        DelegateRegistry.registerModule(AppInfoProvider())
    }

    override fun onCreate() {
        // Called before super.onCreate(), so the delegate modules are already in DelegateRegistry
        // while the base class's onCreate runs.
        registerEventHandlers()

        super.onCreate()
        initLogging()
        logDeviceInfo()

        // Adding this observer enables the ON_START and ON_PAUSE handlers above.
        ProcessLifecycleOwner
            .get()
            .lifecycle
            .addObserver(this)

        FirebaseApp.initializeApp(this)
        ServerConfig.initialize()

        val configManager = this.tracker
        if (configManager != null) {
            AmplitudeAnalytics.configure(this, configManager)
        }
        initialize(this, getString(R.string.app_bridge2_app_id))

        // On Android P and later, WebView data cannot be shared between processes. Each process's
        // own name is used as the suffix, so each process gets a separate directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                WebView.setDataDirectorySuffix(Application.getProcessName())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        CrashReporter.setCrashlyticsEnabled(true, this, GeneratedAppComponent())
        initAppId()
        initWorkManager()
        AppVersionTracker.recordInstalledAppVersion()
        // What the last run saved comes back: the user's experiment buckets (not after an update, which the line
        // above notes), the session's config and the user's state.
        ExperimentDataCenter.getInstance().load()
        AppSession.getInstance().load()
        AppContext.getInstance().load()

        // Secondary processes skip the install flags and the background SDK setup, and go on
        // straight to the code shared by all processes.
        if (isMainProcess) {
            ScreenSessionTracker.startTracking()
            firstOpenPending =
                !EventLogger.isEventTracked(EventLogger.TrackingEvent.IMPRESSION_FIRST_OPEN_APP)
            noLoggedInUser = LoginPreferences.getString("LoggedInUser") == null
            isInstalledFromUpdate = checkInstalledFromUpdate()
            if (isInstalledFromUpdate) {
                LoginPreferences.setBoolean("isFreshDownload", false)
            }
            // A stored flag wins. With none stored, a non-update install counts as fresh. For
            // example, first install: no preference, not an update, so true. Any update: the flag
            // was just forced to false.
            isFreshDownload =
                LoginPreferences.getBoolean(
                    "isFreshDownload",
                    !isInstalledFromUpdate,
                )
            // onCreate does not wait for this. Any exception thrown by initializeSdks goes to the
            // error callback and is recorded instead of crashing the app.
            disposable =
                Observable
                    .just(0)
                    .subscribeOn(Schedulers.computation())
                    .subscribe(
                        { initializeSdks() },
                        { throwable -> CrashReporter.recordException(throwable) },
                    )
        }
        firstFeedOpen = true

        // Initialize Google recaptcha manager
        if (ExperimentDataCenter.getInstance().isRecaptchaUserV2Enabled()) {
            GoogleRecaptchaManager.initRecaptcha()
        }

        // Each optional collaborator is skipped when no setter supplied it before onCreate.
        sessionManager?.initialize()
        tracker?.registerAppLifecycleObserver()
        mediaViewer?.register()

        // This local copy shadows the field so that the non-null check holds for the four calls
        // below.
        val tracker = this.tracker
        if (tracker != null) {
            AnalyticsLogger.instance.observeEnabledFlag(tracker)
            ThreeDSManager.observeConfig(tracker)
            FontSpecManager.observeAppConfig(tracker)
            GoogleAppEngageRepository.initialize(tracker)
        }
        appReady = false

        Rokt.init(
            "YOUR_ROKT_TAG_ID",
            "24.37.18",
            this,
        )
    }

    // ################
    // Life Cycle
    // ################

    override fun onLowMemory() {
        // Besides clearing the image memory state, this disposes the startup subscription once and
        // clears the field, so later low-memory calls find null and do nothing more.
        super.onLowMemory()
        PartialState.getInstance().clearMemory()
        disposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
            disposable = null
        }
    }

    /**
     * Receives the single install-referrer answer fetched by registerReferrerListener. Success and
     * failure both set "canLogAppReferrer" to false, so the fetch is not repeated on later
     * launches.
     */
    class ReferrerListener : InstallReferrerFetcher.InstallReferrerCallback {
        private fun saveReferrer(
            referrer: String?,
            installTimestamp: Long,
            clickTimestamp: Long,
        ) {
            // Saves the referrer and both timestamps together. On the failure path both timestamps
            // are -1.
            LoginPreferences.setString("AppReferrer", referrer)
            LoginPreferences.setLong(
                "AppReferrerInstallTimestamp",
                installTimestamp,
            )
            LoginPreferences.setLong(
                "AppReferrerClickTimestamp",
                clickTimestamp,
            )
        }

        override fun onReferrerReceived(referrerInfo: ReferrerInfo) {
            saveReferrer(
                referrerInfo.referrer,
                referrerInfo.installTimestamp,
                referrerInfo.clickTimestamp,
            )
            PingManager.sendReferrerPing(referrerInfo)
            LoginPreferences.setBoolean(
                "canLogAppReferrer",
                false,
            )
        }

        /**
         * Falls back to a referrer already stored under "AppReferrerReceiver", if there is one. It
         * is saved and pinged with -1 for both timestamps.
         */
        override fun onFailure() {
            val delayedReferrer =
                LoginPreferences.getString("AppReferrerReceiver")
            if (delayedReferrer != null) {
                val referrerInfo =
                    ReferrerInfo(
                        referrer = delayedReferrer,
                        clickTimestamp = -1,
                        installTimestamp = -1,
                    )
                saveReferrer(delayedReferrer, -1L, -1L)
                PingManager.sendReferrerPing(referrerInfo)
            }
            // Set even when no fallback referrer was found, so a failed lookup is not retried.
            LoginPreferences.setBoolean(
                "canLogAppReferrer",
                false,
            )
        }
    }

    /**
     * WorkManager.initialize in initWorkManager receives this configuration. Errors that happen
     * while WorkManager initializes go to the crash reporter instead of being thrown.
     */
    override val workManagerConfiguration: Configuration
        @SuppressLint("RestrictedApi")
        get() =
            Configuration
                .Builder()
                .setInitializationExceptionHandler { throwable -> CrashReporter.recordException(throwable) }
                .build()

    val analyticsId: String
        get() = DeeplinkHandler.getAnalyticsId(this)

    /**
     * Builds a new map on each read, with the values "true" or "false". For example, a fresh
     * install with no logged-in user gives restored_from_backup=false and is_fresh_download=true.
     */
    val impressionParams: Map<String, String>
        get() {
            val impressionParams: MutableMap<String, String> = HashMap()
            impressionParams["restored_from_backup"] = isRestoredFromBackup.toString()
            impressionParams["is_fresh_download"] = isFreshDownload.toString()
            return impressionParams
        }

    /**
     * True when the install is flagged as a fresh download while a logged-in user is already stored.
     */
    val isRestoredFromBackup: Boolean
        get() = isFreshDownload && !noLoggedInUser

    /**
     * Compares the brand string resource with "wish".
     */
    val isWishBuild: Boolean
        get() = brand == "wish"

    /**
     * Returns Int.MIN_VALUE when the package lookup fails. Unlike versionName, this failure is not
     * recorded.
     */
    val versionCode: Int
        get() {
            try {
                return packageManager.getPackageInfo(packageName, 0).versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                return Int.MIN_VALUE
            }
        }

    /**
     * Returns null when the package lookup fails, after recording the exception.
     */
    val versionName: String?
        get() {
            try {
                return packageManager.getPackageInfo(packageName, 0).versionName
            } catch (e: PackageManager.NameNotFoundException) {
                CrashReporter.recordException(e)
                return null
            }
        }

    /**
     * Matches this pid against the running processes. Only the default process, whose name equals
     * the package name, gives true; a process named "package:suffix" does not. A null process list
     * or a missing service throws inside the try, and that also gives false.
     */
    private val isMainProcess: Boolean
        get() {
            try {
                val manager = instance.getSystemService(ACTIVITY_SERVICE) as ActivityManager
                val processes = manager.runningAppProcesses
                val processId = android.os.Process.myPid()
                val packageName = instance.packageName
                for (processInfo in processes) {
                    if (processInfo.pid == processId && packageName == processInfo.processName) {
                        return true
                    }
                }
            } catch (t: Throwable) {
                // if this fails in some foreseeable way, like missing permissions,
                // return false instead of throwing an exception
            }
            return false
        }

    /** Whether the info-splash promo was shown in this run; it shows at most once per run. */
    private var telviDorPromoShown = false

    fun isTelviDorPromoShown(): Boolean = telviDorPromoShown

    fun setTelviDorPromoShown(shown: Boolean) {
        telviDorPromoShown = shown
    }

    companion object {
        /**
         * Written by the instance setter from the init block. Reading it earlier throws, which
         * getInstanceOrThrow checks for first.
         */
        private lateinit var application: WishApplication

        @JvmStatic
        var instance: WishApplication
            @JvmName("instance") get() = application
            private set(value) {
                application = value
            }

        /** The same instance, for the callers that ask for it by these names. */
        @JvmStatic
        fun getInstance(): WishApplication = application

        @JvmStatic
        fun getApplication(): WishApplication = application

        /** The instance; throws IllegalStateException when no application has been created yet. */
        @JvmStatic
        fun getInstanceOrThrow(): WishApplication =
            if (::application.isInitialized) application else throw IllegalStateException("WishApplication not created")

        /** The app's name as the launcher shows it. */
        @JvmStatic
        fun getAppName(): String = instance.getString(R.string.app_name)

        /** The scheme of the app's own deep links (wish://cart, ...). */
        @JvmStatic
        fun getDeepLinkScheme(): String = "wish"

        /**
         * Each read looks up the string resource through instance again, so it needs a constructed
         * application.
         */
        val brand: String
            get() = instance.getString(R.string.brand)

        val serverKey: String
            get() = instance.getString(R.string.server_key)

        @JvmStatic
        val packageLabel: String
            get() = instance.getString(R.string.package_label)

        @JvmStatic
        val defaultLabel: String
            get() = instance.getString(R.string.default_label)
    }
}
