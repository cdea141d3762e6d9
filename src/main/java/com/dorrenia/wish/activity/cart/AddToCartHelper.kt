/*
 * Routes add-to-cart requests either to a picker bottom sheet or straight to the activity's
 * service fragment. Each public entry point builds an AddToCartCallback with createCallback,
 * capturing its logging and callback arguments, then passes it to addToCartDirect or
 * addToCartOrShowModal. When the product can show the modal, AddToCartBottomSheet receives the
 * callback. Otherwise submit runs at once with the product's default commerce variation. submit
 * resolves the shipping option, offer and pickup store, packs logging data into a Bundle and
 * forwards it all to the service fragment's addToCart, except free gifts on the product details
 * page, which only update the feed variation.
 */
package com.dorrenia.wish.activity.cart

import android.os.Bundle
import android.text.TextUtils
import com.dorrenia.wish.activity.productdetails.ProductDetailsActivity
import com.dorrenia.wish.activity.feed.BaseProductFeedServiceFragment
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.api_models.core.product.Variation
import com.dorrenia.wish.ui.activities.common.BaseActivity
import feed.UniversalFeedResponse
import feed2.FeedTileLoggerData
import logging.AddToCartLogger
import app.cart.modal.FeedSource
import pickup.AddToCartBottomSheet

object AddToCartHelper {
    @JvmStatic
    fun addToCart(baseActivity: BaseActivity, product: WishProduct, source: FeedSource) {
        // An empty variations list means the lookup in submit finds no Variation, so logging gets
        // a null variation.
        addToCartDirect(
            baseActivity,
            product,
            source,
            createCallback(
                baseActivity,
                product,
                source,
                null,
                null,
                null,
                ArrayList(),
                false,
                null,
                null,
                null,
                null,
            )
        )
    }

    /**
     * The only entry point that goes through addToCartOrShowModal, so the caller's quantity and
     * variationId are honoured when no modal is shown. It is also the only one that sets
     * cancelCallback, so onCancel reaches the caller.
     */
    fun addToCartWithCancel(
        baseActivity: BaseActivity,
        product: WishProduct,
        source: FeedSource,
        quantity: Int,
        variationId: String?,
        extraAtcLogInfo: Map<String, String>?,
        cancelCallback: AddToCartCallback,
    ) {
        addToCartOrShowModal(
            baseActivity,
            product,
            source,
            quantity,
            variationId,
            createCallback(
                baseActivity,
                product,
                source,
                null,
                null,
                extraAtcLogInfo,
                ArrayList(),
                false,
                cancelCallback,
                null,
                null,
                null,
            )
        )
    }

    /**
     * The only entry point that forwards a real variations list, the is1sansomeProduct flag,
     * recommendation feed data and an undo callback into the submitted request.
     */
    fun addToCartWithUpsell(
        baseActivity: BaseActivity,
        product: WishProduct,
        source: FeedSource,
        preselectedSize: String?,
        feedTileLoggerData: FeedTileLoggerData?,
        variations: List<Variation>?,
        is1sansomeProduct: Boolean,
        recommendationData: UniversalFeedResponse?,
        addItemToCartCallback: CartServiceFragment.AddToCartCallback?,
        undoCartCallback: CartServiceFragment.UndoCartCallback?,
    ) {
        addToCartDirect(
            baseActivity,
            product,
            source,
            createCallback(
                baseActivity,
                product,
                source,
                preselectedSize,
                feedTileLoggerData,
                null,
                variations,
                is1sansomeProduct,
                null,
                recommendationData,
                addItemToCartCallback,
                undoCartCallback,
            )
        )
    }

    /**
     * preselectedSize is used only as the callback's logSource; submit does not read it.
     */
    fun addToCartWithSize(
        baseActivity: BaseActivity,
        product: WishProduct,
        source: FeedSource,
        preselectedSize: String?,
    ) {
        addToCartDirect(
            baseActivity,
            product,
            source,
            createCallback(
                baseActivity,
                product,
                source,
                preselectedSize,
                null,
                null,
                ArrayList(),
                false,
                null,
                null,
                null,
                null,
            )
        )
    }

    /**
     * addItemToCartCallback is handed to the service fragment's addToCart as its add-to-cart
     * callback once submit runs.
     */
    @JvmStatic
    fun addToCartWithCallback(
        baseActivity: BaseActivity,
        product: WishProduct,
        source: FeedSource,
        extraAtcLogInfo: Map<String, String>?,
        addItemToCartCallback: CartServiceFragment.AddToCartCallback,
    ) {
        addToCartDirect(
            baseActivity,
            product,
            source,
            createCallback(
                baseActivity,
                product,
                source,
                null,
                null,
                extraAtcLogInfo,
                ArrayList(),
                false,
                null,
                null,
                addItemToCartCallback,
                null,
            )
        )
    }

    @JvmStatic
    fun updateFeedVariation(baseActivity: BaseActivity, productId: String, variationId: String) {
        // Does nothing when the activity's service fragment is not a
        // BaseProductFeedServiceFragment, including when it is null.
        if (baseActivity.getServiceFragment() is BaseProductFeedServiceFragment) {
            val baseProductFeedServiceFragment =
                baseActivity.getServiceFragment() as BaseProductFeedServiceFragment
            baseProductFeedServiceFragment.updateProductVariation(productId, variationId)
        }
    }

