/*
 * Lists six product row kinds, each paired with the lowercase string held in value.
 */
package com.dorrenia.wish.api.model

enum class WishProductRowType(val value: String) {
    FREE_GIFT("free_gift"),
    PICKUP_NOW("pickup_now"),
    STOREFRONT("storefront"),
    PDP_SPONSORED("pdp_sponsored"),
    RECENTLY_VIEWED("pdp_recently_viewed"),
    RELATED_PRODUCTS("pdp_related_products"),
}
