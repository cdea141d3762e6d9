/*
 * Kotlinx-serialization model holding an optional toast spec; a missing toast_spec key decodes to
 * null.
 */
package com.dorrenia.wish.api_models.incentives.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PromoOfferSuccessSpec(
    @SerialName("toast_spec")
    val toastSpec: ToastSpec? = null
)
