/*
 * Manages app notifications: deciding whether to prompt for the POST_NOTIFICATIONS permission on
 * Android 13+, running that prompt, attaching modal state to API requests, creating the channel,
 * posting, and cancelling or trimming notifications whose ids are stored in LoginPreferences. The
 * permission functions share the keys "notificationPermissionRequested" and
 * "notificationPermissionRequestCount". requestNotificationPermission writes them, and
 * shouldRequestNotificationPermission, shouldShowNotificationModal and
 * shouldShowPermissionRationale read them. Cancel and trim share the "push-notification-ids" and
 * "LocalNotificationIds" lists. The NotificationUtils object at the end forwards most of these
 * functions as static methods.
 */
package app.address

import com.dorrenia.wish.R
import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.RemoteException
import android.service.notification.StatusBarNotification
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.api.request.ApiRequest
import app.device.LoginPreferences
import com.dorrenia.wish.application.main.WishApplication
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.activities.common.ServiceFragment
import analytics.EventLogger
import crashreporting.CrashReporter
import java.util.PriorityQueue

/**
 * Always forwards to handleLoginAction. Each completion path of requestNotificationPermission on
 * API 33+ calls it before onComplete.
 */
fun triggerLoginAction(activity: BaseActivity, triggerLogin:Boolean) {
    val shouldTriggerLogin = triggerLogin
    handleLoginAction(activity, shouldTriggerLogin)
}

fun attachNotificationModal(
    baseActivity: BaseActivity,
    request: ApiRequest,
): ApiRequest {
    // The same request object is returned, and it gains modal fields only when the modal would be
    // shown. getNotificationModalState returns null only below API 33, where this check has
    // already returned.
    if (!shouldShowNotificationModal(baseActivity)) return request

    val requestData = getNotificationModalState(baseActivity)
    requestData?.applyToRequest(request, true)
    return request
}

fun shouldRequestNotificationPermission(baseActivity: BaseActivity): Boolean {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return false
    val maxAttempts = 2
    // Only the presence of the key is tested, not its value. The code here only ever stores true.
    val hasRequested = LoginPreferences.hasKey("notificationPermissionRequested")
    val requestCount = LoginPreferences.getInt("notificationPermissionRequestCount", 0)
    // Prompting stops after two counted requests once the flag exists. Example: flag set with
    // count 2 gives false, while flag set with count 1 still falls through to the enabled check.
    if (hasRequested && requestCount >= maxAttempts) {
        return false
    }
    val notificationsEnabled = NotificationManagerCompat.from(baseActivity).areNotificationsEnabled()
    // When notifications are already enabled, no prompt is needed, but the flag is still written,
    // as the permission callbacks do.
    if (notificationsEnabled) {
        LoginPreferences.putBoolean("notificationPermissionRequested", true)
        return false
    }
    return true
}

/**
 * Both clear functions use the same two keys that trimActiveNotifications reads, so a renamed key
 * must change all three places.
 */
fun clearLocalNotifications() =
    cancelNotificationsByPreference("LocalNotificationIds")

fun clearPushNotifications() {
    cancelNotificationsByPreference("push-notification-ids")
}

fun cancelNotification(notificationId: Int) {
    // runCatching swallows any exception from cancel and the result is discarded, so a failed
    // cancel is silent.
    Result.runCatching {
        NotificationManagerCompat.from(WishApplication.getApplication()).cancel(notificationId)
    }
}

private fun cancelNotificationsByPreference(
    key: String,
) {
    // Each stored id is cancelled, then the list is cleared by storing null, so a second call
    // cancels nothing.
    LoginPreferences.getIntList(key).forEach { notificationId ->
        cancelNotification(notificationId.toInt())
    }
    LoginPreferences.putIntList(key, null)
}

