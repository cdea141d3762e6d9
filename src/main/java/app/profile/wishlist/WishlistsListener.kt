/*
 * Receives a replacement list of wishlists; WishlistAdapter implements it.
 */
package app.profile.wishlist

import com.dorrenia.wish.api.model.WishWishlist

interface WishlistsListener {
    fun setWishlists(wishlists: List<WishWishlist>)
}
