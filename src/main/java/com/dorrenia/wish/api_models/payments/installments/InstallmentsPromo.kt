/*
 * Decodes an installments promo payload with kotlinx.serialization; every field is nullable and
 * defaults to null, so missing keys still decode.
 */
package com.dorrenia.wish.api_models.payments.installments

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class InstallmentsPromo(
    @SerialName("buddy_buy_info_spec")
    val telriNiaInfoSpec: TelriNiaInfoSpec? = null,
    @SerialName("price_subtext")
    val priceSubtext: String? = null,
    val deeplink: String? = null,
    @SerialName("click_event_id")
    val clickEventId: Int? = null,
)
