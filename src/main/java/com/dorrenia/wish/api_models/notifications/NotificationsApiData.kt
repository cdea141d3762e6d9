/*
 * Pairs a Double count with a Notification list, each element using NotificationSerializer.
 */
package com.dorrenia.wish.api_models.notifications

import kotlinx.serialization.Serializable

@Serializable
data class NotificationsApiData(
    val count: Double,
    val notifications: List<Notification>
)
