package com.dorrenia.wish.api_models.core.product

import com.dorrenia.wish.api_models.common.TextSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Spec for the banner shown on products that are sold out.
 */
@Serializable
data class SoldOutBannerSpec(
    @SerialName("text_spec")
    val textSpec: TextSpec,
    @SerialName("image_url")
    val imageUrl: String? = null,
    val deeplink: String? = null,
    @SerialName("impression_event")
    val impressionEvent: Int? = null,
    @SerialName("action_click_event")
    val actionClickEvent: Int? = null,
    @SerialName("close_click_event")
    val closeClickEvent: Int? = null,
)
