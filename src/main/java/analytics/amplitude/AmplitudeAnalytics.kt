/*
 * Loads the Amplitude analytics SDK when a persisted flag or the remote config switch allows it.
 * It then keeps Amplitude user properties in step with the app: login state and gender from the
 * user profile, email, push and SMS notification settings, UTM attribution, the referring deeplink
 * and an order counter. configure is the entry point. It may start the SDK from the flag saved on
 * the previous launch, and then follows the remote switch. Once initSdk runs, changes arrive
 * through LiveData observers. Direct identify calls are dropped while no client is loaded, so
 * attribution captured earlier is kept in fields and resent.
 */
package analytics.amplitude

import android.app.Application
import androidx.lifecycle.LiveData
import app.analytics2.AnalyticsHolder
import app.analytics2.ClientConfig
import app.analytics2.ClientSettings
import app.analytics2.IdentifyEvent
import app.device.LoginPreferences
import com.amplitude.core.events.Identify
import app.livedata.copyWithSource
import app.livedata.observeOnce
import app.login3.UserProfile
import app.notifications3.NotificationSettingsStore
import session.UserSession
import app.startup.DeviceIdManager
import app.startup.LogFacade
import com.amplitude.android.Configuration
import com.amplitude.core.ServerZone
import app.ui.extensions.suspendForDeviceId
import appconfig2.AppConfigManager
import com.dorrenia.wish.api.model.NotificationSettingPreference
import com.dorrenia.wish.api.model.isEmailNotificationEnabled
import com.dorrenia.wish.api.model.isPushNotificationEnabled
import config.AppSession
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object AmplitudeAnalytics {

    /**
     * Last profile pushed to Amplitude; each new profile is compared against it, so repeated
     * emissions of an equivalent profile send nothing.
     */
    private var currentProfile: UserProfile? = null
    /**
     * Session id at the time session_referring_url was last sent; it starts null, which matches
     * the null session id reported before a client exists, so no referrer goes out before the SDK
     * loads.
     */
    private var lastSessionId: Long? = null

    // if analytics is enabled, we resend the last captured values for these parameters
    private var lastUtmChannel: UtmChannel? = null
    /**
     * First deeplink seen in this process; never replaced once set.
     */
    private var initialDeeplink: String? = null

    /**
     * SupervisorJob keeps one failing child from cancelling the scope; with no dispatcher given,
     * launched coroutines run on Dispatchers.Default.
     */
    private val scope = CoroutineScope(SupervisorJob())

    @JvmStatic
    fun configure(applicationContext: Application, appConfigManager: AppConfigManager) {
        // The flag saved by the previous launch lets the SDK start right away instead of waiting
        // for the remote config value.
        if (LoginPreferences.getBoolean("AmplitudeAnalytics.enabledForNextLaunch", false)) {
            if (!isInitialized) {
                initSdk(applicationContext, appConfigManager)
            }
        }
        // Observed for the life of the process; each emitted value is persisted for the next
        // launch.
        appConfigManager.shouldEnableAmplitude.observeForever {
            onEnabledChanged(applicationContext, appConfigManager, it)
        }
    }

    private fun onEnabledChanged(
        application: Application,
        appConfigManager: AppConfigManager,
        enabled: Boolean
    ) {
        LogFacade.broadcaster.info("Amplitude is enabled: $enabled.")
        persistEnabled(enabled)
        // A false value only updates the stored flag; an SDK that is already loaded stays loaded.
        if (enabled && !isInitialized) {
            initSdk(application, appConfigManager)
        }
    }

    private fun initSdk(application: Application, appConfigManager: AppConfigManager) {
        try {
            val appContext = application
            AnalyticsHolder.getInstance().load(
                application,
                clientSettings = ClientSettings(
                    clientConfig = ClientConfig(
                        "YOUR_AMPLITUDE_API_KEY",
                        sdkConfiguration = Configuration(
                            apiKey = "YOUR_AMPLITUDE_API_KEY",
                            context = appContext,
                            minTimeBetweenSessionsMillis = TimeUnit.MINUTES.toMillis(30),
                            serverZone = ServerZone.US,
                            locationListening = false,
                        )
                    )
                )
            )
        } catch (e: LinkageError) {
            // A LinkageError from loading the SDK is logged and swallowed, and the remaining setup
            // below still runs.
            LogFacade.broadcaster.recordException(e)
        }
        AmplitudeExperiment.configure(application, appConfigManager)

        // Clears the attribution properties first so values from an earlier session do not linger,
        // then resendStoredAttribution sets the ones captured in this process.
        unsetUserProperties(utmKeys)
        resendStoredAttribution()
        scope.launch {
            // Waits for the device id without blocking the caller and applies it to the client
            // only if one is obtained.
            val deviceId = DeviceIdManager.getInstance().suspendForDeviceId()
            LogFacade.broadcaster.info("Amplitude deviceId $deviceId")
            if (deviceId != null) {
                AnalyticsHolder.getInstance().client?.setDeviceId(deviceId)
            }
        }
        // Registered here rather than in configure, so notification and profile changes are only
        // observed once SDK setup has run.
        NotificationSettingsStore.getInstance().preferenceLiveData.observeForever(
            ::onNotificationPreferenceChanged
        )
        UserSession.getInstance().userProfileLiveData.observeForever(
            ::onUserProfileChanged
        )
    }

    private fun onNotificationPreferenceChanged(preference: NotificationSettingPreference?) {
        if (preference == null) return
        val emailNotificationEnabled = preference.isEmailNotificationEnabled()
        val pushNotificationEnabled = preference.isPushNotificationEnabled()
        val phoneNumber = AppSession.getInstance().phoneNumber
        // SMS is reported as null, not false, when the session has no phone number; otherwise it
        // is true unless the user blocked SMS.
        val smsNotificationEnabled =
            if (phoneNumber.isNullOrEmpty()) null else !preference.isUserSmsBlocked
        updateNotificationSettings(
            emailNotificationEnabled,
            pushNotificationEnabled,
            smsNotificationEnabled
        )
    }

    private fun onUserProfileChanged(userProfile: UserProfile?) {
        LogFacade.broadcaster.info("Amplitude: User Profile Changed")
        updateUserProfile(userProfile)
    }

    private val sessionId: Long?
        get() = AnalyticsHolder.getInstance().client?.sessionId

    /**
     * Clears the Amplitude profile when the caller says the user logged out or the session reports
     * no login.
     */
    fun resetProfileIfLoggedOut(isLoggedOut: Boolean = false) {
        if (isLoggedOut || !UserSession.getInstance().isLoggedIn()) {
            updateUserProfile(profile = null)
        }
    }

    private fun updateUserProfile(profile: UserProfile?) {
        // Skips the update when the new profile is equivalent to the stored one; on the first call
        // currentProfile is null, so even a null profile goes through and marks the user logged
        // out.
        if (currentProfile != null && UserProfileComparator.areProfilesEqual(
                currentProfile!!,
                profile
            )
        ) {
            return
        }
        currentProfile = profile
        // Temporary users are handled like logged-out users: the user id is cleared, loggedIn is
        // sent as false and per-user properties are removed.
        if (profile == null || profile.isTempUser) {
            NotificationSettingsStore.getInstance().clearPreference()
            AnalyticsHolder.getInstance().client?.setUserId(null)
            AnalyticsHolder.getInstance().trackEvent(
                null, IdentifyEvent(
                    loggedIn = false
                ), null
            )
            unsetUserProperties(
                listOf(
                    "email_notification_enabled",
                    "push_notification_enabled",
                    "sms_notification_enabled",
                    "total_orders",
                    "gender"
                )
            )
        } else {
            AnalyticsHolder.getInstance().trackEvent(
                profile.userId,
                IdentifyEvent(
                    gender = profile.gender,
                    loggedIn = true
                ), null
            )
            // Requests the logged-in user's notification preference from the store, whose
            // preferenceLiveData is observed by onNotificationPreferenceChanged.
            NotificationSettingsStore.getInstance().getPreference()
        }
    }

    /**
     * Batches all unsets into one Identify; nothing is sent if the client is not loaded.
     */
    private fun unsetUserProperties(properties: List<String>) {
        val identify = Identify()
        for (p in properties) {
            identify.unset(p)
        }
        AnalyticsHolder.getInstance().client?.let {
            it.identify(identify)
        }
    }

    fun trackDeeplink(originalUri: String) {
        sendDeeplinkUrl(originalUri, false)
    }

    /**
     * Records the first deeplink and sends a referrer at most once per Amplitude session. Example:
     * deeplink A in session 100 is sent; deeplink B later in session 100 is skipped because
     * lastSessionId is already 100; B in session 200 is sent. Home page calls are ignored once any
     * deeplink has been stored.
     */
    fun sendDeeplinkUrl(originalUri: String, fromHomePage: Boolean = false) {
        if (fromHomePage && initialDeeplink != null) {
            return
        }
        if (initialDeeplink == null) {
            initialDeeplink = originalUri
        }
        if (lastSessionId != sessionId) {
            lastSessionId = sessionId
            LogFacade.broadcaster.info("Amplitude: the deeplink url is $originalUri")
            val identify = Identify()
            identify.set("session_referring_url", originalUri)
            AnalyticsHolder.getInstance().client?.let {
                it.identify(identify)
            }
        }
    }

    /**
     * Only non-null fields are set, so a missing field leaves the earlier value in place, and
     * fromAd is never sent. The channel is stored so it can be resent after a later SDK load.
     */
    fun setUtmChannel(utmChannel: UtmChannel) {
        lastUtmChannel = utmChannel
        val identify = Identify()
        utmChannel.utmSource?.let {
            identify.set("utm_source", it)
        }
        utmChannel.utmMedium?.let {
            identify.set("utm_medium", it)
        }
        utmChannel.utmCampaign?.let {
            identify.set("utm_campaign", it)
        }
        utmChannel.utmContent?.let {
            identify.set("utm_content", it)
        }
        AnalyticsHolder.getInstance().client?.let {
            it.identify(identify)
        }
    }

    private fun persistEnabled(enabled: Boolean) {
        LoginPreferences.setBoolean("AmplitudeAnalytics.enabledForNextLaunch", enabled)
    }

    private fun resendStoredAttribution() {
        lastUtmChannel?.let { setUtmChannel(it) }
        initialDeeplink?.let { sendDeeplinkUrl(it, false) }
    }

    private fun updateNotificationSettings(
        emailNotificationEnabled: Boolean?,
        pushNotificationEnabled: Boolean?,
        smsNotificationEnabled: Boolean?
    ) {
        // Sends nothing while no client is loaded.
        if (!isInitialized) return
        AnalyticsHolder.getInstance().trackEvent(
            null, IdentifyEvent(
                emailNotificationEnabled = emailNotificationEnabled,
                pushNotificationEnabled = pushNotificationEnabled,
                smsNotificationEnabled = smsNotificationEnabled
            ), null
        )
    }

    /**
     * Takes a single value from a copy of the given LiveData and applies it like any other profile
     * change.
     */
    fun observeUserProfile(userProfile: LiveData<UserProfile>) {
        userProfile.copyWithSource().observeOnce {
            updateUserProfile(it)
        }
    }

    /**
     * Identify.add makes Amplitude increment the stored property by one rather than replace it;
     * the increment is lost if the client is not loaded.
     */
    fun incrementTotalOrders() {
        val identify = Identify()
        identify.add("total_orders", 1)

        AnalyticsHolder.getInstance().client?.let {
            it.identify(identify)
        }
    }

    /**
     * The loaded check used throughout this object.
     */
    val isInitialized: Boolean
        get() = AnalyticsHolder.getInstance().client != null

    /**
     * Properties cleared at every SDK load before stored attribution is resent.
     */
    private val utmKeys = listOf(
        "utm_source",
        "utm_medium",
        "utm_campaign",
        "utm_content",
        "session_referring_url"
    )
}
