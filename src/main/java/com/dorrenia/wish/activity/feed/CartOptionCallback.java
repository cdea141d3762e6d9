/*
 * Completes the modal add-to-cart flow. It receives the variation, quantity and shipping choice
 * from AddToCartHelper and fills in the remaining values from the product stored in its
 * CartAddCallback. It then calls the fragment's addProductToCartInternal.
 */
package com.dorrenia.wish.activity.feed;

import androidx.annotation.NonNull;

import com.dorrenia.wish.activity.cart.AddToCartHelper;
import com.dorrenia.wish.api.model.WishBluePickupLocation;

/**
 * CartOptionCallback
 * Receives the options chosen in the add-to-cart flow and adds the product to the cart.
 */
class CartOptionCallback implements AddToCartHelper.AddToCartCallback {

    final CartAddCallback addCallback;

    CartOptionCallback(CartAddCallback addCallback) {
        this.addCallback = addCallback;
    }

    @Override
    public void submit(
            @NonNull String productId,
            @NonNull String variationId,
            int quantity,
            String shippingId) {

        // A null shipping id falls back to the product's default shipping option for the chosen
        // variation.
        String finalShippingId =
                shippingId == null
                        ? addCallback.product.getDefaultShippingOptionId(variationId)
                        : shippingId;
        // The offer id always comes from the product, not from the user's choices.
        String offerId =
                addCallback.product.getAddToCartOfferId();
        // The pickup store is the default one for the chosen variation, or null when that
        // variation has none.
        WishBluePickupLocation defaultPickupLocation =
                addCallback.product.getDefaultPickupLocation(variationId);
        String pickupLocation = defaultPickupLocation != null ? defaultPickupLocation.getStoreId() : null;
        // The productId given to submit is not used; the stored product object is sent instead.
        addCallback.fragment.addProductToCartInternal(
                addCallback.product,
                variationId,
                finalShippingId,
                pickupLocation,
                quantity,
                offerId,
                addCallback.feedSource,
                addCallback.bundle,
                null, addCallback.upsell);
    }

    /**
     * Cancelling does nothing, so no cart request is made.
     */
    @Override
    public void onCancel() {}
}
