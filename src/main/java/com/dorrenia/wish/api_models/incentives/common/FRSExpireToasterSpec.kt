/*
 * Wraps one optional banner spec that kotlinx.serialization reads from a single JSON key.
 */
package com.dorrenia.wish.api_models.incentives.common

import com.dorrenia.wish.api_models.common.IconedBannerSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Payloads without that key still decode, leaving the field null.
 */
@Serializable
data class FRSExpireToasterSpec(
    @SerialName("frs_v4_offer_expire_toaster_spec")
    val frsToasterSpec: IconedBannerSpec? = null,
)
