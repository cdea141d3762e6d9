package com.dorrenia.wish.activity.feed.productfeedtile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.request.ApiRequest
import app.api.request.ApiServiceBase.ResponseCallback
import app.api.request.ServiceRegistry
import app.api.request.SingleRequestManager
import app.carousel.spec.ProductTileV22
import app.cart.modal.FeedSource
import app.di2.AppModule
import app.welvanor.SelectVariationExtraData
import com.dorrenia.wish.api.model.ATCVariationInfo
import com.dorrenia.wish.api.service.standalone.AddToCartService
import com.dorrenia.wish.api_models.common.ApiResponse
import com.dorrenia.wish.api_models.core.product.Variation
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec
import com.dorrenia.wish.api_models.wishclip.ProductVariation
import session.UserSession

/**
 * Activity-scoped state of the feed tiles' corner button (Add2CartWishListIconView): the add-to-cart
 * flow (variation picker, then cart/add) and the wishlist flow (save to the default wishlist, move it
 * to a chosen or new wishlist, remove it). Each step is posted to actionLiveData, which
 * AddToCartEffects turns into dialogs, spinners and messages; wishlistState holds each product's
 * wishlisted state as changed here, over the tile spec's own; it has no value until the first change.
 */
class A2cA2wViewModel : ViewModel() {
    private val services = ServiceRegistry()
    private val _wishlistState = MutableLiveData<Map<String, Boolean>>()
    private val addedVariations = mutableMapOf<String, ATCVariationInfo>()

    val wishlistState: LiveData<Map<String, Boolean>>
        get() = _wishlistState

    val actionLiveData = MutableLiveData<ProductFeedTileAction?>()

    fun isWishlisted(spec: ProductTileV22): Boolean =
        _wishlistState.value?.get(spec.productId) ?: spec.isWishlisted

    /** The corner cart button: loads the product's variations and opens the picker. */
    fun onAddToWishlistClick(spec: ProductTileV22) {
        if (UserSession.getInstance().isLoggedOut()) {
            actionLiveData.value = ProductFeedTileAction.Cleared
            return
        }
        actionLiveData.value = ProductFeedTileAction.Hidden
        services.getService(VariationSelectorRequest::class.java).fetch(
            spec.productId,
            { data -> showVariationPicker(spec, data) },
            { message -> actionLiveData.value = ProductFeedTileAction.FailedToAddToCart(message) },
        )
    }

    /** The corner wishlist button: saves the product to the default wishlist, or removes it. */
    fun onRemoveFromWishlistClick(spec: ProductTileV22) {
        if (UserSession.getInstance().isLoggedOut()) {
            actionLiveData.value = ProductFeedTileAction.Loading
            return
        }
        if (isWishlisted(spec)) {
            actionLiveData.value = ProductFeedTileAction.Hidden
            services.getService(WishlistRemoveRequest::class.java).remove(
                spec.productId,
                {
                    actionLiveData.value = ProductFeedTileAction.RemovedFromWishlist(spec.productId)
                    setWishlisted(spec.productId, false)
                },
                { message -> actionLiveData.value = ProductFeedTileAction.ErrorDialog(message) },
            )
        } else {
            addToWishlist(spec.productId, null, null)
        }
    }

    /** The saved notification's link: choose the wishlist the product goes to. */
    fun retryAddToCart(productId: String) {
        actionLiveData.value = ProductFeedTileAction.ProductIdRequested(productId)
    }

    /** The wishlist chooser's "create new wishlist" choice. */
    fun confirmPrompt(productId: String) {
        actionLiveData.value = ProductFeedTileAction.ProductIdSelected(productId)
    }

    /** Adds the product to the chosen wishlist (by id) or to a new one (by name). */
    fun applyPromptSelection(productId: String, wishlistId: String? = null, wishlistName: String? = null) {
        addToWishlist(productId, wishlistId, wishlistName)
    }

    fun recordAddedVariation(variationInfo: ATCVariationInfo, productId: String) {
        addedVariations[productId] = variationInfo
    }

    fun addVariationToCart(variation: Variation, product: ProductTileV22) {
        updateVariationQuantity(variation, product, 1)
    }

    fun updateVariationQuantity(variation: Variation, product: ProductTileV22, quantity: Int) {
        val variationId = variation.variationId
        if (variationId == null) {
            actionLiveData.value = ProductFeedTileAction.FailedToAddToCart(null)
            return
        }
        actionLiveData.value = ProductFeedTileAction.Hidden
        services.getService(AddToCartService::class.java).requestAddToCart(
            product.productId,
            variationId,
            null,
            quantity,
            true,
            null,
            null,
            FeedSource.PRODUCT_TILE,
            null,
            null,
            null,
            { cartResponse ->
                actionLiveData.value = ProductFeedTileAction.AddedToCart(cartResponse, product.productId)
            },
            { errorMessage, _ ->
                actionLiveData.value = ProductFeedTileAction.FailedToAddToCart(errorMessage)
            },
            false,
        )
    }

