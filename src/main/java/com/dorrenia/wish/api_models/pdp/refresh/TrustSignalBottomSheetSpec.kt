/*
 * Describes a trust-signal bottom sheet: a title and its list of rows.
 */
package com.dorrenia.wish.api_models.pdp.refresh

import com.dorrenia.wish.api_models.common.TextSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Neither key has a default, so both are required.
 */
@Serializable
class TrustSignalBottomSheetSpec(
    val title: TextSpec,
    @SerialName("bottom_sheet_item_spec")
    val bottomSheetItemSpec: List<TrustSignalBottomSheetItemSpec>,
)
