/*
 * Serializable type with no properties, so it encodes as an empty JSON object.
 */
package com.dorrenia.wish.api.wishlist.model.wishlist_landing

import kotlinx.serialization.Serializable

@Serializable
class EmptyWishlistResponseModel {
}
