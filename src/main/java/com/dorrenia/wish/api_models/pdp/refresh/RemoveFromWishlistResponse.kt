package com.dorrenia.wish.api_models.pdp.refresh

import kotlinx.serialization.Serializable

/** Empty response. */
@Serializable
class RemoveFromWishlistResponse
