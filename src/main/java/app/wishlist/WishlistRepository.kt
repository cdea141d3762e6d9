package app.wishlist

import com.dorrenia.wish.api.wishlist.model.wishlist_create.CreateWishlistResponse
import com.dorrenia.wish.api.wishlist.model.wishlist_landing.EmptyWishlistResponseModel
import com.dorrenia.wish.api.wishlist.model.wishlist_landing.WishlistModel
import com.dorrenia.wish.api_models.infra.DataState
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import j2.L_2
import ps.f_2
import wishlist.WishlistRemoteDataSource

/**
 * Every method forwards to the remote data source with no caching or mapping, so each call makes a
 * new request.
 */
class WishlistRepository(
    private val remoteDataSource: WishlistRemoteDataSource,
) {

    fun createWishlist(
        wishlistName: String,
        isPrivate: Boolean,
    ): f_2<DataState<WishlistModel, IgnoreErrorResponse>> {
        return remoteDataSource.createWishlist(wishlistName, isPrivate)
    }

    fun fetchWishlists(currentUserId: String): f_2<L_2<WishlistModel>> {
        return remoteDataSource.getWishlists(currentUserId)
    }

    fun renameWishlist(
        wishlistId: String,
        wishlistName: String,
    ): f_2<DataState<EmptyWishlistResponseModel, IgnoreErrorResponse>> {
        return remoteDataSource.renameWishlist(wishlistId, wishlistName)
    }

    fun setWishlistPrivacy(
        wishlistId: String,
        isPrivate: Boolean
    ): f_2<DataState<EmptyWishlistResponseModel, IgnoreErrorResponse>> {
        return remoteDataSource.setWishlistPublicOrPrivate(wishlistId, isPrivate)
    }

    fun createWishlistForProduct(productId: String?): f_2<DataState<CreateWishlistResponse, IgnoreErrorResponse>> {
        // Forwards productId unchanged, including null, to the suggested-names request.
        return remoteDataSource.getSuggestedWishlistNames(productId)
    }
}
