/*
 * Serializable bottom-sheet picker spec: a styled title, a hint, optional options and a click
 * event id.
 */
package com.dorrenia.wish.api_models.pdp.refresh

import com.dorrenia.wish.api_models.common.TextSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class BottomSheetPickerSpec (
    val title: TextSpec?,
    val hint: String?,
    val options: List<PickerOption>? = null,
    @SerialName("action_click_event") val actionClickEvent: Int? = null,
)
