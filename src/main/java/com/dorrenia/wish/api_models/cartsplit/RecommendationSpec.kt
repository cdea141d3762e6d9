/*
 * Groups up to three optional recommendation sections, each decoded as a RecommendationModel under
 * its own snake_case JSON key.
 */
package com.dorrenia.wish.api_models.cartsplit

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Any section whose key is absent decodes to null.
 */
@Serializable
data class RecommendationSpec(
    @SerialName("wish_list")
    val wishList: RecommendationModel? = null,
    @SerialName("customers_also_bought_products")
    val customersAlsoBought: RecommendationModel? = null,
    @SerialName("recently_viewed_products")
    val recentlyViewed: RecommendationModel? = null,
)
