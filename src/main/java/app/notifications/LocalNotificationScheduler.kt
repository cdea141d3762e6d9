package app.notifications

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.address.createNotificationChannel
import app.address.showNotification
import app.address.trimActiveNotifications
import app.analytics4.LocalNotificationTracker
import app.device.LoginPreferences
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WishLocalNotification
import com.dorrenia.wish.application.main.WishApplication
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * Shows a local notification that the server handed over, once its delay (seconds, like its
 * interval) has passed. The work is unique per tag: scheduling again under a tag replaces the one
 * still waiting.
 */
class LocalNotificationScheduler private constructor() {

    fun schedule(notification: WishLocalNotification, tag: String) {
        val request = OneTimeWorkRequestBuilder<LocalNotificationWorker>()
            .setInitialDelay(notification.delay, TimeUnit.SECONDS)
            .setInputData(workDataOf(KEY_NOTIFICATION to notification.jsonObject.toString()))
            .addTag(tag)
            .build()
        WorkManager.getInstance(WishApplication.getApplication())
            .enqueueUniqueWork(tag, ExistingWorkPolicy.REPLACE, request)
        LocalNotificationTracker.track(
            notification.id,
            LocalNotificationTracker.NotificationEvent.SCHEDULED,
            notification.mediaType,
        )
    }

    companion object {
        internal const val KEY_NOTIFICATION = "LocalNotification"

        private val instance = LocalNotificationScheduler()

        @JvmStatic
        fun getInstance(): LocalNotificationScheduler = instance
    }
}

/**
 * Posts the scheduled notification: its text, opening its target deeplink on tap. Its id joins the
 * "LocalNotificationIds" list that clearLocalNotifications and trimActiveNotifications read.
 */
class LocalNotificationWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        val json = inputData.getString(LocalNotificationScheduler.KEY_NOTIFICATION) ?: return Result.failure()
        val notification = WishLocalNotification(JSONObject(json))
        val context = applicationContext
        createNotificationChannel(context)
        trimActiveNotifications(notification.maxNotifications)

        val notificationId = notification.id.hashCode()
        val openTarget = Intent(Intent.ACTION_VIEW, Uri.parse(notification.target)).setPackage(context.packageName)
        val contentIntent = PendingIntent.getActivity(
            context,
            notificationId,
            openTarget,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        val built = NotificationCompat.Builder(context, context.getString(R.string.notification_channel_id))
            .setSmallIcon(R.drawable.menu_notifications_icon)
            .setContentText(notification.text)
            .setStyle(NotificationCompat.BigTextStyle().bigText(notification.text))
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
            .build()
        showNotification(built, notificationId)

        val ids = LoginPreferences.getIntList("LocalNotificationIds")?.toMutableList() ?: mutableListOf()
        ids.add(notificationId)
        LoginPreferences.putIntList("LocalNotificationIds", ids)
        LocalNotificationTracker.track(
            notification.id,
            LocalNotificationTracker.NotificationEvent.IMPRESSION,
            notification.mediaType,
        )
        return Result.success()
    }
}
