/*
 * Pairs a badge name with its iconed banner; neither field has a default, so decoding fails if
 * either key is missing.
 */
package com.dorrenia.wish.api_models.pdp.refresh

import com.dorrenia.wish.api_models.common.IconedBannerSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class TrustSignalBadgeSpec (
    @SerialName("badge_name")
    val badgeName : String,

    @SerialName("badge_spec")
    val badgeSpec : IconedBannerSpec,
)
