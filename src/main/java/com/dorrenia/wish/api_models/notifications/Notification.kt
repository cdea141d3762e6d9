/*
 * Holds one notification record as an immutable data class. Seven fields have no default and must
 * always be given: bucket, isotime, mobileTargetType, mobileTarget, num, type and viewed. All
 * others default to null.
 */
package com.dorrenia.wish.api_models.notifications

import com.dorrenia.wish.api_models.notifications.serializer.NotificationSerializer
import kotlinx.serialization.Serializable

/**
 * Encoding and decoding go through NotificationSerializer instead of the generated serializer;
 * mobileTarget is typed Any?, which has no default serializer.
 */
@Serializable(with = NotificationSerializer::class)
data class Notification(
    val bucket: Int,
    val category: String? = null,
    val cozyUrl: String? = null,
    val dailyLoginMessage: DailyLoginMessage? = null,
    val displayType: Int? = null,
    val extraImages: List<String>? = null,
    val iconType: Int? = null,
    val isCommerce: Boolean? = null,
    val isotime: String,
    val message: String? = null,
    val mobileImageUrl: String? = null,
    val mobileMessage: String? = null,
    val mobilePushFeedDeepLink : String? = null,
    val mobileTargetParam : String? = null,
    val mobileTargetType: Int,
    val mobileTarget: Any?,
    val num: Int,
    val recommender: String? = null,
    val tag: Tag? = null,
    val type: String,
    val viewed: Boolean,
    val mobileActionButtonText: String? = null,
    val mobileIsReward: Boolean? = null
)
