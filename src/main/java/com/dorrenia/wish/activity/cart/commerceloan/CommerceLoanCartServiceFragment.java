/*
 * Drives the data side of the loan cart: it loads the loan's cart into a CommerceLoanPayment
 * context, pays the loan, and hands the confirmation to CheckoutCallback. onCreate puts the
 * payment context in place that loadCart and payLoan read. initializeServices creates the loan
 * service that loadCart and cancelLoadingRequests call. A failed load hides the cart and finishes
 * the activity through an error dialog.
 */
package com.dorrenia.wish.activity.cart.commerceloan;

import app.cart.timer.CommerceLoanPayment;

import pickup.SnackbarBottomSheet;

import app.api.request.ApiServiceBase;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.payment.vault.PaymentHandler;
import app.payment.vault.CommerceLoanHandler;

import com.dorrenia.wish.activity.cart.CartActivity;
import com.dorrenia.wish.activity.cart.CartFragment;
import com.dorrenia.wish.activity.cart.CartServiceFragment;
import com.dorrenia.wish.api.model.ErrorPopupSpec;
import com.dorrenia.wish.api.model.WishCart;
import com.dorrenia.wish.api.model.WishCommerceLoanCart;
import com.dorrenia.wish.api.model.WishLoanRepaymentBannerSpec;
import com.dorrenia.wish.api.model.WishShippingInfo;
import com.dorrenia.wish.api.model.WishUserBillingInfo;
import com.dorrenia.wish.api.service.standalone.CommerceLoanService;
import com.dorrenia.wish.dialog.BaseDialogFragment;
import com.dorrenia.wish.dialog.multibutton.MultiButtonDialogFragment;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.BaseFragment;

public class CommerceLoanCartServiceFragment extends CartServiceFragment {

    private CommerceLoanService loanService;

    private SnackbarBottomSheet confirmDialog;

    /**
     * Static accessors let the package-private CheckoutCallback and ConfirmDialogDismissListener
     * reach the private sheet, which is null before a sheet is made and after it is dismissed.
     */
    static SnackbarBottomSheet getConfirmDialog(CommerceLoanCartServiceFragment fragment) {
        return fragment.confirmDialog;
    }

    static void setConfirmDialog(CommerceLoanCartServiceFragment fragment, SnackbarBottomSheet dialog) {
        fragment.confirmDialog = dialog;
    }

    @Override
    protected void initializeServices() {
        super.initializeServices();
        loanService = new CommerceLoanService();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A sheet still held when the fragment is destroyed is dismissed here, so it does not
        // outlive the screen.
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cart context is a CommerceLoanPayment, which the cast in loadCart relies on, and it
        // is linked back to this fragment.
        cartContext = new CommerceLoanPayment();
        cartContext.setServiceFragment(this);
    }

    /** The cart is the loan's: it loads again for the loan the activity was opened with. */
    @Override
    public void refreshCart() {
        // Goes through the UI fragment rather than loading directly, so its sheet layout is reset
        // before loadCart runs again with the activity's loan id.
        withUiFragment(new BaseFragment.UiFragmentCallback<CartActivity, CommerceLoanCartFragment>() {
            @Override
            public void accept(@NonNull CartActivity activity, @NonNull CommerceLoanCartFragment fragment) {
                fragment.startLoading();
            }
        });
    }

    public void loadCart(String commerceLoanId) {
        loanService.getLoanCart(commerceLoanId, new CommerceLoanService.CartCallback() {
            @Override
            public void onSuccess(WishCommerceLoanCart cart, WishUserBillingInfo billingInfo) {
                ((CommerceLoanPayment) cartContext).initLoanCart(cart, billingInfo);
                // The context must hold the loaded cart and billing info before the one-argument
                // refreshCart runs, so these two lines keep this order.
                refreshCart(null);
            }
        }, new ApiServiceBase.FailureCallback() {
            @Override
            public void onFailure(final String message) {
                withUiFragment(new BaseFragment.UiFragmentCallback<CartActivity, CartFragment>() {
                    @Override
                    public void accept(final CartActivity activity, CartFragment fragment) {
                        // The cart is hidden first, and both the dialog's result and its dismissal
                        // finish the activity, so either way out of the dialog closes the screen.
                        fragment.hideCart();
                        activity.showDialog(MultiButtonDialogFragment.createErrorDialog(message), new BaseDialogFragment.ResultListener() {
                            @Override
                            public void onResult(BaseDialogFragment dialog, int resultCode, Bundle resultData) {
                                activity.finishActivity();
                            }

                            @Override
                            public void onDismissed(BaseDialogFragment dialog) {
                                activity.finishActivity();
                            }
                        });
                    }
                }, "FragmentTagMainContent");
            }
        });
    }

    @Override
    protected void cancelLoadingRequests() {
        super.cancelLoadingRequests();
        // Also cancels the loan service's requests, such as a pending getLoanCart.
        loanService.cancelAllRequests();
    }

    /**
     * Repays the loan through the commerce loan's payment handler (the loan and the amount due go with it); once
     * the server has the payment, the repayment is confirmed, and a refusal shows its message.
     */
    public void payLoan(@Nullable final String commerceLoanId) {
        // "loan_id" is left out for a null id, while "amount" is always sent, read from the
        // context's amount as a double.
        Bundle paymentData = new Bundle();
        if (commerceLoanId != null) {
            paymentData.putString("loan_id", commerceLoanId);
        }
        paymentData.putDouble("amount", cartContext.getAmount().getValue());
        new CommerceLoanHandler(this) // the screen is the handler's host (PaymentHost)
                .process(new PaymentHandler.ResultListener() {
                    @Override
                    public void onSuccess(@NonNull PaymentHandler handler) {
                        // The loan id serves as both the order id and the transaction id; a null
                        // id becomes the text "null" through String.valueOf.
                        showOrderConfirmation(String.valueOf(commerceLoanId), String.valueOf(commerceLoanId));
                    }

                    @Override
                    public void onError(@NonNull PaymentHandler handler, String errorMessage, ErrorPopupSpec errorPopupSpec) {
                        showErrorMessage(errorMessage);
                    }
                }, paymentData);
    }

    public void showOrderConfirmation(@NonNull String orderId, @NonNull String transactionId) {
        // The confirmation runs through CheckoutCallback, which is given the cart activity when
        // runWhenActivityAvailable supplies one.
        runWhenActivityAvailable(new CheckoutCallback(this, orderId, transactionId));
    }

    @Override
    public void onCartInfoLoaded(WishCart cart, WishShippingInfo shippingInfo, WishUserBillingInfo userBillingInfo, WishLoanRepaymentBannerSpec repaymentBannerSpec) {
        // No-op for commerce loan carts.
    }
}