    private fun showVariationPicker(spec: ProductTileV22, data: ProductVariation) {
        val imageModule = data.modules.filterIsInstance<PdpModuleSpec.ProductImageModuleSpec>().firstOrNull()
        val pickerModule = data.modules.filterIsInstance<PdpModuleSpec.WelvaNorModuleSpec>().firstOrNull()
        if (imageModule == null || pickerModule == null) {
            actionLiveData.value = ProductFeedTileAction.FailedToAddToCart(null)
            return
        }
        actionLiveData.value = ProductFeedTileAction.ShowAlnoRo(
            data.variations,
            imageModule,
            pickerModule,
            SelectVariationExtraData(imageModule.productId, data.selectedSizeId, data.selectedColorId),
            data.addToCartBarModuleSpec?.fixedPrice?.price == 0,
            spec,
        )
    }

    private fun addToWishlist(productId: String, wishlistId: String?, wishlistName: String?) {
        actionLiveData.value = ProductFeedTileAction.Hidden
        services.getService(WishlistAddRequest::class.java).add(
            productId,
            wishlistId,
            wishlistName,
            { name ->
                // The wishlist's name is shown only when a wishlist was chosen; the default one
                // gets the "manage" link instead.
                val shownName = if (wishlistId != null || wishlistName != null) name else null
                actionLiveData.value = ProductFeedTileAction.AddedToWishlist(shownName, productId)
                setWishlisted(productId, true)
            },
            { message -> actionLiveData.value = ProductFeedTileAction.ErrorDialog(message) },
        )
    }

    private fun setWishlisted(productId: String, wishlisted: Boolean) {
        _wishlistState.value = _wishlistState.value.orEmpty() + (productId to wishlisted)
    }

    override fun onCleared() {
        services.cancelAll()
    }

    /** user/wishlist/add-product: the product into the given wishlist, or the default one. */
    class WishlistAddRequest : SingleRequestManager() {
        fun add(
            productId: String,
            wishlistId: String?,
            wishlistName: String?,
            onSuccess: (String?) -> Unit,
            onError: (String?) -> Unit,
        ) {
            val request = ApiRequest("user/wishlist/add-product").addParameters(
                "product_ids[]" to listOf(productId),
                "wishlist_id" to wishlistId,
                "name" to wishlistName,
                "to_default_wishlist" to (wishlistId == null && wishlistName == null),
            )
            trackRequest(request, object : ResponseCallback {
                override fun onResponse(response: ApiResponse) {
                    val name = response.data.optString("name").takeIf { it.isNotEmpty() }
                    postToMainThread { onSuccess(name) }
                }

                override fun onError(response: ApiResponse?, message: String?) {
                    postToMainThread { onError(message) }
                }
            })
        }
    }

    /** user/profile/hide/contest: takes the product out of the user's wishlists. */
    class WishlistRemoveRequest : SingleRequestManager() {
        fun remove(productId: String, onSuccess: () -> Unit, onError: (String?) -> Unit) {
            val request = ApiRequest("user/profile/hide/contest").addParameters("cid" to productId)
            trackRequest(request, object : ResponseCallback {
                override fun onResponse(response: ApiResponse) {
                    postToMainThread { onSuccess() }
                }

                override fun onError(response: ApiResponse?, message: String?) {
                    postToMainThread { onError(message) }
                }
            })
        }
    }

    /** get-variation-selector: the product's variations with the picker's modules. */
    class VariationSelectorRequest : SingleRequestManager() {
        fun fetch(productId: String, onSuccess: (ProductVariation) -> Unit, onError: (String?) -> Unit) {
            val request = ApiRequest("get-variation-selector").addParameters("id" to productId)
            trackRequest(request, object : ResponseCallback {
                override fun onResponse(response: ApiResponse) {
                    val data = try {
                        AppModule.provideJson().decodeFromString(ProductVariation.serializer(), response.data.toString())
                    } catch (e: Exception) {
                        postToMainThread { onError(e.message) }
                        return
                    }
                    postToMainThread { onSuccess(data) }
                }

                override fun onError(response: ApiResponse?, message: String?) {
                    postToMainThread { onError(message) }
                }
            })
        }
    }
}
