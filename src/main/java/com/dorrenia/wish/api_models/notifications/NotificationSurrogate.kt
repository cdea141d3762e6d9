/*
 * Holds one notification record decoded from JSON with kotlinx.serialization, where @SerialName
 * maps the snake_case keys onto camelCase properties.
 */
package com.dorrenia.wish.api_models.notifications

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level serial name only names the type in its descriptor and does not rename any key.
 * The six properties without defaults (bucket, isotime, mobileTargetType, num, type, viewed) must
 * be present, or decoding fails. Each nullable property defaults to null, so its key may be
 * absent.
 */
@Serializable
@SerialName("Notification")
data class NotificationSurrogate(
    val bucket: Int,
    @SerialName("category")
    val category: String? = null,
    @SerialName("cozy_url")
    val cozyUrl: String? = null,
    @SerialName("daily_login_message")
    val dailyLoginMessage: DailyLoginMessage? = null,
    @SerialName("display_type")
    val displayType: Int? = null,
    @SerialName("extra_images")
    val extraImages: List<String>? = null,
    @SerialName("icon_type")
    val iconType: Int? = null,
    @SerialName("is_commerce")
    val isCommerce: Boolean? = null,
    val isotime: String,
    val message: String? = null,
    @SerialName("mobile_image_url")
    val mobileImageUrl: String? = null,
    @SerialName("mobile_message")
    val mobileMessage: String? = null,
    @SerialName("mobile_push_feed_deep_link")
    val mobilePushFeedDeepLink: String? = null,
    @SerialName("mobile_target_param")
    val mobileTargetParam: String? = null,
    @SerialName("mobile_target_type")
    val mobileTargetType: Int,
    val num: Int,
    val recommender: String? = null,
    val tag: Tag? = null,
    val type: String,
    val viewed: Boolean,
    @SerialName("mobile_action_button_text")
    val mobileActionButtonText: String? = null,
    @SerialName("mobile_is_reward")
    val mobileIsReward: Boolean? = null
)
