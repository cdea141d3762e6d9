package com.dorrenia.wish.activity.cart;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.analytics4.CheckoutTracking;
import app.api.request.ApiRequest;
import app.api.request.ApiServiceBase;
import app.api.request.SingleRequestManager;
import app.cart.timer.CartContext;
import app.callbacks.ClientsCallback;
import app.cart.view.CartPage;
import app.cart2.CartShippingHelper;
import app.payment.vault.PaymentHost;
import app.payments.stripe.AchPaymentHandler;
import app.payments.stripe.AdyenBankingPaymentHandler;
import app.payments.stripe.AfterpayPaymentHandler;
import app.payments.stripe.BoletoPlaceOrderHandler;
import app.payments.stripe.BraintreeOrderPlacer;
import app.payments.stripe.KlarnaPaymentHandler;
import app.payments.stripe.PayInFourPaymentHandler;
import app.payments.stripe.StripePaymentHandler;
import app.payments.stripe.VenmoPaymentProcessor;
import app.payments.stripe.ChallengeResponseListener;
import app.payments.stripe.FreeOrderPlacer;
import app.payments.stripe.PlaceOrderHandler;
import app.payments.stripe.PlaceOrderHost;
import app.payments.stripe.TransactionResultListener;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.cart.billing.BillingOptions;
import com.dorrenia.wish.activity.cart.billing.PayInFourOptionView;
import com.dorrenia.wish.api.model.ATCVariationInfo;
import com.dorrenia.wish.api.model.PartnerPayInFourType;
import com.dorrenia.wish.api.model.PaymentProcessor;
import com.dorrenia.wish.api.model.CartResponse;
import com.dorrenia.wish.api.model.GroupingItem;
import com.dorrenia.wish.api.model.ApplyPromoCodeSpec;
import com.dorrenia.wish.api.model.WishCart;
import com.dorrenia.wish.api.model.WishCartItem;
import com.dorrenia.wish.api.model.WishLoanRepaymentBannerSpec;
import com.dorrenia.wish.api.model.WishShippingInfo;
import com.dorrenia.wish.api.model.WishUserBillingInfo;
import com.dorrenia.wish.api.model.WishWishlist;
import com.dorrenia.wish.api.model.RiskResponse;
import com.dorrenia.wish.api_models.infra.DataState;
import com.dorrenia.wish.payments.ralroren.RalroRenViewModel;
import com.dorrenia.wish.payments.ralroren.ThreeDSManager;
import com.dorrenia.wish.api.model.payments.CartOutOfStockCheckoutSpec;
import com.dorrenia.wish.api_models.common.ApiResponse;
import com.dorrenia.wish.api.service.standalone.AddToCartService;
import com.dorrenia.wish.api.service.standalone.DeleteFromSavedService;
import com.dorrenia.wish.activity.profile.wishlist.CreateWishlistDialogFragment;
import com.dorrenia.wish.activity.profile.wishlist.SelectWishlistDialogFragment;
import com.dorrenia.wish.api.service.standalone.GetCartService;
import com.dorrenia.wish.api.service.standalone.GetWishlistService;
import com.dorrenia.wish.api.service.standalone.MoveToCartService;
import com.dorrenia.wish.api.service.standalone.SaveForLaterService;
import com.dorrenia.wish.api.service.standalone.ShippingInfoService;
import com.dorrenia.wish.api.service.standalone.ApplyPromoCodeService;
import com.dorrenia.wish.api.service.standalone.UnapplyPromoCodeRequest;
import com.dorrenia.wish.api.service.standalone.UpdateIdentityNumberService;
import com.dorrenia.wish.dialog.BaseDialogFragment;
import com.dorrenia.wish.dialog.address.AddressVerificationInfo;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.BaseFragment;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;
import com.dorrenia.wish.ui.activities.ppcx.orderconfirmed.OrderConfirmedActivity;

import challenge.ChallengeRequest;
import fraud.ralroren.RalroRenClient;
import fraud.ralroren.RalroRenListener;
import org.json.JSONObject;
import payment.threeds.ChallengeResultContract;
import payments.PaymentClients;
import pickup.InstallmentsLearnMoreSheet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import session.UserSession;

/**
 * The cart screen's services: holds the cart's CartContext, loads the cart into it and hands it to
 * the CartFragment; changes the cart on the server; shows the server's message when a call fails.
 */
public class CartServiceFragment extends ServiceFragment<CartActivity> implements PaymentHost<CartActivity> {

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

