/*
 * Describes one row of a trust-signal bottom sheet, decoded with kotlinx.serialization from
 * snake_case JSON keys.
 */
package com.dorrenia.wish.api_models.pdp.refresh

import com.dorrenia.wish.api_models.common.IconedBannerSpec
import com.dorrenia.wish.api_models.common.TextSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing subtitle_spec key decodes as null.
 */
@Serializable
class TrustSignalBottomSheetItemSpec(
    @SerialName("item_name")
    val itemName: String,
    @SerialName("title_spec")
    val titleSpec: IconedBannerSpec,
    @SerialName("subtitle_spec")
    val subtitleSpec: TextSpec? = null,
)
