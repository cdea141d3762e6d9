/*
 * Backs the add/edit payments screen as a service fragment that owns a shipping info service,
 * created in initializeServices and cancelled in releaseServices, so loadShippingInfo needs to run
 * between those two calls. Fetched shipping info is passed to the main content fragment for
 * display. As a payment host it gives the handler picked for the activity's processor a cart
 * context, payment clients and loading toggles. savePayment drives that handler with a bundle of
 * payment data, and the cart context is cleared when the fragment is destroyed.
 */
package com.dorrenia.wish.activity.managepayments;

import app.cart.timer.CartContext;
import app.callbacks.ClientsCallback;
import app.payment.vault.PaymentHandler;
import app.payment.vault.PaymentHandlerFactory;
import app.payment.vault.PaymentHost;

import payments.PaymentClients;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api.model.ErrorPopupSpec;
import com.dorrenia.wish.api.model.WishShippingInfo;
import com.dorrenia.wish.api.service.standalone.ShippingInfoService;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.BaseFragment;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;

import java.util.List;

public class AddEditPaymentsServiceFragment extends ServiceFragment<AddEditPaymentsActivity>
        implements PaymentHost<AddEditPaymentsActivity> {

    /**
     * One context for the fragment's whole life, handed to payment handlers through getCartContext
     * and cleared in onDestroy.
     */
    private final CartContext cartContext = new CartContext();
    private ShippingInfoService shippingInfoService;

    @Override
    protected void initializeServices() {
        super.initializeServices();
        shippingInfoService = new ShippingInfoService();
    }

    @Override
    protected void releaseServices() {
        super.releaseServices();
        // shippingInfoService is only set in initializeServices, so this line needs that method to
        // have run first.
        shippingInfoService.cancel();
    }

    public void loadShippingInfo() {
        shippingInfoService.fetchShippingInfo(new ShippingInfoService.ShippingInfoCallback() {
            @Override
            public void onSuccess(@NonNull final List<WishShippingInfo> shippingInfos, final String clientNotice) {
                // The results go through runWithMainContentFragment, so showShippingInfo is called
                // on the content fragment with the list and notice exactly as received.
                AddEditPaymentsServiceFragment.this.runWithMainContentFragment(new BaseFragment.UiFragmentCallback<BaseActivity, AddEditPaymentsFragment>() {
                    @Override
                    public void accept(@NonNull BaseActivity activity, @NonNull AddEditPaymentsFragment fragment) {
                        fragment.showShippingInfo(shippingInfos, clientNotice);
                    }
                });
            }
        }, null);
    }

    /**
     * Hands the card to the handler of the processor the screen was opened for, as PaymentHandlerFactory
     * maps them (Braintree's cards go through CardPaymentProcessor); a saved card closes the screen
     * with RESULT_OK, a declined one, or a processor with no handler here, shows why.
     */
    public void savePayment(@NonNull Bundle paymentData) {
        AddEditPaymentsActivity activity = getBaseActivity();
        // With no activity attached, handler stays null and the same unavailable message is shown
        // as for a processor the factory does not map.
        PaymentHandler handler = activity != null
                ? PaymentHandlerFactory.createHandler(activity.getPaymentProcessor(), (PaymentHost) this) : null;
        if (handler == null) {
            showErrorMessage(getString(R.string.payment_method_unavailable));
            return;
        }
        handler.process(new PaymentHandler.ResultListener() {
            @Override
            public void onSuccess(@NonNull PaymentHandler handler) {
                // The result is set before finishing so the caller receives RESULT_OK.
                withActivity(screen -> {
                    screen.setResult(Activity.RESULT_OK);
                    screen.finishActivity();
                });
            }

            @Override
            public void onError(@NonNull PaymentHandler handler, String errorMessage, ErrorPopupSpec errorPopupSpec) {
                // A null message from the handler falls back to the generic declined text, so some
                // reason is always shown.
                showErrorMessage(errorMessage != null ? errorMessage : getString(R.string.payment_card_declined));
            }
        }, paymentData);
    }

    @Override
    @NonNull
    public CartContext getCartContext() {
        return cartContext;
    }

    /** The payment clients hold no state, so they are ready at once (as on the cart). */
    @Override
    public void startTask(@NonNull ClientsCallback callback) {
        // The callback runs synchronously, before startTask returns.
        callback.onClientsLoaded(new PaymentClients());
    }

    @Override
    public void hideLoading() {
        // Loading state lives on the activity, so both toggles go through
        // runWhenActivityAvailable.
        runWhenActivityAvailable(new BaseFragment.ActivityCallback<AddEditPaymentsActivity>() {
            @Override
            public void accept(@NonNull AddEditPaymentsActivity activity) {
                activity.hideLoading();
            }
        });
    }

    @Override
    public void showLoading() {
        runWhenActivityAvailable(new BaseFragment.ActivityCallback<AddEditPaymentsActivity>() {
            @Override
            public void accept(@NonNull AddEditPaymentsActivity activity) {
                activity.showLoading();
            }
        });
    }

    @Override
    public void onDestroy() {
        // The context is cleared before the base class tears the fragment down.
        cartContext.clear();
        super.onDestroy();
    }
}
