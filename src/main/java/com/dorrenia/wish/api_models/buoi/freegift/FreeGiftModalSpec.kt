package com.dorrenia.wish.api_models.buoi.freegift

import com.dorrenia.wish.api_models.common.ImageSpec
import com.dorrenia.wish.api_models.common.TextSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The free gift claim/swap modal: an image, a title, an alert text and two action buttons. An
 * impression id of -1 means no impression is logged.
 */
@Serializable
data class FreeGiftModalSpec(
  @SerialName("image_spec") val imageSpec: ImageSpec? = null,
  @SerialName("title_spec") val titleSpec: TextSpec? = null,
  @SerialName("alert_text_spec") val alertTextSpec: TextSpec? = null,
  @SerialName("primary_action_button_text_spec") val primaryActionButtonTextSpec: TextSpec? = null,
  @SerialName("secondary_action_button_text_spec") val secondaryActionButtonTextSpec: TextSpec? = null,
  @SerialName("impression_event_id") val impressionEventId: Int? = -1,
)
