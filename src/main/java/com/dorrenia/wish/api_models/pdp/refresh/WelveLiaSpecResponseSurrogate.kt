/*
 * Maps snake_case keys to fields, where tooltip and bottom sheet default to null.
 */
package com.dorrenia.wish.api_models.pdp.refresh

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * is_eligible has no default, so a payload without it fails to decode.
 */
@Serializable
@SerialName("referral_share_spec")
data class WelveLiaSpecResponseSurrogate(
    @SerialName("is_eligible")
    val isEligible: Boolean,
    @SerialName("tooltip_spec")
    val tooltip: TooltipSpec? = null,
    @SerialName("bottom_sheet_spec")
    val bottomSheetSpec: BottomSheetSpec? = null,
)
