package com.dorrenia.wish.activity.cart;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.api.request.ApiServiceBase;

import com.dorrenia.wish.api.model.ATCVariationInfo;
import com.dorrenia.wish.api.model.CartResponse;
import com.dorrenia.wish.api.model.WishShippingInfo;
import com.dorrenia.wish.api.service.standalone.GetCartService;
import com.dorrenia.wish.ui.activities.common.BaseFragment;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;

import java.util.List;

/**
 * The cart screen's services: loads the cart into the CartFragment's CartContext and hands it to
 * the fragment; shows the server's message when loading fails.
 */
public class CartServiceFragment extends ServiceFragment<CartActivity> {

    /** Undoes an add to cart, for the variation that was just added. */
    public interface UndoCartCallback {
        void onUndo(@NonNull ATCVariationInfo info);
    }

    /** Told once an item has been added to the cart. */
    public interface AddToCartCallback {
        void onAddToCart(@NonNull String productId, @NonNull String variationId, @NonNull String shippingOptionId,
                         int quantity, boolean shouldPdpReload);
    }

    public interface ShippingInfosCallback {
        void onShippingInfosLoaded(List<WishShippingInfo> shippingInfos, String selectedShippingInfoId);
    }

    /** The buttons of the moved-to-wishlist dialog; their ordinals are the dialog's result codes. */
    public enum MoveToWishlistButton {
        CONTINUE,
        VIEW_WISHLIST,
    }

    /** Loads the cart again and shows it. */
    public void refreshCart() {
        getServiceProvider().getService(GetCartService.class).getCart(new CartResponse.SuccessCallback() {
            @Override
            public void onSuccess(@NonNull final CartResponse response) {
                withUiFragment(new BaseFragment.UiFragmentCallback<CartActivity, CartFragment>() {
                    @Override
                    public void accept(@NonNull CartActivity activity, @NonNull CartFragment fragment) {
                        fragment.getCartContext().updateData(response.getCartInfo(), response.getShippingInfo(),
                                response.getWishUserBillingInfo());
                        fragment.onCartContextLoaded(fragment.getCartContext());
                    }
                });
            }
        }, new ApiServiceBase.FailureCallback() {
            @Override
            public void onFailure(@Nullable String errorMessage) {
                showErrorMessage(errorMessage);
            }
        }, true);
    }
}
