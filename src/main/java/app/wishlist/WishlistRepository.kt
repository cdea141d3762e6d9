/*
 * Passes wishlist operations straight through to WishlistRemoteDataSource and returns its flows
 * unchanged, with no caching, mapping or error handling here. Each write emits DataState values
 * whose error type is IgnoreErrorResponse, while the wishlist list comes as paged data for the
 * given user.
 */
package app.wishlist

import com.dorrenia.wish.api.wishlist.model.wishlist_create.CreateWishlistResponse
import com.dorrenia.wish.api.wishlist.model.wishlist_landing.EmptyWishlistResponseModel
import com.dorrenia.wish.api.wishlist.model.wishlist_landing.WishlistModel
import com.dorrenia.wish.api_models.infra.DataState
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import wishlist.WishlistRemoteDataSource

class WishlistRepository(
    private val remoteDataSource: WishlistRemoteDataSource,
) {

    fun createWishlist(
        wishlistName: String,
        isPrivate: Boolean,
    ): Flow<DataState<WishlistModel, IgnoreErrorResponse>> {
        return remoteDataSource.createWishlist(wishlistName, isPrivate)
    }

    /**
     * Returns PagingData pages, so the collector drives loading of further pages.
     */
    fun fetchWishlists(currentUserId: String): Flow<PagingData<WishlistModel>> {
        return remoteDataSource.getWishlists(currentUserId)
    }

    fun renameWishlist(
        wishlistId: String,
        wishlistName: String,
    ): Flow<DataState<EmptyWishlistResponseModel, IgnoreErrorResponse>> {
        return remoteDataSource.renameWishlist(wishlistId, wishlistName)
    }

    fun setWishlistPrivacy(
        wishlistId: String,
        isPrivate: Boolean
    ): Flow<DataState<EmptyWishlistResponseModel, IgnoreErrorResponse>> {
        // The data source method name differs; isPrivate true requests private and false requests
        // public.
        return remoteDataSource.setWishlistPublicOrPrivate(wishlistId, isPrivate)
    }

    fun createWishlistForProduct(productId: String?): Flow<DataState<CreateWishlistResponse, IgnoreErrorResponse>> {
        // Delegates to getSuggestedWishlistNames and passes the product id through even when it is
        // null.
        return remoteDataSource.getSuggestedWishlistNames(productId)
    }
}
