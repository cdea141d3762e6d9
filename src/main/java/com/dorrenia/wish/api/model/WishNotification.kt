package com.dorrenia.wish.api.model

import android.os.Parcelable
import app.address.ValuedEnum
import app.device.TimeParts
import com.dorrenia.wish.api_models.notifications.Notification
import kotlinx.parcelize.Parcelize
import java.util.Date

/**
 * One notification of the user's list (or the one a push opened): its number and bucket, which the
 * server's viewed/clicked logs take, its text, time, images and display type.
 */
@Parcelize
class WishNotification(
    val notificationNumber: Int,
    val bucketNumber: Int,
    val message: String?,
    val timestamp: Date?,
    val extraImages: List<String>,
    private val displayTypeValue: Int,
    private var viewed: Boolean,
    private val clicked: Boolean = false,
    val tag: WishTag? = null,
    val deeplink: String? = null,
) : Parcelable {

    constructor(notification: Notification) : this(
        notification.num,
        notification.bucket,
        notification.mobileMessage ?: notification.message,
        TimeParts.parseDate(notification.isotime),
        notification.extraImages ?: emptyList(),
        notification.displayType ?: NotificationDisplayType.DEFAULT.value,
        notification.viewed,
        tag = notification.tag?.let { WishTag(it) },
        deeplink = notification.mobilePushFeedDeepLink,
    )

    /** The row layout; an unknown value shows as DEFAULT. */
    val notificationDisplayType: NotificationDisplayType
        get() = ValuedEnum.fromValue(NotificationDisplayType::class.java, displayTypeValue, NotificationDisplayType.DEFAULT)

    /** Not yet viewed by the user. */
    val isNew: Boolean
        get() = !viewed

    val isClicked: Boolean
        get() = clicked

    fun markViewed() {
        viewed = true
    }

    enum class NotificationDisplayType(override val value: Int) : ValuedEnum.ValueEnum {
        DEFAULT(1),
        LARGE(2),
        SMALL(3),
        REWARD(4),
        DEAL_DASH(5),
        DAILY_LOGIN_BONUS(6),
        GET_GIVE_COUPON(7);

        companion object {
            /** The highest value, which is the number of row types. */
            @JvmStatic
            fun getMaxValue(): Int = values().maxOf { it.value }
        }
    }
}
