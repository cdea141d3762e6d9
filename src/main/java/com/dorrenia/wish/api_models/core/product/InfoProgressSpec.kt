/*
 * Describes a progress block as a plain data model that kotlinx.serialization decodes from JSON,
 * with texts, a progress value and indicator, an action button, layout sizes, colors, event ids, a
 * deeplink, an expiry timer, shipping options and a delivery estimate. Each property reads the
 * snake_case key given in its @SerialName. Nested text, button, timer and shipping types are
 * decoded through their own serializers.
 */
package com.dorrenia.wish.api_models.core.product

import com.dorrenia.wish.api_models.common.ButtonViewSpec
import com.dorrenia.wish.api_models.common.TextSpec
import com.dorrenia.wish.api_models.common.TimerTextViewSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property but backgroundColor defaults to null, so a missing key decodes as null. A payload
 * without "background_color" has no default to fall back on and fails to decode.
 */
@Serializable
data class InfoProgressSpec(
    @SerialName("title_spec")
    val titleSpec: TextSpec? = null,
    @SerialName("subtitle_text_spec")
    val subtitleTextSpec: TextSpec? = null,
    @SerialName("progress")
    val progress: Double? = null,
    @SerialName("progress_indicator_image_url")
    val progressIndicatorImageUrl: String? = null,
    @SerialName("progress_indicator_text_spec")
    val progressIndicatorTextSpec: TextSpec? = null,
    @SerialName("action_button_spec")
    val actionButtonSpec: ButtonViewSpec? = null,
    @SerialName("horizontal_content_inset")
    val horizontalContentInset: Int? = null,
    @SerialName("vertical_content_inset")
    val verticalContentInset: Int? = null,
    @SerialName("progress_indicator_padding")
    val progressIndicatorPadding: Int? = null,
    @SerialName("bar_height")
    val barHeight: Int? = null,
    @SerialName("progress_tint_color")
    val progressTintColor: String? = null,
    @SerialName("background_tint_color")
    val backgroundTintColor: String? = null,
    @SerialName("background_color")
    val backgroundColor: String,
    @SerialName("impression_event_id")
    val impressionEventId: Int? = null,
    @SerialName("deeplink")
    val deeplink: String? = null,
    @SerialName("click_event_id")
    val clickEventId: Int? = null,
    @SerialName("expiry_timer_text_view_spec")
    val expiryTimerTextViewSpec: TimerTextViewSpec? = null,
    @SerialName("frs_shipping_options")
    val frsShippingOptions: List<ShippingOption>? = null,
    @SerialName("estimated_delivery_text_spec")
    val estimatedDeliveryTextSpec: TextSpec? = null,
)
