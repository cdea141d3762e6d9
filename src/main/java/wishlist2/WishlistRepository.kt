/*
 * Adds products to wishlists and removes them by forwarding each call to its matching Retrofit API
 * and returning that API's response unchanged. Adding spreads the optional attribution info into
 * separate impression fields. Removing goes through the hideContest endpoint.
 */
package wishlist2

import com.dorrenia.wish.api_models.core.product.UserAttributionInfo
import com.dorrenia.wish.api_models.infra.ApiResponse
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import com.dorrenia.wish.api_models.pdp.refresh.AddToWishlistResponse
import com.dorrenia.wish.api_models.pdp.refresh.RemoveFromWishlistResponse

import app.pdp.api.AddToWishlistApi
import app.pdp.api.HideContestApi

import app.pdp.api.PdpApi as ProductApi

class WishlistRepository(
    private val productApi: ProductApi,
    private val addToWishlistApi: AddToWishlistApi,
    private val removeFromWishlistApi: HideContestApi,
) {
    suspend fun addToWishlist(
        id: String?,
        wishlistId: String?,
        wishlistName: String?,
        userAttributionInfo: UserAttributionInfo?,
        toDefaultWishlist: Boolean,
    ): ApiResponse<AddToWishlistResponse, IgnoreErrorResponse> {
        // The single id is always wrapped in a one-element list, even when it is null. A null
        // userAttributionInfo makes all four impression ids null.
        return addToWishlistApi.addToWishlist(
            productIds = listOf(id),
            wishlistId = wishlistId,
            wishlistName = wishlistName,
            rootImpressionId = userAttributionInfo?.rootImpressionId,
            relevancyModuleType = userAttributionInfo?.relevancyModuleType,
            parentImpressionId = userAttributionInfo?.parentImpressionId,
            actionImpressionId = userAttributionInfo?.actionImpressionId,
            toDefaultWishlist = toDefaultWishlist,
        )
    }

    /**
     * Removal is sent through HideContestApi.hideContest with the id as productId, and a null id
     * is passed through unchanged.
     */
    suspend fun removeFromWishlist(id: String?): ApiResponse<RemoveFromWishlistResponse, IgnoreErrorResponse> {
        return removeFromWishlistApi.hideContest(
            productId = id
            )
    }
}
