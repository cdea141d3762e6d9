/*
 * Holds the grouped notification preferences and SMS-block flag, read from the JSON keys named in
 * the SerialName annotations.
 */
package com.dorrenia.wish.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NotificationSettingPreference(
    @SerialName("grouped_notification_preferences")
    val groupedNotificationPreferences: List<WishNotificationPreferenceModel>?,
    @SerialName("user_sms_blocked")
    val isUserSmsBlocked: Boolean
)
