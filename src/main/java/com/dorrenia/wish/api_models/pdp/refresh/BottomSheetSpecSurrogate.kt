/*
 * Declares the plain serializable shape of BottomSheetSpec: six nullable fields mapped to
 * snake_case JSON keys, used by BottomSheetSpecSerializer for reading and writing.
 */
package com.dorrenia.wish.api_models.pdp.refresh

import com.dorrenia.wish.api_models.common.TextSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a missing key decodes to null instead of failing.
 */
@Serializable
@SerialName("BottomSheetSpec")
internal data class BottomSheetSpecSurrogate(
    @SerialName(value = "click_close_event_id")
    var clickCloseEventId: Int? = null,
    @SerialName(value = "impression_event_id")
    var impressionEventId: Int? = null,
    @SerialName(value = "content_item")
    var contentItem: ContentItem? = null,
    @SerialName(value = "secondary_button_spec")
    var secondaryButtonSpec: TextSpec? = null,
    @SerialName(value = "primary_button_spec")
    var primaryButtonSpec: TextSpec? = null,
    @SerialName(value = "header_title_spec")
    var headerTitleSpec: TextSpec? = null,
)