    private fun createCallback(
        baseActivity: BaseActivity,
        product: WishProduct,
        sourceName: FeedSource,
        preselectedSize: String?,
        tileData: FeedTileLoggerData?,
        extraAtcLogInfo: Map<String, String>?,
        variations: List<Variation>?,
        is1sansomeProduct: Boolean,
        cancelCallback: AddToCartCallback?,
        feedData: UniversalFeedResponse?,
        onAddToCartCheckoutCallback: CartServiceFragment.AddToCartCallback?,
        undoCartCallback: CartServiceFragment.UndoCartCallback?,
    ): AddToCartCallback {
        // The returned callback keeps every argument, so a bottom sheet can call submit later with
        // the user's choices and still log with the original feed context.
        return object : AddToCartCallback {
            /**
             * Exposes the preselected size through logSource, for example "M" when the size was
             * chosen on a feed tile.
             */
            override val logSource: String?
                get() = preselectedSize

            override fun submit(
                productId: String,
                variationId: String,
                quantity: Int,
                shippingOptionId: String?,
            ) {
                var shippingOptionId = shippingOptionId
                // A shipping option given by the caller wins; null falls back to the product's
                // default for this variation, as addToCartDirect always passes.
                if (shippingOptionId == null) {
                    shippingOptionId = product.getDefaultShippingOptionId(variationId)
                }
                val addToCartOfferId = product.addToCartOfferId
                val pickupLocation = product.getDefaultPickupLocation(variationId)
                var variation: Variation? = null
                if (variations != null) {
                    // The loop has no break, so with duplicate ids the last match is used; a null
                    // or empty list leaves variation null.
                    for (thisVariation in variations) {
                        if (thisVariation.variationId == variationId) {
                            variation = thisVariation
                        }
                    }
                }
                val productData = AddToCartLogger.createProductData(
                    tileData,
                    variation,
                    is1sansomeProduct,
                    extraAtcLogInfo
                )
                val extras = Bundle()
                // Feed data goes into the bundle only when tile data carries it, while product
                // data is always added under its own key.
                if (tileData?.feedData != null) {
                    extras.putParcelable(
                        "AddToCartLoggerFeedData",
                        tileData.feedData
                    )
                }
                extras.putParcelable("AddToCartLoggerProductData", productData)

                // A free gift on the product details page returns before addItemToCart: it is claimed
                // instead. Free gifts from other activities are added normally.
                if (sourceName == FeedSource.FREE_GIFT) {
                    if (baseActivity is ProductDetailsActivity) {
                        // Free gifts on the product details page are claimed with the selected variation
                        updateFeedVariation(baseActivity, productId, variationId)
                        return
                    }
                }
                // The safe call means submit does nothing when the activity has no service
                // fragment.
                baseActivity.getServiceFragment()?.addToCart(
                    product,
                    variationId,
                    shippingOptionId,
                    quantity,
                    addToCartOfferId,
                    product.value,
                    sourceName,
                    pickupLocation?.storeId,
                    extras,
                    onAddToCartCheckoutCallback,
                    feedData,
                    undoCartCallback,
                )
            }

            /**
             * No-op unless the caller supplied cancelCallback.
             */
            override fun onCancel() {
                cancelCallback?.onCancel()
            }
        }
    }

    private fun addToCartOrShowModal(
        baseActivity: BaseActivity,
        product: WishProduct,
        sourceName: FeedSource,
        quantity: Int,
        variationId: String?,
        addToCartCallback: AddToCartCallback,
    ) {
        // When the modal is shown, the quantity and variationId arguments are not passed on; the
        // sheet gets only the product, source and callback.
        if (product.canShowAddToCartModal) {
            AddToCartBottomSheet.create(baseActivity, product, sourceName, addToCartCallback)
                .show()
        } else {
            val productId = product.productId
            // A null or empty variationId is replaced by the product's default; if that is null
            // too, an empty string is submitted.
            val resolvedVariationId = if (TextUtils.isEmpty(variationId)) {
                product.defaultCommerceVariationId
            } else {
                variationId
            }
            // A quantity of 0 falls back to a single item
            addToCartCallback.submit(
                productId,
                resolvedVariationId ?: "",
                if (quantity == 0) 1 else quantity,
                null
            )
        }
    }

    @JvmStatic
    fun addToCartDirect(
        baseActivity: BaseActivity,
        product: WishProduct,
        source: FeedSource,
        callback: AddToCartCallback
    ) {
        // Without a modal, the request always uses quantity 1 and a null shipping option, so
        // submit picks the default shipping for the default variation.
        if (product.canShowAddToCartModal) {
            AddToCartBottomSheet.create(baseActivity, product, source, callback)
                .show()
        } else {
            callback.submit(
                product.productId,
                product.defaultCommerceVariationId ?: "", 1, null
            )
        }
    }

    /**
     * Implemented by createCallback here and handed to AddToCartBottomSheet, which holds the
     * user's selection flow.
     */
    interface AddToCartCallback {
        /**
         * Defaults to null; the callback from createCallback returns the preselected size instead.
         */
        val logSource: String?
            get() = null

        /**
         * Delegates to submit with quantity 1 and a null shipping option, so the implementation
         * picks the default shipping.
         */
        fun addWithDefaultQuantity(productId: String, variationId: String, storeId: String?) {
            submit(productId, variationId, 1, null)
        }

        fun submit(
            productId: String,
            variationId: String,
            quantity: Int,
            shippingOptionId: String?,
        )

        fun onCancel()
    }
}
