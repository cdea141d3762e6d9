/*
 * Serializable type with no properties, decoded for the response's profile page spec.
 */
package com.dorrenia.wish.api.wishlist.model.wishlist_landing

import kotlinx.serialization.Serializable

@Serializable
class WishlistProfilePageSpec
