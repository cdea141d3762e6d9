package com.dorrenia.wish.api.model

import java.io.Serializable

/**
 * Narrows a product feed to one brand or merchant: the query is the name the feed's requests are
 * filtered by. It travels in intents (BrandFeedActivity's extra).
 */
data class WishBrandFilter(val query: String?) : Serializable
