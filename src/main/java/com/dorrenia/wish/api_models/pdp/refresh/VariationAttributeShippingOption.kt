/*
 * Names two shipping options a variation attribute can carry.
 */
package com.dorrenia.wish.api_models.pdp.refresh

enum class VariationAttributeShippingOption {
    EXPRESS,
    PICKUP
}
