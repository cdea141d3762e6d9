/*
 * Has the same optional field and JSON key as PromoCodeApplyApiData, but is a separate type.
 */
package com.dorrenia.wish.api_models.incentives.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing key leaves the spec null.
 */
@Serializable
class PromoCodeUnapplyApiData(
    @SerialName("promo_offer_success_spec")
    val promoOfferSuccessSpec: PromoOfferSuccessSpec? = null,
)