@Synchronized
fun trimActiveNotifications(maxNotificationCount: Int) {
    // A limit of zero or less disables trimming entirely rather than cancelling everything.
    if (maxNotificationCount <= 0) return

    val notificationManager = WishApplication.getApplication()
        .getSystemService(NotificationManager::class.java)
    val activeNotifications = notificationManager?.activeNotifications
    if (activeNotifications.isNullOrEmpty()) return

    // This is a set, so an id stored in both lists counts once.
    val trackedIds = mutableSetOf<Int>()
    val pushNotificationIds = LoginPreferences.getIntList("push-notification-ids")
    if (pushNotificationIds != null) {
        for (id in pushNotificationIds) {
            trackedIds.add(id as Int)
        }
    }
    val localNotificationIds = LoginPreferences.getIntList("LocalNotificationIds")
    if (localNotificationIds != null) {
        for (id in localNotificationIds) {
            trackedIds.add(id as Int)
        }
    }

    // Only notifications whose ids are stored in the two lists are candidates. Other active
    // notifications are neither counted nor cancelled.
    val trackedActive = mutableListOf<StatusBarNotification>()
    for (notification in activeNotifications) {
        if (trackedIds.contains(notification.id)) {
            trackedActive.add(notification)
        }
    }
    if (trackedActive.isEmpty()) return
    // Fewer tracked notifications than the limit means nothing is trimmed. Reaching the limit
    // exactly still trims.
    if (trackedActive.size < maxNotificationCount) return

    // This is a min-heap on postTime, so poll returns the oldest notification first.
    val priorityQueue = PriorityQueue<StatusBarNotification>(compareBy { it.postTime })
    for (notification in trackedActive) {
        priorityQueue.add(notification)
    }

    // Cancels the oldest tracked notifications, leaving room for one more below the limit
    val batchSize = trackedActive.size - maxNotificationCount
    // The range is inclusive, so batchSize + 1 entries are cancelled. Example: limit 5 with 7
    // tracked gives batchSize 2 and cancels 3, leaving 4, and limit 5 with 5 tracked cancels 1.
    // Since the limit is at least 1, the queue never runs out.
    for (i in 0..batchSize) {
        val removedNotification = priorityQueue.poll()
        // A RemoteException on one cancel is reported, and the loop moves on to the next oldest.
        try {
            removedNotification?.let {
                notificationManager?.cancel(it.id)
            }
        } catch (e: RemoteException) {
            CrashReporter.recordException(e)
        }
    }
}

fun createNotificationChannel(context: Context) {
    // Notification channels exist only from API 26, so older devices skip this.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
    val name = context.getString(R.string.notification_channel_name)
    val descriptionText = context.getString(R.string.notification_channel_description)
    val importance = NotificationManager.IMPORTANCE_DEFAULT
    val channel = NotificationChannel(
        context.getString(R.string.notification_channel_id),
        name,
        importance
    ).apply {
        description = descriptionText
        lightColor = ContextCompat.getColor(context, R.color.orange)
    }
    val notificationManager = context.getSystemService(NotificationManager::class.java)
    notificationManager?.createNotificationChannel(channel)
}

private fun handleLoginAction(activity: BaseActivity, triggerLogin: Boolean) {
    val shouldTriggerLogin = triggerLogin
    // Without the flag nothing happens. With it, the landing screen is started on top of the given
    // activity with no intent flags.
    if (!shouldTriggerLogin) return
    activity.startActivity(android.content.Intent(activity, com.dorrenia.wish.activity.login.landing.LandingActivity::class.java))
}

fun getNotificationModalState(
    baseActivity: BaseActivity
): NotificationRequestData? {
    // Below API 33 there is no state to report. Otherwise a fresh snapshot is built on each call,
    // with unset preferences read as 0.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return null

    val pushNotificationEnabled = NotificationManagerCompat.from(baseActivity)
        .areNotificationsEnabled()
    val modalViewCount = LoginPreferences.getInt(
        "notificationModalViewCount",
        0
    )
    val modalLastViewedTimestamp = LoginPreferences.getLong(
        "notificationModalLastViewedTimestamp",
        0L
    )
    return NotificationRequestData(
        pushEnabled = pushNotificationEnabled,
        count = modalViewCount,
        timestamp = modalLastViewedTimestamp
    )
}

/**
 * The result depends only on the payment feature flag: enabled gives "3", otherwise null.
 */
fun getNotificationVariant(): String? {
    return if (payments.PaymentFeatureFlags.getInstance()
            .isEnabled()
    ) "3" else null
}

/**
 * True only when the permission may be requested and the experiment flag is on, so it is always
 * false below API 33.
 */
fun shouldShowNotificationModal(baseActivity: BaseActivity): Boolean {
    // Don't show if we shouldn't request permission
    if (!shouldRequestNotificationPermission(baseActivity)) {
        return false
    }

    // Check if notification splash experiment is enabled
    return config.ExperimentDataCenter.getInstance()
        .isNotificationSplashShown
}

