package com.dorrenia.wish.api_models.core.product

import kotlinx.serialization.Serializable

/**
 * An entry of a commerce product's wishpost_pricing list. The app reads none of its keys, so the
 * decoder (which ignores unknown keys) keeps none of them.
 */
@Serializable
class WishpostPricing
