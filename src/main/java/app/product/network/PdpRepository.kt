/*
 * Wraps the product-page network interfaces in suspend functions, each of which forwards its
 * arguments to one injected API and returns that API's ApiResponse as is, with errors typed as
 * IgnoreErrorResponse. Beyond forwarding, the only logic is shaping arguments: wrapping one id in
 * a list, spreading attribution fields, turning a null map into an empty one, and skipping the
 * request when a product id is null. The class holds only its constructor references, so its
 * methods can be called in any order and share no state between calls.
 */
package app.product.network

import app.pdp.api.AddToWishlistApi
import app.pdp.api.HideContestApi
import app.pdp.api.LiteProductDetailApi
import app.pdp.api.PdpApi
import app.pdp.api.ProductIssuesApi
import app.pdp.api.RatingVoteApi
import app.pdp.api.ReportIssueApi
import app.pdp.api.ShareLinkApi
import com.dorrenia.wish.api_models.core.product.UserAttributionInfo
import com.dorrenia.wish.api_models.infra.ApiResponse
import com.dorrenia.wish.api_models.infra.EmptyResponse
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import com.dorrenia.wish.api_models.pdp.refresh.AddToWishlistResponse
import com.dorrenia.wish.api_models.pdp.refresh.GarrofenPdpModuleResponse
import com.dorrenia.wish.api_models.pdp.refresh.FetchProductIssuesResponse
import com.dorrenia.wish.api_models.pdp.refresh.FetchProductIssuesResultsResponse
import com.dorrenia.wish.api_models.pdp.refresh.LoadShareUrlResponse
import com.dorrenia.wish.api_models.pdp.refresh.PdpModulesResponse
import com.dorrenia.wish.api_models.pdp.refresh.WelveLiaUrlResponse
import com.dorrenia.wish.api_models.pdp.refresh.RemoveFromWishlistResponse

/**
 * Each constructor parameter supplies one API interface: removeFromWishlistApi is a
 * HideContestApi, and loadOutgoingShareUrlApi serves both the share-link and the referral-link
 * calls.
 */
class PdpRepository(
    private val modulesApi: PdpApi,
    private val addToWishlistApi: AddToWishlistApi,
    private val removeFromWishlistApi: HideContestApi,
    private val loadOutgoingShareUrlApi: ShareLinkApi,
    private val fetchProductIssuesApi: ProductIssuesApi,
    private val fetchProductIssuesResultsApi: ReportIssueApi,
    private val voteReviewApi: RatingVoteApi,
    private val browsymodulesApi: LiteProductDetailApi
) {

    companion object;

    suspend fun addProductToWishlist(
        id: String,
        wishlistId: String?,
        wishlistName: String?,
        userAttributionInfo: UserAttributionInfo?
    ): ApiResponse<AddToWishlistResponse, IgnoreErrorResponse> {
        // A single product id is sent as a one-element list, and a null userAttributionInfo sends
        // all four impression ids as null.
        return addToWishlistApi.addToWishlist(
            productIds = listOf(id),
            wishlistId = wishlistId,
            wishlistName = wishlistName,
            rootImpressionId = userAttributionInfo?.rootImpressionId,
            relevancyModuleType = userAttributionInfo?.relevancyModuleType,
            parentImpressionId = userAttributionInfo?.parentImpressionId,
            actionImpressionId = userAttributionInfo?.actionImpressionId,
            toDefaultWishlist = wishlistId == null && wishlistName == null
        )
    }

    /**
     * Each of the four vote methods maps to exactly one RatingVoteApi call keyed by ratingId, so
     * removing a vote is its own request rather than a side effect of casting the opposite one.
     */
    suspend fun upvoteReview(ratingId: String): ApiResponse<EmptyResponse, IgnoreErrorResponse> {
        return voteReviewApi.upvote(ratingId = ratingId)
    }

    suspend fun fetchProductIssues(
        isBranded: Boolean
    ): ApiResponse<FetchProductIssuesResponse, IgnoreErrorResponse> {
        return fetchProductIssuesApi.fetchProductIssuesSpec(
            isBranded = isBranded
        )
    }

    suspend fun fetchProductIssuesResults(
        isBranded: Boolean,
        mainProductIssuesType: Int
    ): ApiResponse<FetchProductIssuesResultsResponse, IgnoreErrorResponse> {
        // mainProductIssuesType is passed through unchanged, with no range check here.
        return fetchProductIssuesResultsApi.fetchReportIssues(
            isBranded = isBranded,
            mainProductIssuesType = mainProductIssuesType
        )
    }

    suspend fun fetchGarrofenModules(
        productId: List<String>?
    ): ApiResponse<GarrofenPdpModuleResponse, IgnoreErrorResponse>? {
        // A null list makes no request and returns null, so callers must tell this apart from a
        // failed response, while an empty list is still sent.
        return productId?.let {
            browsymodulesApi.fetchLiteProductDetails(
                productId = productId
            )
        }
    }

    suspend fun fetchPdpModules(
        id: String,
        shareUrl: String?,
        is1SansomeProduct: Boolean,
        rootPdpImpressionId: String?,
        source: String?,
        extraInfo: Map<String, String>?
    ): ApiResponse<PdpModulesResponse, IgnoreErrorResponse> {
        // Arguments are positional, so they must stay in the same order as the parameters of
        // fetchProductDetailPage, and a null extraInfo is sent as an empty map.
        return modulesApi.fetchProductDetailPage(
            id,
            shareUrl,
            is1SansomeProduct,
            rootPdpImpressionId,
            source,
            extraInfo.orEmpty()
        )
    }

    suspend fun loadOutgoingShareUrl(
        id: String
    ): ApiResponse<LoadShareUrlResponse, IgnoreErrorResponse> {
        return loadOutgoingShareUrlApi.fetchShareTrackingLink(productId = id)
    }

    suspend fun fetchWelveLiaUrl(
        productId: String?,
        pageType: Int = 0
    ): ApiResponse<WelveLiaUrlResponse, IgnoreErrorResponse>? {
        // As with fetchGarrofenModules, a null productId makes no request and returns null.
        return productId?.let {
            // pageType defaults to 0 when the caller leaves it out.
            loadOutgoingShareUrlApi.fetchReferralLink(productId, pageType)
        }
    }

    suspend fun removeDownvoteReview(ratingId: String): ApiResponse<EmptyResponse, IgnoreErrorResponse> {
        return voteReviewApi.removeDownvote(ratingId = ratingId)
    }

    suspend fun removeFromWishlist(id: String): ApiResponse<RemoveFromWishlistResponse, IgnoreErrorResponse> {
        // Removing from the wishlist goes through hideContest with the product id as productId.
        return removeFromWishlistApi.hideContest(productId = id)
    }

    suspend fun downvoteReview(ratingId: String): ApiResponse<EmptyResponse, IgnoreErrorResponse> {
        return voteReviewApi.downvote(ratingId = ratingId)
    }

    suspend fun removeUpvoteReview(ratingId: String): ApiResponse<EmptyResponse, IgnoreErrorResponse> {
        return voteReviewApi.removeUpvote(ratingId = ratingId)
    }
}
