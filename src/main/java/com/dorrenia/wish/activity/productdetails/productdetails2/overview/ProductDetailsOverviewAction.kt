/*
 * Closed set of actions for the product details overview. Actions with no arguments are singleton
 * objects, and actions that carry a payload are data classes compared by value. Because the class
 * is sealed, a when over it can be exhaustive, so adding a subclass breaks the build of every
 * exhaustive when until it handles the new case.
 */
package com.dorrenia.wish.activity.productdetails.productdetails2.overview

import android.content.Intent
import app.welvanor.SelectVariationExtraData
import com.dorrenia.wish.activity.productdetails.productdetails2.ProductDetailsTabFragment
import com.dorrenia.wish.api.model.CartResponse
import com.dorrenia.wish.api_models.core.product.Product
import com.dorrenia.wish.api_models.core.product.Variation
import com.dorrenia.wish.api_models.pdp.refresh.FetchProductIssuesResponse
import com.dorrenia.wish.api_models.pdp.refresh.FetchProductIssuesResultsResponse
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec
import com.dorrenia.wish.api_models.pdp.refresh.SizeChart
import com.dorrenia.wish.api_models.ppcx.reportissue.PeltaVo
import feed2.FeedTileLoggerData

sealed class ProductDetailsOverviewAction {
    /**
     * Each object has exactly one instance and carries no data, so handlers can match it with is
     * or plain equality.
     */
    object OpenReportIssue : ProductDetailsOverviewAction()

    object ClearCart : ProductDetailsOverviewAction()

    object ReloadOverview : ProductDetailsOverviewAction()

    object ShowSwitchTabPlaceholder : ProductDetailsOverviewAction()

    object RetryLoad : ProductDetailsOverviewAction()

    object DismissOverview : ProductDetailsOverviewAction()

    object CloseProductIssues : ProductDetailsOverviewAction()

    object HideSizeGuide : ProductDetailsOverviewAction()

    object VariationNotSelected : ProductDetailsOverviewAction()

    object ShowTopReached : ProductDetailsOverviewAction()

    object ModulesLoaded : ProductDetailsOverviewAction()

    object ShowLoadingSpinner : ProductDetailsOverviewAction()

    object HideLoadingSpinner : ProductDetailsOverviewAction()

    object InstantAddToCartFailed : ProductDetailsOverviewAction()

    object LoginRequired : ProductDetailsOverviewAction()

    object ShowAddToWishlistDialog : ProductDetailsOverviewAction()

    object ShowCreateWishlistDialog : ProductDetailsOverviewAction()

    object RemovedFromWishlist : ProductDetailsOverviewAction()

    data class ProductDetailsOverviewScrolled(
        val isTopReached: Boolean,
    ) : ProductDetailsOverviewAction()

    /**
     * cartResponse is private, so code outside this class cannot read it, but it still takes part
     * in equals, hashCode, toString and copy.
     */
    data class RemoveLastAdded(
        private val cartResponse: CartResponse,
    ) : ProductDetailsOverviewAction()

    /**
     * As in RemoveLastAdded, the private cart response cannot be read by handlers and only affects
     * equality, hashing and toString.
     */
    data class LoadCart(
        private val cartResponse: CartResponse,
    ) : ProductDetailsOverviewAction()

    data class AddedToWishlist(
        val wishlistName: String?,
    ) : ProductDetailsOverviewAction()

    data class LaunchSizeGuide(
        val sizeChart: SizeChart,
    ) : ProductDetailsOverviewAction()

    /**
     * Both the list and each element are nullable, so handlers must cope with a missing list as
     * well as with null entries inside it.
     */
    data class LoadPdpVariations(
        val variations: List<Variation?>?,
    ) : ProductDetailsOverviewAction()

    data class LoadProductVariations(
        val productId: String,
    ) : ProductDetailsOverviewAction()

    data class AddedToCart(
        val cartResponse: CartResponse,
    ) : ProductDetailsOverviewAction()

    /**
     * Every field except is1sansomeProduct may be null, including the product itself, and
     * variations follows the same nullable list and nullable entry rule as LoadPdpVariations.
     */
    data class SelectVariation(
        val product: Product?,
        val preSelectedSize: String?,
        val feedTileLoggerData: FeedTileLoggerData?,
        val variations: List<Variation?>?,
        val is1sansomeProduct: Boolean,
    ) : ProductDetailsOverviewAction()

    data class ShowProductIssues(
        val isBranded: Boolean,
        val data: FetchProductIssuesResponse,
    ) : ProductDetailsOverviewAction()

    data class ShowSelectVariationDialog(
        val variations: List<Variation?>?,
    ) : ProductDetailsOverviewAction()

    /**
     * Unlike ShowSelectVariationDialog, this action requires the two module specs and the extra
     * data as non-null values, and shouldRefreshCard is false when a caller leaves it out.
     */
    data class ShowSelectVariationDialogV2(
        val variations: List<Variation?>?,
        val imageViewerSpec: PdpModuleSpec.ProductImageModuleSpec,
        val welvaNorSpec: PdpModuleSpec.WelvaNorModuleSpec,
        val extraData: SelectVariationExtraData,
        val shouldRefreshCard: Boolean = false
    ) : ProductDetailsOverviewAction()

    data class ShowProductIssuesResults(
        val data: FetchProductIssuesResultsResponse,
        val issue: PeltaVo,
    ) : ProductDetailsOverviewAction()

    data class FailedToAddToCart(
        val errorMessage: String?,
    ) : ProductDetailsOverviewAction()

    data class ClaimFreeProduct(
        val productId: String?,
        val variationId: String?,
    ) : ProductDetailsOverviewAction()

    /**
     * quantity is a plain Int with no bounds enforced here, so zero or negative values pass
     * through unchanged.
     */
    data class InstantAddToCart(
        val quantity: Int,
    ) : ProductDetailsOverviewAction()

    /**
     * errorMessage is nullable, so handlers need their own fallback text when it is null.
     */
    data class ErrorDialog(
        val errorMessage: String?,
    ) : ProductDetailsOverviewAction()

    data class SwitchTab(
        val tab: ProductDetailsTabFragment.Tab,
    ) : ProductDetailsOverviewAction()

    data class LaunchIntent(
        val intent: Intent,
    ) : ProductDetailsOverviewAction()
}