    /** The cart this screen shows; the special carts put their own kind here in onCreate. */
    protected CartContext cartContext;
    @Nullable
    private CartPage requestedPage;
    private ActivityResultLauncher<ChallengeRequest> challengeLauncher;
    @Nullable
    private ChallengeResponseListener challengeListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cartContext = new CartContext();
        cartContext.setServiceFragment(this);
        challengeLauncher = registerForActivityResult(new ChallengeResultContract(), result -> {
            ChallengeResponseListener listener = challengeListener;
            challengeListener = null;
            if (listener != null) {
                if (result != null) {
                    listener.onSuccess(result.payload);
                } else {
                    listener.onFailure();
                }
            }
        });
    }

    /**
     * Runs the 3DS challenge the server asked for. The evidence (PaRes) comes back from the
     * challenge activity or the native SDK challenge; any other end is a failure.
     */
    public void showRiskChallenge(@NonNull RiskResponse riskResponse, @NonNull ChallengeResponseListener listener) {
        challengeListener = listener;
        RalroRenClient.getInstance().startAuthentication(getBaseActivity(), challengeLauncher,
                ThreeDSManager.INSTANCE.createTransaction(riskResponse),
                ThreeDSManager.INSTANCE.buildChallengeParameters(riskResponse), new RalroRenListener() {
                    @Override
                    public void onResult(JSONObject challengeEvidence) {
                        challengeListener = null;
                        listener.onSuccess(challengeEvidence);
                    }

                    @Override
                    public void onComplete() {
                        challengeListener = null;
                        listener.onFailure();
                    }
                });
    }

    /** Sends the challenge evidence to the processor; the server answers with the order's transaction id. */
    public void submitThreeDsResult(@NonNull ThreeDSManager.PaymentProcessor processor, @NonNull String token,
                                    @NonNull String transactionId, @Nullable String deviceSessionId,
                                    @Nullable String deviceData, @Nullable String encryptedCard,
                                    @NonNull TransactionResultListener listener) {
        new ViewModelProvider(requireActivity()).get(RalroRenViewModel.class)
                .completeChallengeLiveData(processor, token, transactionId, deviceSessionId, deviceData, encryptedCard)
                .observe(this, state -> {
                    if (state instanceof DataState.SUCCESS && state.getData().getTransactionId() != null) {
                        listener.onSuccess(state.getData().getTransactionId());
                    } else if (!state.getLoading()) {
                        listener.onFailure(state.getMessage(), state.getCode(), null);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelLoadingRequests();
    }

    /** Stops the cart loads still on their way. */
    protected void cancelLoadingRequests() {
        getServiceProvider().getService(GetCartService.class).cancel();
    }

    @NonNull
    public CartContext getCartContext() {
        return cartContext;
    }

    @Nullable
    public CartActivity getCartActivity() {
        return getBaseActivity();
    }

    // The payment handlers show and hide the screen's loading spinner under these names.
    public void showLoading() {
        showLoadingSpinner();
    }

    public void hideLoading() {
        hideLoadingSpinner();
    }

    public void showProgress() {
        showLoadingSpinner();
    }

    public void hideProgress() {
        hideLoadingSpinner();
    }

    public void showError(@Nullable String message) {
        showErrorMessage(message);
    }

    /** The screen as the order placers' host. */
    private final PlaceOrderHost<CartActivity> placeOrderHost = new PlaceOrderHost<CartActivity>() {
        @Override public CartContext getCartContext() { return cartContext; }
        @Override public BaseActivity getActivity() { return getBaseActivity(); }
        @Override public void addFragmentCallback(@NonNull ClientsCallback callback) { loadBraintreeClients(callback); }
        @Override public void showProgress() { showLoadingSpinner(); }
        @Override public void hideProgress() { hideLoadingSpinner(); }
        @Override public void runWithFragment(BaseFragment.ActivityCallback<CartActivity> callback) { withActivity(callback); }
    };

    /** The screen as the host of the order placers and of the payments that take one later (HostAttachable). */
    @NonNull
    public PlaceOrderHost<CartActivity> getPlaceOrderHost() {
        return placeOrderHost;
    }

    /** The payment handlers' (PaymentHost) payment clients. */
    @Override
    public void startTask(@NonNull ClientsCallback callback) {
        loadBraintreeClients(callback);
    }

    /**
     * The placer of the cart's payment mode: an order that needs no payment is free (FreeOrderPlacer);
     * null where no placer serves the mode.
     */
    @Nullable
    public PlaceOrderHandler createOrderPlacer() {
        if (cartContext.isBillingSkippable()) {
            return new FreeOrderPlacer(placeOrderHost);
        }
        switch (cartContext.getPaymentMode()) {
            case "PaymentModePartnerPayInFour":
                return new PayInFourPaymentHandler(placeOrderHost);
            case "PaymentModePix":
                return new AfterpayPaymentHandler(placeOrderHost); // its service initiates the Pix payment
            case "PaymentModeBoleto":
                return new BoletoPlaceOrderHandler(placeOrderHost);
            case "PaymentModeKlarna":
            case "PaymentModeKlarnaTokenization":
                return new KlarnaPaymentHandler(placeOrderHost);
            case "PaymentModeVenmo":
                return new VenmoPaymentProcessor(placeOrderHost);
            case "PaymentModeAchBankTransfer":
                return new AchPaymentHandler(placeOrderHost);
            case "PaymentModeAdyenBanking":
                return new AdyenBankingPaymentHandler(placeOrderHost);
            case "PaymentModeCC":
                if (cartContext.getPaymentProcessor() == PaymentProcessor.Braintree) {
                    return new BraintreeOrderPlacer(placeOrderHost, false, 0);
                }
                return cartContext.getPaymentProcessor() == PaymentProcessor.Stripe
                        ? new StripePaymentHandler(placeOrderHost, false, 0) : null;
            default:
                return null;
        }
    }

    /** An order is placed: the order-confirmed screen opens in the cart's place. */
    public void onOrderPlaced(@Nullable String transactionId, @Nullable String paymentMode) {
        withActivity(activity -> {
            activity.startActivity(OrderConfirmedActivity.createIntent(activity, null, transactionId, "", cartContext.getPaymentProcessor()));
            activity.finishActivity();
        });
    }

    /**
     * Places the reviewed order through the placer of the cart's payment mode; its transaction opens the
     * order-confirmed screen in the cart's place, and a refusal shows its message.
     */
    public void placeOrder() {
        PlaceOrderHandler placer = createOrderPlacer();
        if (placer == null) {
            showErrorMessage(getString(R.string.something_went_wrong));
            return;
        }
        placer.placeOrder((handler, result) -> onOrderPlaced(result.orderToken, cartContext.getPaymentMode()),
                new PlaceOrderHandler.ErrorCallback() {
            @Override
            public void onError(PlaceOrderHandler handler, PlaceOrderHandler.OrderResult result) {
                showErrorMessage(result.message);
            }

            @Override
            public void onCancel(PlaceOrderHandler handler) {
            }
        });
    }

    /** The next activity result goes to the callback, as for the card scan that a payment asks for. */
    public void setActivityResultCallback(@NonNull BaseActivity.ActivityResultCallback callback) {
        addActivityResultCallback(callback);
    }

    public void showBillingView(final boolean animate) {
        withUiFragment(new BaseFragment.UiFragmentCallback<CartActivity, CartFragment>() {
            @Override
            public void accept(@NonNull CartActivity activity, @NonNull CartFragment fragment) {
                fragment.showBillingView(animate);
            }
        });
    }

    public void showDefaultBillingView(boolean animate) {
        showBillingView(animate);
    }

    /** Opens the billing page to pay through the channel, which becomes the cart's payment mode. */
    public void showBillingView(boolean animate, @NonNull BillingOptions.BillingChannel channel) {
        cartContext.updatePaymentMode(paymentModeOf(channel));
        showBillingView(animate);
    }

    /**
     * Starts paying through a channel (the express checkout buttons): the channel becomes the cart's
     * payment mode and its billing page opens; the callback, when given, gets that page's result.
     */
    public void startBillingChannel(@NonNull BillingOptions.BillingChannel channel, @Nullable Bundle paymentData,
                                    @Nullable BaseActivity.ActivityResultCallback callback, boolean animate) {
        if (callback != null) {
            setActivityResultCallback(callback);
        }
        showBillingView(animate, channel);
    }

    /** A card scan that ended without a verified card: back to the billing view to pick or enter a card. */
    public void handleCardScanAborted() {
        hideLoading();
        showBillingView(false);
    }

    /** The card is verified: checkout goes on from where it stopped, logged with the given source. */
    public void completeCardVerification(@NonNull final String source) {
        withUiFragment(new BaseFragment.UiFragmentCallback<CartActivity, CartFragment>() {
            @Override
            public void accept(@NonNull CartActivity activity, @NonNull CartFragment fragment) {
                fragment.performCheckout(source);
            }
        });
    }

    /** A tap on the installments dropdown while the order is below the installments minimum. */
    public void handleInstallmentsErrorClick() {
        String minimum = cartContext != null ? cartContext.getMinInstallmentsText() : null;
        if (minimum != null) {
            showError(getString(R.string.installments_below_minimum_text, minimum));
        }
    }

    /** The installments learn-more sheet: it loads its text from the server and shows once loaded. */
    public void showLearnMore() {
        CartActivity activity = getBaseActivity();
        if (activity != null) {
            InstallmentsLearnMoreSheet.Companion.create(activity).loadInfo();
        }
    }

    /** The payment clients for a partner checkout such as PayPal's; they hold no state, so they are ready at once. */
    public void loadBraintreeClients(@NonNull ClientsCallback callback) {
        callback.onClientsLoaded(new PaymentClients());
    }

    /** The pay-half-later due date picker: from today up to maxDays ahead, opening on the given day. */
    public void showPayHalfDatePicker(int maxDays, @NonNull Calendar calendar, @NonNull DatePickerDialog.OnDateSetListener listener) {
        CartActivity activity = getBaseActivity();
        if (activity == null) {
            return;
        }
        DatePickerDialog dialog = new DatePickerDialog(activity, listener, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        Calendar max = Calendar.getInstance();
        dialog.getDatePicker().setMinDate(max.getTimeInMillis());
        max.add(Calendar.DAY_OF_YEAR, maxDays);
        dialog.getDatePicker().setMaxDate(max.getTimeInMillis());
        dialog.show();
    }

    /** The title of the cart's Cash App banner, shown over the cart in place of the Cash App checkout. */
    public void setBannerTitle(@Nullable String title) {
        showMessage(title);
    }

    /** The pay-in-four checkout: the option the user picked takes the handler and runs the partner's flow. */
    public void startPayInFour(@NonNull final PayInFourPaymentHandler handler) {
        withUiFragment(new BaseFragment.UiFragmentCallback<CartActivity, CartFragment>() {
            @Override
            public void accept(@NonNull CartActivity activity, @NonNull CartFragment fragment) {
                PayInFourOptionView option = fragment.getSelectedPayInFourOption();
                if (option != null) {
                    option.attachProcessor(handler);
                } else {
                    handler.showPayInFourError(getString(R.string.vouchercode_error_message_anything_is_wrong), 0, null,
                            PartnerPayInFourType.get() != null ? PartnerPayInFourType.get() : PartnerPayInFourType.Klarna);
                }
            }
        });
    }

    /** The address suggestion's edit buttons: the address picked there opens in the shipping form. */
    public void onAddressVerificationSelection(@NonNull AddressVerificationInfo.ResponseAction responseAction,
                                               @NonNull final WishShippingInfo shippingInfo) {
        withUiFragment(new BaseFragment.UiFragmentCallback<CartActivity, CartFragment>() {
            @Override
            public void accept(@NonNull CartActivity activity, @NonNull CartFragment fragment) {
                fragment.editShippingAddress(shippingInfo);
            }
        });
    }

    /**
     * The address book for the shipping picker; the selected address is the cart's own, else the
     * user's default one.
     */
    public void loadShippingAddresses(@NonNull final ShippingInfosCallback callback) {
        showLoadingSpinner();
        getServiceProvider().getService(ShippingInfoService.class).fetchAddresses(addressesShower(callback), failureShower());
    }

    /** Deletes the address; the callback gets the address book as the server has it afterwards. */
    public void deleteShippingAddress(@NonNull WishShippingInfo shippingInfo, @NonNull final ShippingInfosCallback callback) {
        showLoadingSpinner();
        getServiceProvider().getService(ShippingInfoService.class).deleteAddress(shippingInfo.getId(), addressesShower(callback),
                failureShower());
    }

    /** Makes the address the cart's shipping address; with continueCheckout the payment step opens next. */
    public void selectShippingAddress(@NonNull WishShippingInfo shippingInfo, final boolean continueCheckout) {
        showLoadingSpinner();
        getServiceProvider().getService(CartActionService.class).post(request("cart/update-shipping-address", "address_id",
                shippingInfo.getId() != null ? shippingInfo.getId() : ""), new CartResponse.SuccessCallback() {
            @Override
            public void onSuccess(@NonNull CartResponse response) {
                showCart(response);
                if (continueCheckout) {
                    showBillingView(true);
                }
            }
        }, failureShower());
    }

    @NonNull
    private ShippingInfoService.FetchAddressesCallback addressesShower(@NonNull final ShippingInfosCallback callback) {
        return new ShippingInfoService.FetchAddressesCallback() {
            @Override
            public void onAddressesLoaded(@NonNull List<WishShippingInfo> addresses, @Nullable String defaultAddressId) {
                hideLoadingSpinner();
                WishShippingInfo selected = cartContext.getShippingInfo();
                callback.onShippingInfosLoaded(addresses, selected != null && selected.getId() != null ? selected.getId() : defaultAddressId);
            }
        };
    }

    /** The cart item that a grouping row stands for, or null. */
    @Nullable
    public WishCartItem getCartItemInGrouping(@NonNull GroupingItem groupingItem) {
        return cartContext.getCart() != null ? cartContext.getCart().getCartItemInGrouping(groupingItem) : null;
    }

    /** Loads the cart again and shows it. */
    public void refreshCart() {
        getServiceProvider().getService(GetCartService.class).getCart(new CartResponse.SuccessCallback() {
            @Override
            public void onSuccess(@NonNull final CartResponse response) {
                showCart(response);
            }
        }, new ApiServiceBase.FailureCallback() {
            @Override
            public void onFailure(@Nullable String errorMessage) {
                hideLoadingSpinner();
                showErrorMessage(errorMessage);
            }
        }, true);
    }

    /** Loads the cart, opening it on the given page once loaded (null: the page shown stays). */
    public void loadCart(@Nullable CartPage page, boolean showLoading) {
        if (page != null) {
            requestPage(page);
        }
        if (showLoading) {
            showLoadingSpinner();
        }
        refreshCart();
    }

    /** Shows the cart on the given page; with reload, loads it from the server first (with the spinner). */
    public void refreshCart(@Nullable CartPage page, boolean reload) {
        if (reload) {
            loadCart(page, true);
        } else {
            refreshCart(page);
        }
    }

    /** The page the cart should show on its next refresh; the request is used up by reading it. */
    @Nullable
    public CartPage getRequestedPage() {
        CartPage page = requestedPage;
        requestedPage = null;
        return page;
    }

    public void requestPage(@Nullable CartPage page) {
        requestedPage = page;
    }

    /** The review page is shown: a change that waited for it (the cart context's flag) reloads the cart now. */
    public void onReviewPageShown() {
        if (cartContext.shouldRunServiceOnView()) {
            cartContext.setShouldRunServiceOnView(false);
            refreshCart();
        }
    }

    public void logCheckoutAction(@NonNull final CheckoutTracking.CartCheckoutAction action,
                                  @NonNull final CheckoutTracking.CartCheckoutModule module, @Nullable final Map<String, String> extraInfo) {
        withUiFragment(new BaseFragment.UiFragmentCallback<CartActivity, CartFragment>() {
            @Override
            public void accept(@NonNull CartActivity activity, @NonNull CartFragment fragment) {
                fragment.logCheckoutEvent(action, module, extraInfo);
            }
        });
    }

    public void trackCheckoutAction(@NonNull CheckoutTracking.CartCheckoutAction action,
                                    @NonNull CheckoutTracking.CartCheckoutModule module, @Nullable Map<String, String> extraInfo) {
        logCheckoutAction(action, module, extraInfo);
    }

    /** Sets an item's quantity; 0 takes it out of the cart. */
    public void updateQuantity(@NonNull String productId, @NonNull String variationId, @Nullable String shippingOptionId, int quantity) {
        updateCart(productId, variationId, shippingOptionId, quantity, null, cartShower());
    }

    public void updateItemQuantity(@NonNull String productId, @NonNull String variationId, @Nullable String shippingOptionId, int quantity) {
        updateQuantity(productId, variationId, shippingOptionId, quantity);
    }

    public void removeCartItem(@NonNull WishCartItem item) {
        updateQuantity(item.getProductId(), item.getVariationId(), null, 0);
    }

    /** Removed from the list in place, with no confirmation. */
    public void removeItemInline(@NonNull WishCartItem item) {
        removeCartItem(item);
    }

    /** Removed from the review page, the cart comes back on that page. */
    public void removeItemWithBehavior(@NonNull WishCartItem item, @Nullable Map<String, String> extraInfo,
                                       @NonNull CartShippingHelper.RemoveBehavior removeBehavior) {
        if (removeBehavior == CartShippingHelper.RemoveBehavior.Review) {
            requestPage(CartPage.Review);
        }
        removeCartItem(item);
    }

    /** Ships the item by another option, from the pickup store given for a pickup option. */
    public void setItemShippingOption(@NonNull WishCartItem item, @NonNull String optionId, @Nullable String storeId) {
        updateCart(item.getProductId(), item.getVariationId(), optionId, item.getQuantity(), storeId, cartShower());
    }

    /**
     * Ships the items (productIds[i], variationIds[i]) by one option, one update after the other,
     * each keeping its quantity; the cart shows once all are done, on the review page if asked.
     */
    public void setItemsShippingOption(@NonNull final List<String> productIds, @NonNull final List<String> variationIds,
                                       @NonNull final String optionId, @Nullable final String storeId, final boolean showReview) {
        if (showReview) {
            requestPage(CartPage.Review);
        }
        updateShippingOptions(productIds, variationIds, optionId, storeId, 0);
    }

    private void updateShippingOptions(@NonNull final List<String> productIds,
                                       @NonNull final List<String> variationIds, @NonNull final String optionId,
                                       @Nullable final String storeId, final int index) {
        if (index >= productIds.size()) {
            return;
        }
        int quantity = 1;
        if (cartContext.getCart() != null) {
            for (WishCartItem item : cartContext.getCart().getItems()) {
                if (item.getVariationId().equals(variationIds.get(index))) {
                    quantity = item.getQuantity();
                }
            }
        }
        CartResponse.SuccessCallback next = index == productIds.size() - 1 ? cartShower() : new CartResponse.SuccessCallback() {
            @Override
            public void onSuccess(@NonNull CartResponse response) {
                updateShippingOptions(productIds, variationIds, optionId, storeId, index + 1);
            }
        };
        updateCart(productIds.get(index), variationIds.get(index), optionId, quantity, storeId, next);
    }

    private void updateCart(@NonNull String productId, @NonNull String variationId, @Nullable String shippingOptionId,
                            int quantity, @Nullable String storeId, @NonNull CartResponse.SuccessCallback successCallback) {
        showLoadingSpinner();
        getServiceProvider().getService(AddToCartService.class).requestUpdateCart(productId, variationId, shippingOptionId,
                quantity, false, null, storeId, null, null, null, null, successCallback, new AddToCartService.FailureCallback() {
                    @Override
                    public void onFailure(@Nullable String errorMessage, @Nullable String errorTitle) {
                        hideLoadingSpinner();
                        showErrorMessage(errorMessage);
                    }
                }, false);
    }

    public void saveVariationForLater(@NonNull String variationId) {
        showLoadingSpinner();
        getServiceProvider().getService(SaveForLaterService.class).saveForLater(variationId, cartShower(), failureShower());
    }

    /** A saved-for-later item goes back into the cart, which then shows as it is. */
    public void moveSavedItemToCart(@NonNull String variationId) {
        showLoadingSpinner();
        getServiceProvider().getService(MoveToCartService.class).moveToCart(variationId, cartShower(), failureShower());
    }

    /** A saved-for-later item is deleted from the saved list, and the cart shows as it is then. */
    public void deleteSavedItem(@NonNull String variationId) {
        showLoadingSpinner();
        getServiceProvider().getService(DeleteFromSavedService.class).deleteFromSaved(variationId, cartShower(), failureShower());
    }

    public void saveForLater(@NonNull WishCartItem item) {
        saveVariationForLater(item.getVariationId());
    }

    /** The special carts (commerce cash and loan) show as a sheet from the bottom, and so do their dialogs. */
    public static boolean isBottomSheetStyle(@NonNull CartServiceFragment serviceFragment) {
        return serviceFragment.cartContext.getPaymentType() != CartContext.PaymentCategory.COMMERCE_GOODS;
    }

    /**
     * Saves the item's product to the wishlist, then asks whether to keep shopping or open the
     * wishlist; the item leaves the cart either way.
     */
    public static void moveToWishlist(@NonNull final CartServiceFragment serviceFragment, @NonNull final WishCartItem item,
                                      @NonNull final WishWishlist wishlist) {
        serviceFragment.showLoadingSpinner();
        ApiRequest request = new ApiRequest("user/wishlist/add-product");
        request.addList("product_ids[]", Collections.singletonList(item.getProductId()));
        request.addParam("wishlist_id", wishlist.getWishlistId());
        serviceFragment.getServiceProvider().getService(CartActionService.class).post(request, new CartResponse.SuccessCallback() {
            @Override
            public void onSuccess(@NonNull CartResponse response) {
                serviceFragment.hideLoadingSpinner();
                HashMap<String, String> extraInfo = new HashMap<>(item.getExtraInfo());
                extraInfo.putAll(wishlist.getExtraInfo());
                serviceFragment.withUiFragment(new MoveToWishlistPrompt(serviceFragment, extraInfo, wishlist, item));
            }
        }, serviceFragment.failureShower());
    }

    /** Asks for a name for a new wishlist; the item moves to the wishlist made with it. */
    public void showCreateWishlistDialog(@NonNull WishCartItem item) {
        withActivity(new CreateWishlistDialogAction(this, new CreateWishlistDialogFragment(), item));
    }

    /** Saves the item's product to the chosen wishlist and takes the item out of the cart. */
    public void moveItemToWishlist(@NonNull final WishCartItem item, @NonNull String wishlistId) {
        showLoadingSpinner();
        ApiRequest request = new ApiRequest("user/wishlist/add-product");
        request.addList("product_ids[]", Collections.singletonList(item.getProductId()));
        request.addParam("wishlist_id", wishlistId);
        getServiceProvider().getService(CartActionService.class).post(request, new CartResponse.SuccessCallback() {
            @Override
            public void onSuccess(@NonNull CartResponse response) {
                updateItemQuantity(item.getProductId(), item.getVariationId(), null, 0);
            }
        }, failureShower());
    }

    /**
     * Asks (again) for the identity field that the order lacks, with the last submit's error under
     * it; the answer goes to MissingFieldDialogListener, which submits it and places the order again.
     */
    public static void showMissingFieldError(@NonNull final CartServiceFragment serviceFragment,
                                             @NonNull final PlaceOrderHandler.SuccessCallback successCallback,
                                             @NonNull final PlaceOrderHandler.ErrorCallback errorCallback,
                                             @NonNull final PlaceOrderHandler orderHandler,
                                             @NonNull final PlaceOrderHandler.OrderResult orderResult,
                                             @Nullable final String errorMessage) {
        serviceFragment.hideLoadingSpinner();
        if (orderResult.billingInfo == null) {
            serviceFragment.showErrorMessage(errorMessage);
            return;
        }
        serviceFragment.withActivityForDialog(activity -> activity.startDialog(
                RequestFieldDialogFragment.Companion.create(orderResult.billingInfo, errorMessage),
                new MissingFieldDialogListener(serviceFragment, orderHandler, successCallback, errorCallback, orderResult)));
    }

    /** Saves the identity number (of the document type's name) that an order asked for. */
    public void submitMissingField(@NonNull String value, @NonNull String documentType,
                                   @NonNull ApiServiceBase.VoidCallback success, @NonNull ApiServiceBase.FailureCallback failure) {
        showLoadingSpinner();
        getServiceProvider().getService(UpdateIdentityNumberService.class).updateIdentityNumber(value, documentType, success, failure);
    }

    /**
     * After a billing error the user chose to pay through another channel: it becomes the cart's
     * payment mode, and with retry the billing page opens to pay with it.
     */
    public static void switchBillingChannel(@NonNull CartServiceFragment serviceFragment,
                                            @NonNull BillingOptions.BillingChannel channel, boolean retry) {
        serviceFragment.cartContext.updatePaymentMode(paymentModeOf(channel));
        if (retry) {
            serviceFragment.showBillingView(false);
        } else {
            serviceFragment.refreshCart(null);
        }
    }

    /**
     * The cart context's payment mode (as PaymentMode.getPaymentModeFromPreference reads it) of a channel; a pay-in-four
     * channel's partner is stored with it, which that mode is read through.
     */
    @NonNull
    private static String paymentModeOf(@NonNull BillingOptions.BillingChannel channel) {
        switch (channel) {
            case KLARNA:
                return "PaymentModeKlarna";
            case GOOGLE_PAY:
                return "PaymentModeGoogle";
            case BOLETO:
                return "PaymentModeBoleto";
            case PIX:
                return "PaymentModePix";
            case OXXO:
                return "PaymentModeOxxo";
            case PAYPAL:
                return "PaymentModePayPal";
            case IDEAL:
                return "PaymentModeIdeal";
            case COMMERCE_LOAN:
                return "PaymentModeCommerceLoan";
            case KLARNA_PAY_IN_FOUR:
                PartnerPayInFourType.Klarna.set();
                return "PaymentModePartnerPayInFour";
            case AFTERPAY_PAY_IN_FOUR:
                PartnerPayInFourType.Afterpay.set();
                return "PaymentModePartnerPayInFour";
            case CLEARPAY_PAY_IN_FOUR:
                PartnerPayInFourType.Clearpay.set();
                return "PaymentModePartnerPayInFour";
            case ADYEN_BANKING:
                return "PaymentModeAdyenBanking";
            case VENMO:
                return "PaymentModeVenmo";
            case ACH_BANK_TRANSFER:
                return "PaymentModeAchBankTransfer";
            case Cashapp:
                return "PaymentModeCashApp";
            default:
                return CartContext.DEFAULT_PAYMENT_MODE;
        }
    }

    /**
     * The checkout's out-of-stock items (the spec's productIds[i], variationIds[i]) leave the cart one
     * after the other, each first saved to the wishlist when asked; the cart then shows without them
     * and, when asked, the checkout goes on.
     */
    public static void checkoutWithOutOfStockItems(@NonNull CartServiceFragment serviceFragment, @NonNull CartOutOfStockCheckoutSpec spec,
                                                   boolean saveToWishlist, boolean checkout) {
        serviceFragment.removeOutOfStockItems(spec.getProductIds(), spec.getVariationIds(), saveToWishlist, checkout, 0);
    }

    private void removeOutOfStockItems(@NonNull final List<String> productIds, @NonNull final List<String> variationIds,
                                       final boolean saveToWishlist, final boolean checkout, final int index) {
        if (index >= productIds.size() || index >= variationIds.size()) {
            if (checkout) {
                withUiFragment(new BaseFragment.UiFragmentCallback<CartActivity, CartFragment>() {
                    @Override
                    public void accept(@NonNull CartActivity activity, @NonNull CartFragment fragment) {
                        fragment.performCheckout("out_of_stock_remove_and_checkout");
                    }
                });
            }
            return;
        }
        final String productId = productIds.get(index);
        final String variationId = variationIds.get(index);
        final boolean last = index == Math.min(productIds.size(), variationIds.size()) - 1;
        final Runnable remove = new Runnable() {
            @Override
            public void run() {
                updateCart(productId, variationId, null, 0, null, new CartResponse.SuccessCallback() {
                    @Override
                    public void onSuccess(@NonNull CartResponse response) {
                        if (last) {
                            showCart(response);
                        }
                        removeOutOfStockItems(productIds, variationIds, saveToWishlist, checkout, index + 1);
                    }
                });
            }
        };
        if (saveToWishlist) {
            showLoadingSpinner();
            getServiceProvider().getService(CartActionService.class).post(request("user/wishlist/add-variation", "variation_id", variationId),
                    new CartResponse.SuccessCallback() {
                        @Override
                        public void onSuccess(@NonNull CartResponse response) {
                            remove.run();
                        }
                    }, failureShower());
        } else {
            remove.run();
        }
    }

    /** A wishlist was just made for the item: the item moves there. */
    public static void addItemToCartWithWishlist(@NonNull CartServiceFragment serviceFragment, @NonNull WishCartItem item,
                                                 @NonNull WishWishlist wishlist) {
        moveToWishlist(serviceFragment, item, wishlist);
    }

    public void logCartEvent(@NonNull CheckoutTracking.CartCheckoutAction action,
                             @NonNull CheckoutTracking.CartCheckoutModule module, @Nullable Map<String, String> extraInfo) {
        logCheckoutAction(action, module, extraInfo);
    }

    public void addVariationToWishlist(@NonNull String variationId) {
        postAndReload("user/wishlist/add-variation", "variation_id", variationId);
    }

    public void removeVariationFromWishlist(@NonNull String variationId) {
        postAndReload("user/wishlist/remove-variation", "variation_id", variationId);
    }

    /** Claims the offer; its dialog closes with the cart that the claim gives (ResultCart), which then shows. */
    public void claimCartAbandonOffer(@NonNull String offerId) {
        getServiceProvider().getService(CartActionService.class).post(request("cart/claim-abandon-offer", "offer_id", offerId),
                new CartResponse.SuccessCallback() {
                    @Override
                    public void onSuccess(@NonNull CartResponse response) {
                        CartActivity activity = getBaseActivity();
                        BaseDialogFragment dialog = activity != null ? activity.getDialogFragment() : null;
                        if (dialog != null) {
                            Bundle result = new Bundle();
                            result.putParcelable("ResultCart", response.getCartInfo());
                            dialog.dismissWithData(result);
                        }
                        showCart(response);
                    }
                }, failureShower());
    }

    /**
     * Sets how the cart's loan is paid (a LoanType value), for the named loan when one is given; the
     * cart then shows as it is after the change.
     */
    public void updateLoanType(@Nullable String loanId, int loanType) {
        showLoadingSpinner();
        ApiRequest request = request("cart/update-loan-type", "loan_type", String.valueOf(loanType));
        if (loanId != null) {
            request.addParam("loan_id", loanId);
        }
        getServiceProvider().getService(CartActionService.class).post(request, cartShower(), failureShower());
    }

    public void removePromoCode(@NonNull String promoCode) {
        showLoadingSpinner();
        getServiceProvider().getService(UnapplyPromoCodeRequest.class).unapplyPromoCode(new ApiServiceBase.ParsedSuccessCallback<ApplyPromoCodeSpec>() {
            @Override
            public void onSuccess(@NonNull ApplyPromoCodeSpec spec) {
                refreshCart();
            }
        }, failureShower(), promoCode, UnapplyPromoCodeRequest.UnapplySource.CART);
    }

    /**
     * Applies a promo code typed on the cart page (source CART), then reloads the cart. A code that
     * fails shows the server's message.
     */
    public void applyPromoCode(@NonNull String promoCode, boolean overrideConflictingClaims) {
        showLoadingSpinner();
        getServiceProvider().getService(ApplyPromoCodeService.class).applyPromoCodeWithOverride(new ApiServiceBase.ParsedSuccessCallback<ApplyPromoCodeSpec>() {
            @Override
            public void onSuccess(@NonNull ApplyPromoCodeSpec spec) {
                refreshCart();
            }
        }, (code, message, replaceOfferSpec) -> {
            hideLoadingSpinner();
            showErrorMessage(message);
        }, promoCode, overrideConflictingClaims, ApplyPromoCodeService.PromoCodeSource.CART);
    }

    @NonNull
    private static ApiRequest request(@NonNull String endpoint, @NonNull String key, @NonNull String value) {
        ApiRequest request = new ApiRequest(endpoint);
        request.addParam(key, value);
        return request;
    }

    /** A page of the user's own wishlists, from offset, for the select-wishlist dialog. */
    public void loadWishlists(int offset) {
        String userId = UserSession.getInstance().getUserId();
        if (userId == null) {
            return;
        }
        getServiceProvider().getService(GetWishlistService.class).fetchWishlists(userId, offset, 30, 0,
                response -> runWithDialog((BaseActivity activity, SelectWishlistDialogFragment dialog) ->
                        dialog.setWishlists(new ArrayList<>(response.getWishlists()),
                                offset + response.getWishlists().size(), response.getNoMoreItems())),
                failureShower());
    }

    private void postAndReload(@NonNull String endpoint, @NonNull String key, @NonNull String value) {
        showLoadingSpinner();
        getServiceProvider().getService(CartActionService.class).post(request(endpoint, key, value), new CartResponse.SuccessCallback() {
            @Override
            public void onSuccess(@NonNull CartResponse response) {
                refreshCart();
            }
        }, failureShower());
    }

    @NonNull
    private CartResponse.SuccessCallback cartShower() {
        return new CartResponse.SuccessCallback() {
            @Override
            public void onSuccess(@NonNull CartResponse response) {
                showCart(response);
            }
        };
    }

    @NonNull
    private ApiServiceBase.FailureCallback failureShower() {
        return new ApiServiceBase.FailureCallback() {
            @Override
            public void onFailure(@Nullable String errorMessage) {
                hideLoadingSpinner();
                showErrorMessage(errorMessage);
            }
        };
    }

    /** Puts the cart of a response into the cart context and shows it. */
    private void showCart(@NonNull final CartResponse response) {
        hideLoadingSpinner();
        onCartInfoLoaded(response.getCartInfo(), response.getShippingInfo(), response.getWishUserBillingInfo(),
                response.getWishLoanRepaymentBannerSpec());
        cartContext.setCommerceLoanTabSpec(response.getWishCommerceLoanTabSpec());
        refreshCart(null);
    }

    /** A loaded cart goes into the cart context; a cart whose context holds a cart of its own keeps it. */
    public void onCartInfoLoaded(@NonNull WishCart cart, @Nullable WishShippingInfo shippingInfo,
                                 @Nullable WishUserBillingInfo userBillingInfo, @Nullable WishLoanRepaymentBannerSpec repaymentBannerSpec) {
        cartContext.updateData(cart, shippingInfo, userBillingInfo);
    }

    /** Shows the cart context as it is, on the given page (null: the page shown stays). */
    public void refreshCart(@Nullable CartPage page) {
        if (page != null) {
            requestPage(page);
        }
        withUiFragment(new BaseFragment.UiFragmentCallback<CartActivity, CartFragment>() {
            @Override
            public void accept(@NonNull CartActivity activity, @NonNull CartFragment fragment) {
                fragment.onCartContextLoaded(cartContext);
            }
        });
    }

    /** The cart's one-parameter calls; a success answers with the cart as it is after the call. */
    public static class CartActionService extends SingleRequestManager {
        public void post(@NonNull ApiRequest request, @NonNull final CartResponse.SuccessCallback success,
                         @NonNull final ApiServiceBase.FailureCallback failure) {
            trackRequest(request, new ApiServiceBase.ResponseCallback() {
                @Override
                public void onResponse(@NonNull ApiResponse response) {
                    final CartResponse cartResponse = new CartResponse(response.getData());
                    postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            success.onSuccess(cartResponse);
                        }
                    });
                }

                @Override
                public void onError(@Nullable ApiResponse response, @Nullable final String errorMessage) {
                    postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            failure.onFailure(errorMessage);
                        }
                    });
                }
            });
        }
    }
}
