package com.dorrenia.wish.activity.cart.commercecash;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.api.request.ApiServiceBase;
import app.cart.timer.CommerceCashPayment;

import com.dorrenia.wish.activity.cart.CartActivity;
import com.dorrenia.wish.activity.cart.CartServiceFragment;
import com.dorrenia.wish.api.model.WishCommerceCashCart;
import com.dorrenia.wish.api.model.WishShippingInfo;
import com.dorrenia.wish.api.model.WishUserBillingInfo;
import com.dorrenia.wish.api.service.standalone.CommerceCashCartService;
import com.dorrenia.wish.dialog.BaseDialogFragment;
import com.dorrenia.wish.dialog.multibutton.MultiButtonDialogFragment;
import com.dorrenia.wish.ui.activities.common.BaseFragment;

/**
 * Loads the cart of a commerce cash purchase into a CommerceCashPayment. Reloading the cart goes
 * through the screen, which asks for the amount the activity was opened with.
 */
public class CommerceCashCartServiceFragment extends CartServiceFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cartContext = new CommerceCashPayment();
        cartContext.setServiceFragment(this);
    }

    @Override
    protected void cancelLoadingRequests() {
        super.cancelLoadingRequests();
        getServiceProvider().getService(CommerceCashCartService.class).cancelAllRequests();
    }

    /** The cart is the cash purchase's: it loads again for the amount the screen was opened with. */
    @Override
    public void refreshCart() {
        withUiFragment(new BaseFragment.UiFragmentCallback<CartActivity, CommerceCashCartFragment>() {
            @Override
            public void accept(@NonNull CartActivity activity, @NonNull CommerceCashCartFragment fragment) {
                fragment.loadCommerceCashData();
            }
        });
    }

    public void loadCommerceCashCart(double amount, @NonNull WishCommerceCashCart.CommerceCashCartType cartType,
                                     @NonNull CommerceCashCartActivity.CommerceCashUserScope userScope) {
        showLoadingSpinner();
        getServiceProvider().getService(CommerceCashCartService.class).getCart(amount, cartType.ordinal() + 1, userScope.getValue(),
                new CommerceCashCartService.CartCallback() {
                    @Override
                    public void onSuccess(@NonNull WishCommerceCashCart cart, @NonNull WishUserBillingInfo billingInfo,
                                          @Nullable WishShippingInfo shippingInfo) {
                        hideLoadingSpinner();
                        ((CommerceCashPayment) cartContext).initCashCart(cart, billingInfo, shippingInfo);
                        refreshCart(null);
                    }
                }, new ApiServiceBase.FailureCallback() {
                    @Override
                    public void onFailure(@Nullable final String message) {
                        hideLoadingSpinner();
                        // Without its cart the screen has nothing to show: it closes with the error.
                        withActivity(new BaseFragment.ActivityCallback<CartActivity>() {
                            @Override
                            public void accept(@NonNull final CartActivity activity) {
                                activity.showDialog(MultiButtonDialogFragment.createErrorDialog(message), new BaseDialogFragment.ResultListener() {
                                    @Override
                                    public void onResult(@NonNull BaseDialogFragment dialog, int resultCode, @NonNull Bundle resultData) {
                                        activity.finishActivity();
                                    }

                                    @Override
                                    public void onDismissed(@NonNull BaseDialogFragment dialog) {
                                        activity.finishActivity();
                                    }
                                });
                            }
                        });
                    }
                });
    }
}
