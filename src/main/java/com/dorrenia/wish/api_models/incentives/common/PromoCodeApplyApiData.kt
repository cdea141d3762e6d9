/*
 * Wraps one optional success spec decoded from the promo_offer_success_spec key.
 */
package com.dorrenia.wish.api_models.incentives.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Payloads without the key decode with the spec null.
 */
@Serializable
class PromoCodeApplyApiData(
    @SerialName("promo_offer_success_spec")
    val promoOfferSuccessSpec: PromoOfferSuccessSpec? = null
)
