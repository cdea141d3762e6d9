/*
 * Wraps wishlist API calls in cold Flows that run on the IO dispatcher. Each one-shot call goes
 * through requestWithLoading, which emits LOADING and then a single ERROR or SUCCESS built from
 * the ApiResponse fields, so collectors see two values per collection. The wishlist list instead
 * goes through a Pager. Its factory makes a fresh WishlistPagingSource for the given user each
 * time paging needs one.
 */
package wishlist

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.wishlist.api2.WishlistApi
import com.dorrenia.wish.api.wishlist.model.wishlist_create.CreateWishlistResponse
import com.dorrenia.wish.api.wishlist.model.wishlist_landing.EmptyWishlistResponseModel
import com.dorrenia.wish.api.wishlist.model.wishlist_landing.WishlistModel
import com.dorrenia.wish.api_models.infra.ApiResponse
import com.dorrenia.wish.api_models.infra.DataState
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import wishlist.paging.WishlistPagingSource

class WishlistRemoteDataSource(
    private val wishlistApiService: WishlistApi,
) {

    /**
     * Called from the Pager factory. It returns a new source on each call because a paging source
     * cannot be reused once it has been invalidated.
     */
    private fun newWishlistPagingSource(userId: String): WishlistPagingSource {
        return WishlistPagingSource(userId, wishlistApiService)
    }

    private fun <T> requestWithLoading(
        request: suspend () -> ApiResponse<T, IgnoreErrorResponse>,
    ): Flow<DataState<T, IgnoreErrorResponse>> {
        return flow<DataState<T, IgnoreErrorResponse>> {
            emit(DataState.LOADING())
            // The request runs only when the flow is collected, and it runs again on every new
            // collection.
            val result = request()
            emit(
                if (result.isError) {
                    DataState.ERROR(result.code, result.msg)
                } else {
                    DataState.SUCCESS(result.code, result.msg, result.data)
                },
            )
        }.flowOn(Dispatchers.IO)
    }

    fun createWishlist(
        wishlistName: String,
        isPrivate: Boolean,
    ): Flow<DataState<WishlistModel, IgnoreErrorResponse>> {
        return requestWithLoading {
            wishlistApiService.createWishlist(wishlistName, isPrivate)
        }
    }

    fun getWishlists(
        currentUserId: String,
    ): Flow<PagingData<WishlistModel>> {
        // Pages hold 10 items; no other PagingConfig option is set.
        return Pager(
            config = PagingConfig(pageSize = 10),
            pagingSourceFactory = { newWishlistPagingSource(currentUserId) },
        ).flow.flowOn(Dispatchers.IO)
    }

    /**
     * A null name is passed through to the API unchanged.
     */
    fun getSuggestedWishlistNames(
        wishlistName: String?,
    ): Flow<DataState<CreateWishlistResponse, IgnoreErrorResponse>> {
        return requestWithLoading {
            wishlistApiService.suggestWishlistName(wishlistName)
        }
    }

    fun renameWishlist(
        wishlistId: String,
        wishlistName: String,
    ): Flow<DataState<EmptyWishlistResponseModel, IgnoreErrorResponse>> {
        return requestWithLoading {
            wishlistApiService.renameWishlist(wishlistId, wishlistName)
        }
    }

    fun setWishlistPublicOrPrivate(
        wishlistId: String,
        isPrivate: Boolean,
    ): Flow<DataState<EmptyWishlistResponseModel, IgnoreErrorResponse>> {
        return requestWithLoading {
            if (isPrivate) {
                wishlistApiService.setWishlistPublic(wishlistId)
            } else {
                wishlistApiService.setWishlistPrivate(wishlistId)
            }
        }
    }
}
