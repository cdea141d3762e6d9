/*
 * Describes a tray of trust-signal badges with row and column spacing, a title and a bottom sheet,
 * read from snake_case JSON keys.
 */
package com.dorrenia.wish.api_models.pdp.refresh

import com.dorrenia.wish.api_models.common.TextSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only the badge list has a default, an empty list; the other four keys are required, so decoding
 * fails if any is absent.
 */
@Serializable
class TrustSignalBadgeTraySpec(

        @SerialName("badge_spec_list")
        val badgeSpecList: ArrayList<TrustSignalBadgeSpec> = ArrayList(),

        @SerialName("row_spacing")
        val rowSpacing: Int,

        @SerialName("column_spacing")
        val columnSpacing: Int,

        @SerialName("title_spec")
        val titleSpec: TextSpec,

        @SerialName("bottom_sheet_spec")
        val bottomSheetSpec: TrustSignalBottomSheetSpec
)
