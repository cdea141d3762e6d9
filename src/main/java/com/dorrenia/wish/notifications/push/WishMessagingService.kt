package com.dorrenia.wish.notifications.push

import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import app.address.createNotificationChannel
import app.address.showNotification
import app.device.LoginPreferences
import app.device.TimeZoneUtil
import com.dorrenia.wish.R
import com.dorrenia.wish.api.service.standalone.PushTokenService
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/**
 * Takes the platform's push calls: a new token is uploaded (PushTokenService); a message's data
 * ("notification_id", "bucket_id", "title", "message", "target") is posted as a notification whose
 * tap opens its target link (the app, when it has none), and its receipt is sent (NotificationReceiptWorker).
 */
class WishMessagingService : FirebaseMessagingService() {
    override fun onNewToken(token: String) = PushTokenService.uploadPushToken(token)

    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        val notificationId = data["notification_id"]
        val id = (notificationId ?: message.messageId).hashCode()
        createNotificationChannel(this)
        // A push without a link opens the app.
        val openTarget = data["target"]?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)).setPackage(packageName) }
            ?: packageManager.getLaunchIntentForPackage(packageName)
        val contentIntent = PendingIntent.getActivity(
            this, id, openTarget, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        val built = NotificationCompat.Builder(this, getString(R.string.notification_channel_id))
            .setSmallIcon(R.drawable.menu_notifications_icon)
            .setContentTitle(data["title"])
            .setContentText(data["message"])
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
            .build()
        showNotification(built, id)
        // The list that clearPushNotifications and trimActiveNotifications read.
        LoginPreferences.putIntList("push-notification-ids", LoginPreferences.getIntList("push-notification-ids") + id)
        // A receipt names its notification; the server refuses one without it.
        if (notificationId != null) NotificationReceiptWorker.enqueue(
            this,
            notificationId,
            data["bucket_id"],
            TimeZoneUtil.getTimeZoneId(),
            LoginPreferences.getString("LoggedInUser"),
            System.currentTimeMillis() / 1000,
        )
    }
}
