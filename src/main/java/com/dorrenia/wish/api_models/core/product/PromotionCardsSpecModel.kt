/*
 * Holds a promotion cards section decoded by kotlinx.serialization: title, card list, action link
 * and text, promo name and two logging ids.
 */
package com.dorrenia.wish.api_models.core.product

import com.dorrenia.wish.api_models.common.TextSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so under default Json settings every key must be present, though it
 * may be null.
 */
@Serializable
data class PromotionCardsSpecModel(
    val title: TextSpec?,
    @SerialName("card_specs")
    val cardSpecs: List<PromotionCardSpec>?,
    @SerialName("action_deeplink")
    val actionDeeplink: String?,
    @SerialName("action_text")
    val actionText: TextSpec?,
    @SerialName("promo_name")
    val promoName: String?,
    @SerialName("log_impression_id")
    val logImpressionId: Int?,
    @SerialName("log_action_id")
    val logActionId: Int?
)
