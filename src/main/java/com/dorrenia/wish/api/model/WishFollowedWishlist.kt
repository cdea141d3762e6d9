package com.dorrenia.wish.api.model

import org.json.JSONObject

/**
 * A wishlist that a user follows, as the followed-wishlists page lists it: the wishlist (its owner in
 * userObject) and whether the viewer follows that owner, which the row's follow button toggles.
 */
class WishFollowedWishlist(
    val wishlist: WishWishlist,
    var isFollowingOwner: Boolean,
) {
    constructor(json: JSONObject) : this(
        WishWishlist(json),
        json.optJSONObject("user")?.optBoolean("is_following") ?: false,
    )
}