/**
 * Requests notification permission on Android 13+ (API 33+).
 * For triggering app login process if required for notification cta
 * onComplete callback is invoked when permission flow complete either in denial or success scenerios
 *
 * @param activity The activity context
 * @param triggerLogin Whether to run the login action once the permission flow completes
 * @param onComplete Invoked when the permission flow completes, if not null
 */
fun requestNotificationPermission(
    activity: BaseActivity,
    triggerLogin: Boolean = false,
    onComplete: (() -> Unit)? = null
) {
    // Below API 33 this returns without running the login action or onComplete.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return

    // Check if permission is already granted
    val hasPermission = ContextCompat.checkSelfPermission(
        activity,
        Manifest.permission.POST_NOTIFICATIONS
    ) == PackageManager.PERMISSION_GRANTED

    // When already granted, the flag, login action and onComplete run at once, with no tracking
    // event and no count change.
    if (hasPermission) {
        LoginPreferences.putBoolean("notificationPermissionRequested", true)

        triggerLoginAction(activity, triggerLogin)

        onComplete?.invoke()
    } else {
        // Request permission
        EventLogger.TrackingEvent.IMPRESSION_NOTIFICATIONS_PERMISSION_REQUESTED.send()
        // The count goes up by one before the prompt is shown.
        LoginPreferences.saveExpiringIntForKey("notificationPermissionRequestCount")
        // Both callbacks record the flag before running the login action and then onComplete, so
        // onComplete sees the updated preference.
        activity.requestPermission(
            Manifest.permission.POST_NOTIFICATIONS,
            object : ServiceFragment.PermissionCallback {
                override fun onPermissionDenied() {
                    EventLogger.TrackingEvent.IMPRESSION_NOTIFICATIONS_PERMISSION_DENIED.send()
                    LoginPreferences.putBoolean("notificationPermissionRequested", true)

                    triggerLoginAction(activity, triggerLogin)

                    onComplete?.invoke()
                }

                override fun onPermissionGranted() {
                    EventLogger.TrackingEvent.IMPRESSION_NOTIFICATIONS_PERMISSION_APPROVED.send()
                    LoginPreferences.putBoolean("notificationPermissionRequested", true)

                    triggerLoginAction(activity, triggerLogin)

                    onComplete?.invoke()
                }
            }
        )
    }
}

/**
 * Uses the application context, so no activity is needed. Posting again with the same id replaces
 * the notification with that id.
 */
fun showNotification(notification: Notification, notificationId: Int) {
    val context = WishApplication.getApplication()
    val notificationManager = NotificationManagerCompat.from(context)
    //TODO Permission call need to handle
    notificationManager.notify(notificationId, notification)
}

fun shouldShowPermissionRationale(baseActivity: BaseActivity): Boolean {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return false

    val wasPreviouslyDenied = baseActivity.shouldShowRequestPermissionRationale(
        android.Manifest.permission.POST_NOTIFICATIONS
    )

    val showCount = LoginPreferences.getInt(
        "notificationPermissionRequestCount",
        0
    )

    // True only when the system would show a rationale and at least two prompts have been counted.
    // Example: a rationale with count 1 gives false.
    return wasPreviouslyDenied && showCount >= 2
}

/** The functions above under the object name that their callers use. */
object NotificationUtils {
    @JvmStatic
    fun createNotificationChannel(context: Context) = app.address.createNotificationChannel(context)

    @JvmStatic
    fun getNotificationVariant(): String? = app.address.getNotificationVariant()

    @JvmStatic
    fun shouldShowNotificationModal(baseActivity: BaseActivity): Boolean = app.address.shouldShowNotificationModal(baseActivity)

    @JvmStatic
    fun shouldRequestNotificationPermission(baseActivity: BaseActivity): Boolean =
        app.address.shouldRequestNotificationPermission(baseActivity)

    @JvmStatic
    @JvmOverloads
    fun requestNotificationPermission(activity: BaseActivity, triggerLogin: Boolean = false, onComplete: (() -> Unit)? = null) =
        app.address.requestNotificationPermission(activity, triggerLogin, onComplete)

    @JvmStatic
    fun shouldShowPermissionRationale(baseActivity: BaseActivity): Boolean = app.address.shouldShowPermissionRationale(baseActivity)

    /** Whether the user lets this app post notifications. */
    @JvmStatic
    fun areNotificationsEnabled(context: Context): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()
}
