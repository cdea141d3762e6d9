/*
 * Immutable screen state that holds the notifications list alongside a separate bucket count.
 */
package app.notifications

import com.dorrenia.wish.api.model.WishNotification

data class NotificationsViewState(
    val notifications: List<WishNotification>,
    val bucketCount: Int,
)
