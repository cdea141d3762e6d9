/*
 * Decoded unlock-purchase reply: a required is_successful flag plus error and success banner specs
 * that stay null when absent from the JSON.
 */
package com.dorrenia.wish.dialog.unlockPromo

import com.dorrenia.wish.api_models.common.IconedBannerSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UnlockPurchaseResponse(
    @SerialName("is_successful") val isSuccessful: Boolean,
    @SerialName("error_banner_spec") val errorBannerSpec: IconedBannerSpec? = null,
    @SerialName("success_banner_spec") val successBannerSpec: IconedBannerSpec? = null,
)
