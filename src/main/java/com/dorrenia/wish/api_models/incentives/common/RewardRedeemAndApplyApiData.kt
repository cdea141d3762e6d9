/*
 * Holds an optional promo success spec, null if its key is absent; it is not a data class, so
 * equality is by identity.
 */
package com.dorrenia.wish.api_models.incentives.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class RewardRedeemAndApplyApiData(
    @SerialName("promo_offer_success_spec")
    val promoOfferSuccessSpec: PromoOfferSuccessSpec? = null
)
