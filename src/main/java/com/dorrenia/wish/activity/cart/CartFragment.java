package com.dorrenia.wish.activity.cart;

import com.dorrenia.wish.activity.cart.billing.PayInFourOptionView;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import analytics.EventLogger;

import app.actionbar.ActionBarManager;
import app.analytics4.CartCheckoutInfo;
import app.analytics4.CheckoutTracking;
import app.api.request.ApiServiceBase;
import app.carousel.spec.ProductTileV2;
import app.cart.modal.FeedSource;
import app.cart.timer.CartContext;
import app.cart.view.CartPage;
import app.cart.view.CartPageController;
import app.checkout.payment.CheckoutListener;
import app.payments.stripe.HostAttachable;
import app.payments.stripe.PlaceOrderHandler;
import app.fonts.IntentExtras;

import com.dorrenia.wish.activity.cart.billing.BillingOptions;
import com.dorrenia.wish.activity.cart.billing.CartBillingView;
import com.dorrenia.wish.activity.cart.shipping.StandaloneShippingInfoActivity;
import com.dorrenia.wish.activity.managepayments.AddEditPaymentsActivity;
import com.dorrenia.wish.activity.cart.emptycartfeed.EmptyCartActivity;
import com.dorrenia.wish.activity.cart.items.CartSummaryView;
import com.dorrenia.wish.api.model.CartResponse;
import com.dorrenia.wish.api.model.ErrorPopupSpec;
import com.dorrenia.wish.api.model.InstallmentType;
import com.dorrenia.wish.api.model.WishDeclineRedirectInfo;
import com.dorrenia.wish.api.model.payments.CartOutOfStockCheckoutSpec;
import com.dorrenia.wish.api.service.standalone.GetCartService;
import com.dorrenia.wish.api.model.WishCart;
import com.dorrenia.wish.api.model.WishCartItem;
import com.dorrenia.wish.api.model.WishProduct;
import com.dorrenia.wish.api.model.WishShippingInfo;
import com.dorrenia.wish.api.service.standalone.GetProductInfoService;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.BaseFragment;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;
import com.dorrenia.wish.ui.activities.common.UiFragment;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import views.BaseCartView;

/**
 * The cart screen's content. It shows the CartContext that the service fragment loads the cart
 * into in a CartPageController, once the first load is in.
 */
public class CartFragment extends UiFragment<CartActivity> {
    @Nullable
    private FrameLayout container;
    @Nullable
    private BaseCartView pageController;
    @Nullable
    private Bundle savedInstanceState;
    /** The pay-half-later option sent the user to the payment page, to be selected on the way back. */
    private boolean payHalfPageDeepLink;
    @Nullable
    private Date payHalfSelectedDate;
    /** The pay-in-four option the user picked; it runs the partner checkout when the order is placed. */
    @Nullable
    private PayInFourOptionView selectedPayInFourOption;

    /** The order summary of the page on screen, where the pay-in-four option puts its rows. */
    @Nullable
    private CartSummaryView cartSummary;

    /** The view the cart's pages show in, once the cart is loaded; the commerce cash cart shows it as a sheet. */
    @Nullable
    protected View cartSheetView;

    /** The payment step over the cart's page while it is open: the modes the cart offers and their forms. */
    @Nullable
    private CartBillingView billingView;

    @Nullable
    public CartSummaryView getCartSummary() {
        return cartSummary;
    }

    public void setCartSummary(@Nullable CartSummaryView cartSummary) {
        this.cartSummary = cartSummary;
    }

    public void setSelectedPayInFourOption(@Nullable PayInFourOptionView option) {
        selectedPayInFourOption = option;
    }

    @Nullable
    public PayInFourOptionView getSelectedPayInFourOption() {
        return selectedPayInFourOption;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        container = new FrameLayout(inflater.getContext());
        pageController = null;
        // A cart with content of its own (the commerce cash cart's close button) shows its pages over it.
        ViewBinding binding = createViewBinding();
        if (binding == null) {
            return container;
        }
        ((ViewGroup) binding.getRoot()).addView(container, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return binding.getRoot();
    }

    /** The cart as the service fragment holds it; null while the fragment is not attached. */
    @Nullable
    public CartContext getCartContext() {
        CartActivity activity = getBaseActivity();
        ServiceFragment serviceFragment = activity != null ? activity.getServiceFragment() : null;
        return serviceFragment instanceof CartServiceFragment ? ((CartServiceFragment) serviceFragment).getCartContext() : null;
    }

    /** The first refresh loads the cart. */
    @Override
    protected void initialize() {
        withCartServiceFragment(new BaseFragment.ServiceFragmentCallback<CartActivity, CartServiceFragment>() {
            @Override
            public void accept(@NonNull CartActivity activity, @NonNull CartServiceFragment serviceFragment) {
                serviceFragment.refreshCart();
            }
        });
    }

    /** Loads the cart from the server again, as after the user has logged in. */
    public void refresh() {
        withCartServiceFragment(new BaseFragment.ServiceFragmentCallback<CartActivity, CartServiceFragment>() {
            @Override
            public void accept(@NonNull CartActivity activity, @NonNull CartServiceFragment serviceFragment) {
                serviceFragment.refreshCart();
            }
        });
    }

    @Override
    public void onRefresh() {
        if (pageController != null) {
            pageController.refresh();
        }
    }

    /** The cart is loaded into the context: shows it, building the page on the first load. */
    public void onCartContextLoaded(@NonNull CartContext cartContext) {
        CartActivity activity = getBaseActivity();
        if (container == null || activity == null) {
            return;
        }
        // A cart with no items gives way to the empty cart screen, which suggests products instead.
        WishCart cart = cartContext.getCart();
        if (cartContext.getPaymentType() == CartContext.PaymentCategory.COMMERCE_GOODS && cart != null && cart.getItems().isEmpty()) {
            Intent intent = new Intent(activity, EmptyCartActivity.class);
            intent.putExtra("WishCart", cart);
            activity.startActivity(intent);
            activity.finish();
            return;
        }
        if (pageController == null) {
            CartServiceFragment serviceFragment = (CartServiceFragment) activity.getServiceFragment();
            pageController = createPage(activity, serviceFragment, savedInstanceState);
            // The page binds the cart before it is attached and titled (CartItemsView reads it then).
            pageController.onInit(savedInstanceState);
            container.addView(pageController, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            cartSheetView = pageController;
            showTitle(activity, pageController);
            pageController.onShown();
            for (EventLogger.TrackingEvent event : pageController.getWishAnalyticImpressionEvents()) {
                event.send();
            }
        } else {
            pageController.refresh();
        }
        showCartSheet(cartContext);
        if (isBillingShown()) {
            billingView.refresh();
        }
    }

    /** The page the loaded cart shows in: the cart with its review. */
    @NonNull
    protected BaseCartView createPage(@NonNull CartActivity activity, @NonNull CartServiceFragment serviceFragment, @Nullable Bundle savedInstanceState) {
        return new CartPageController(this, activity, serviceFragment, savedInstanceState);
    }

    /** The loaded cart shows, unless the payment step is open over it. */
    public void showCartSheet(@NonNull CartContext cartContext) {
        if (cartSheetView != null) {
            cartSheetView.setVisibility(isBillingShown() ? View.GONE : View.VISIBLE);
        }
    }

    public void hideCartSheet() {
        if (cartSheetView != null) {
            cartSheetView.setVisibility(View.GONE);
        }
    }

    /** Loads the commerce cash that the cart buys; only the commerce cash cart has any, and loads it itself. */
    public void loadCommerceCashData() {
    }

    /** Shows the cart's items again, as the cart context now holds them. */
    public void refreshItems(boolean background) {
        onRefresh();
    }

    /** The page's title and home button go to the action bar; the page may change them later. */
    private void showTitle(@NonNull CartActivity activity, @NonNull BaseCartView page) {
        ActionBarManager actionBarManager = activity.getActionBarManager();
        if (actionBarManager == null) {
            return;
        }
        String title = page.getActionBarTitleString();
        if (title == null && page.getActionBarTitleId() != 0) {
            title = getString(page.getActionBarTitleId());
        }
        if (title != null) {
            actionBarManager.setTitle(title);
        }
        ActionBarManager.ActionBarIcon homeIcon = page.getActionBarHomeButtonMode();
        if (homeIcon != null) {
            actionBarManager.setHomeIcon(homeIcon);
        }
    }

    @Override
    public void handleResume() {
        super.handleResume();
        if (pageController != null) {
            pageController.onResume();
        }
    }

    @Override
    public void handlePause() {
        if (pageController != null) {
            pageController.onPause();
        }
        super.handlePause();
    }

    @Override
    public void onStop() {
        if (pageController != null) {
            pageController.onStop();
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        if (pageController != null) {
            pageController.onHidden();
        }
        super.onDestroyView();
    }

    public void withCartActivity(@NonNull BaseFragment.ActivityCallback<CartActivity> callback) {
        withActivity(callback);
    }

    public void withCartServiceFragment(@NonNull BaseFragment.ServiceFragmentCallback<CartActivity, CartServiceFragment> callback) {
        runWithServiceFragment(callback);
    }

    @Override
    public boolean onBackPressed() {
        if (isBillingShown()) {
            hideBillingView();
            return true;
        }
        return pageController != null && pageController.onBackPressed();
    }

    /** Same as withCartServiceFragment, under the name the cart's views use. */
    public void withServiceFragment(@NonNull BaseFragment.ServiceFragmentCallback<CartActivity, CartServiceFragment> callback) {
        runWithServiceFragment(callback);
    }

    public void withCartFragmentService(@NonNull BaseFragment.ServiceFragmentCallback<CartActivity, CartServiceFragment> callback) {
        runWithServiceFragment(callback);
    }

    @Nullable
    public CartActivity getCartActivity() {
        return getBaseActivity();
    }

    /** Hides the cart, as when it can't be loaded and an error takes its place. */
    public void hideCart() {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }

    public void runWithActivity(@NonNull BaseFragment.ActivityCallback<CartActivity> callback) {
        withActivity(callback);
    }

    @Nullable
    public CartActivity getHostActivity() {
        return getBaseActivity();
    }

    /** What the login screen hands back to the cart it reopens after a checkout login: the promo code. */
    @Nullable
    public String getCheckoutSource() {
        CartActivity activity = getBaseActivity();
        return activity != null ? activity.getPromoCode() : null;
    }

    /**
     * Logs a cart or checkout event: on the cart page it counts as the cart, on the review page as
     * checkout. Not logged until the cart, which holds the session ids, has loaded.
     */
    public void logCheckoutEvent(@NonNull CheckoutTracking.CartCheckoutAction action,
                                 @NonNull CheckoutTracking.CartCheckoutModule module,
                                 @Nullable Map<String, String> extraInfo) {
        CartContext cartContext = getCartContext();
        if (cartContext == null || cartContext.getCart() == null) {
            return;
        }
        CheckoutTracking.CartCheckoutLocation location = !(pageController instanceof CartPageController) || ((CartPageController) pageController).isCartPage()
                ? CheckoutTracking.CartCheckoutLocation.CART : CheckoutTracking.CartCheckoutLocation.CHECKOUT;
        CheckoutTracking.log(new CartCheckoutInfo(action, module, location, cartContext.getCart().getCartSessionId(),
                cartContext.getCart().getCheckoutSessionId(), System.currentTimeMillis(), extraInfo));
    }

    // The cart's views log through logCheckoutEvent under these names too.
    public void logCheckoutAction(@NonNull CheckoutTracking.CartCheckoutAction action, @NonNull CheckoutTracking.CartCheckoutModule module, @Nullable Map<String, String> extraInfo) {
        logCheckoutEvent(action, module, extraInfo);
    }

    public void trackCheckoutEvent(@NonNull CheckoutTracking.CartCheckoutAction action, @NonNull CheckoutTracking.CartCheckoutModule module, @Nullable Map<String, String> extraInfo) {
        logCheckoutEvent(action, module, extraInfo);
    }

    public void logCartAction(@NonNull CheckoutTracking.CartCheckoutAction action, @NonNull CheckoutTracking.CartCheckoutModule module, @Nullable Map<String, String> extraInfo) {
        logCheckoutEvent(action, module, extraInfo);
    }

    public void logCartCheckoutAction(@NonNull CheckoutTracking.CartCheckoutAction action, @NonNull CheckoutTracking.CartCheckoutModule module, @Nullable Map<String, String> extraInfo) {
        logCheckoutEvent(action, module, extraInfo);
    }

    public void logCartEvent(@NonNull CheckoutTracking.CartCheckoutAction action, @NonNull CheckoutTracking.CartCheckoutModule module, @Nullable Map<String, String> extraInfo) {
        logCheckoutEvent(action, module, extraInfo);
    }

    public void logModuleEvent(@NonNull CheckoutTracking.CartCheckoutAction action, @NonNull CheckoutTracking.CartCheckoutModule module, @Nullable Map<String, String> extraInfo) {
        logCheckoutEvent(action, module, extraInfo);
    }

    public void trackCartEvent(@NonNull CheckoutTracking.CartCheckoutAction action, @NonNull CheckoutTracking.CartCheckoutModule module, @Nullable Map<String, String> extraInfo) {
        logCheckoutEvent(action, module, extraInfo);
    }

    public void trackModuleEvent(@NonNull CheckoutTracking.CartCheckoutAction action, @NonNull CheckoutTracking.CartCheckoutModule module, @Nullable Map<String, String> extraInfo) {
        logCheckoutEvent(action, module, extraInfo);
    }

    public void trackModuleImpression(@NonNull CheckoutTracking.CartCheckoutAction action, @NonNull CheckoutTracking.CartCheckoutModule module, @Nullable Map<String, String> extraInfo) {
        logCheckoutEvent(action, module, extraInfo);
    }

    /** An event of the checkout buttons. */
    public void trackImpression(@NonNull CheckoutTracking.CartCheckoutAction action, @Nullable Map<String, String> extraInfo) {
        logCheckoutEvent(action, CheckoutTracking.CartCheckoutModule.CHECKOUT_BUTTON_MODULE, extraInfo);
    }

    /**
     * Goes on to the next checkout step: the shipping address when there is none, then what the cart's
     * checkout action (its payment mode) decides: the payment step, the review page, or on the review
     * page the order placed by the payment mode's placer. The source (the button pressed) is logged with the click.
     */
    public void performCheckout(@NonNull String source) {
        performCheckout(Collections.singletonMap("source", source));
    }

    /** A partner's checkout goes on the same way, logged with the partner's checkout id. */
    public void performCheckoutWithId(@Nullable String checkoutId) {
        performCheckout(Collections.singletonMap("checkout_id", String.valueOf(checkoutId)));
    }

    private void performCheckout(@NonNull Map<String, String> clickInfo) {
        CartContext cartContext = getCartContext();
        if (cartContext == null || (cartContext.getCart() == null && cartContext.getCommerceCashCart() == null)) {
            return;
        }
        logCheckoutEvent(CheckoutTracking.CartCheckoutAction.CLICK_CHECKOUT_BUTTON,
                CheckoutTracking.CartCheckoutModule.CHECKOUT_BUTTON_MODULE, clickInfo);
        if (!cartContext.hasShippingInfo()) {
            showShippingView(true, true, null);
        } else {
            cartContext.getCheckoutAction().onCheckoutClicked(checkoutListener);
        }
    }

    /** The cart screen as its checkout action's listener. */
    private final CheckoutListener checkoutListener = new CheckoutListener() {
        @Override
        public boolean isEnabled() {
            CartContext cartContext = getCartContext();
            return cartContext != null && !cartContext.shouldDisableCheckout();
        }

        @Override
        public boolean isPaymentReady() {
            CartContext cartContext = getCartContext();
            return cartContext != null && !cartContext.hasPendingPayment();
        }

        @Override
        public void startBillingFlow(boolean addPayment, BillingOptions.BillingChannel channel) {
            withCartServiceFragment((activity, serviceFragment) -> CartServiceFragment.switchBillingChannel(serviceFragment, channel, false));
            showBillingView(true);
        }

        @Override
        public void refreshCart() {
            refresh();
        }

        @Override
        public boolean isLoading() {
            CartContext cartContext = getCartContext();
            return cartContext != null && cartContext.isUpdatingCart();
        }

        @Override
        public void showToast(String errorMessage) {
            showError(errorMessage);
        }

        @Override
        public void showAddPayment(boolean animate) {
            showBillingView(animate);
        }

        @Override
        public void showPaymentFlow() {
            showBillingView(true);
        }

        @Override
        public void submitCart(CartResponse.SuccessCallback successCallback, ApiServiceBase.FailureCallback failureCallback) {
            withCartServiceFragment((activity, serviceFragment) ->
                    serviceFragment.getServiceProvider().getService(GetCartService.class).getCart(successCallback, failureCallback, true));
        }

        @Override
        public void startPayment(@NonNull PlaceOrderHandler.SuccessCallback successCallback, @NonNull PlaceOrderHandler.ErrorCallback errorCallback,
                                 @NonNull PlaceOrderHandler orderHandler, @NonNull PlaceOrderHandler.OrderResult requestBuilder) {
            orderHandler.placeOrder(successCallback, errorCallback);
        }

        /** Checkout may go on: from the cart page to the review page; on the review page the order is placed. */
        @Override
        public void setCheckoutEnabled(boolean enabled) {
            if (!enabled) {
                return;
            }
            withCartServiceFragment((activity, serviceFragment) -> {
                if (pageController instanceof CartPageController && !((CartPageController) pageController).isCartPage()) {
                    serviceFragment.placeOrder();
                } else {
                    serviceFragment.refreshCart(CartPage.Review);
                }
            });
        }

        @Override
        public void setSelectedPayment(HostAttachable payment) {
            withCartServiceFragment((activity, serviceFragment) -> payment.attachHost(serviceFragment.getPlaceOrderHost()));
        }

        @Override
        public void showError(String message) {
            withCartServiceFragment((activity, serviceFragment) -> serviceFragment.showErrorMessage(message));
        }

        @Override
        public void updatePaymentMethod(String paymentMethodType, boolean showForm, boolean disabled) {
            CartContext cartContext = getCartContext();
            if (cartContext != null && !disabled) {
                cartContext.updatePaymentMode(paymentMethodType);
            }
            if (showForm) {
                showBillingView(true);
            }
        }

        @Override
        public void hideLoading() {
            withCartServiceFragment((activity, serviceFragment) -> serviceFragment.hideLoading());
        }

        @Override
        public void startCheckout(PlaceOrderHandler.SuccessCallback successCallback, PlaceOrderHandler.ErrorCallback errorCallback,
                                  PlaceOrderHandler orderHandler) {
            orderHandler.placeOrder(successCallback, errorCallback);
        }

        /** The commerce loan can't pay this cart: the payment step offers the other modes. */
        @Override
        public void showLoanRequirements() {
            showBillingView(true);
        }

        @Override
        public BaseActivity getActivity() {
            return getBaseActivity();
        }

        @Override
        public void showOutOfStockCheckout(@NonNull CartOutOfStockCheckoutSpec stockCheckoutSpec) {
            withCartServiceFragment((activity, serviceFragment) ->
                    CartServiceFragment.checkoutWithOutOfStockItems(serviceFragment, stockCheckoutSpec, false, true));
        }

        @Override
        public void dismissCart() {
            withCartActivity(CartActivity::finishActivity);
        }

        @Override
        public void showDeclineRedirect(@NonNull WishDeclineRedirectInfo declineRedirect) {
            showError(null);
        }

        @Override
        public void showErrorPopup(@NonNull ErrorPopupSpec popupSpec) {
            showError(popupSpec.getTitleSpec() != null ? popupSpec.getTitleSpec().getText() : null);
        }

        @Override
        public void showMessage(@NonNull String title, @NonNull String message) {
            showError(message);
        }
    };

    /** Adds a recommended product: its details load, then it goes to the cart as a recommendation add. */
    public void addToCart(@NonNull final ProductTileV2 product) {
        withCartServiceFragment(new BaseFragment.ServiceFragmentCallback<CartActivity, CartServiceFragment>() {
            @Override
            public void accept(@NonNull final CartActivity activity, @NonNull final CartServiceFragment serviceFragment) {
                serviceFragment.getProductInfo(product.getProductId(), new GetProductInfoService.SuccessCallback() {
                    @Override
                    public void onSuccess(@NonNull WishProduct wishProduct) {
                        AddToCartHelper.addToCart(activity, wishProduct, FeedSource.RECOMMENDATION_ADD_TO_CART);
                    }
                }, new ApiServiceBase.DefaultCodeFailureCallback() {
                    @Override
                    public void onFailure(String message, int code) {
                        serviceFragment.showErrorMessage(message);
                    }
                });
            }
        });
    }

    /** An item's add-to-cart offer ran out: the cart is loaded again with the item's new price. */
    public void onOfferExpired(@NonNull WishCartItem item) {
        withCartServiceFragment(new BaseFragment.ServiceFragmentCallback<CartActivity, CartServiceFragment>() {
            @Override
            public void accept(@NonNull CartActivity activity, @NonNull CartServiceFragment serviceFragment) {
                serviceFragment.refreshCart();
            }
        });
    }

    public void onItemPriceExpired(@NonNull WishCartItem item) {
        onOfferExpired(item);
    }

    /** The out-of-stock dialog's primary action: on to the review page, which leaves out what is out of stock. */
    public void handleOutOfStockPrimaryAction() {
        withCartServiceFragment(new BaseFragment.ServiceFragmentCallback<CartActivity, CartServiceFragment>() {
            @Override
            public void accept(@NonNull CartActivity activity, @NonNull CartServiceFragment serviceFragment) {
                serviceFragment.requestPage(CartPage.Review);
                onRefresh();
            }
        });
    }

    /** The dialog's dismiss button: the cart stays as it is. */
    public void handleOutOfStockSecondaryAction() {
    }

    /** Moves the items to the shipping option that the review page asked for, then shows review. */
    public void updateShippingOption(@NonNull final List<String> productIds, @NonNull final List<String> variationIds,
                                     @NonNull final String optionId) {
        withCartServiceFragment(new BaseFragment.ServiceFragmentCallback<CartActivity, CartServiceFragment>() {
            @Override
            public void accept(@NonNull CartActivity activity, @NonNull CartServiceFragment serviceFragment) {
                serviceFragment.setItemsShippingOption(productIds, variationIds, optionId, null, true);
            }
        });
    }

    /** Opens the shipping address form, empty or with the address to edit. */
    public void showShippingView(boolean animate, boolean continueCheckout, @Nullable WishShippingInfo shippingInfo) {
        CartActivity activity = getBaseActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, StandaloneShippingInfoActivity.class);
        if (shippingInfo != null) {
            IntentExtras.putExtra(intent, "ExtraEditAddressShippingInfo", shippingInfo);
        }
        startCheckoutStep(activity, intent, animate, continueCheckout);
    }

    public void editShippingAddress(@NonNull WishShippingInfo shippingInfo) {
        showShippingView(true, false, shippingInfo);
    }

    public void showAddShippingAddress() {
        showShippingView(true, false, null);
    }

    public void showShippingAddressForm(boolean animate, boolean continueCheckout, @Nullable WishShippingInfo shippingInfo) {
        showShippingView(animate, continueCheckout, shippingInfo);
    }

    /**
     * The payment step: where the cart offers more than one payment mode, the mode picker with the form
     * of the mode in effect (CartBillingView), over the cart's page; else the card form.
     */
    public void showBillingView(boolean animate) {
        CartContext cartContext = getCartContext();
        if (container == null || cartContext == null || cartContext.getCart() == null || cartContext.getSupportedPaymentModes().size() < 2) {
            showCardForm(animate);
            return;
        }
        if (billingView == null) {
            billingView = new CartBillingView(this);
            container.addView(billingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        billingView.setVisibility(View.VISIBLE);
        if (pageController != null) {
            pageController.setVisibility(View.GONE);
        }
        billingView.refresh();
    }

    private boolean isBillingShown() {
        return billingView != null && billingView.getVisibility() == View.VISIBLE;
    }

    /** Closes the payment step: the cart's page shows again. */
    public void hideBillingView() {
        if (billingView != null) {
            billingView.setVisibility(View.GONE);
        }
        if (pageController != null) {
            pageController.setVisibility(View.VISIBLE);
        }
    }

    /** The payment step's billing info is saved: checkout goes on to the review page, with the cart loaded again. */
    public void onBillingSaved() {
        hideBillingView();
        withCartServiceFragment((activity, serviceFragment) -> serviceFragment.loadCart(CartPage.Review, true));
    }

    /** Opens the payment form of the cart's card processor; once it is saved, checkout goes on to review. */
    public void showCardForm(boolean animate) {
        CartActivity activity = getBaseActivity();
        CartContext cartContext = getCartContext();
        if (activity == null || cartContext == null) {
            return;
        }
        Intent intent = AddEditPaymentsActivity.createIntentRequiringFullAddress(activity,
                cartContext.getPaymentProcessor(), cartContext.requiresFullBillingAddress(), null);
        startCheckoutStep(activity, intent, animate, true);
    }

    /** Picks the installment option of the given type in the order summary, as if tapped. */
    public void selectInstallmentType(@NonNull InstallmentType type) {
        if (cartSummary != null) {
            cartSummary.supportsInstallmentType(type);
        }
    }

    public void openBillingPaymentInfoPage(boolean animate) {
        showBillingView(animate);
    }

    public boolean payHalfPageDeepLink() {
        return payHalfPageDeepLink;
    }

    public void setPayHalfPageDeepLink(boolean payHalfPageDeepLink) {
        this.payHalfPageDeepLink = payHalfPageDeepLink;
    }

    /** The due date the user picked for the pay-half-later installment. */
    @Nullable
    public Date getPayHalfSelectedDate() {
        return payHalfSelectedDate;
    }

    public void setPayHalfSelectedDate(@Nullable Date payHalfSelectedDate) {
        this.payHalfSelectedDate = payHalfSelectedDate;
    }

    /** Starts a checkout step's screen; its OK result reloads the cart, and opens review if asked. */
    private void startCheckoutStep(@NonNull CartActivity activity, @NonNull Intent intent, boolean animate, final boolean continueCheckout) {
        int requestCode = activity.addActivityResultListener(new BaseActivity.ActivityResultListener() {
            @Override
            public void onActivityResult(@NonNull BaseActivity activity, int requestCode, int resultCode, @Nullable Intent data) {
                activity.removeResultCodeCallback(requestCode);
                ServiceFragment serviceFragment = activity.getServiceFragment();
                if (resultCode == Activity.RESULT_OK && serviceFragment instanceof CartServiceFragment) {
                    if (continueCheckout) {
                        ((CartServiceFragment) serviceFragment).requestPage(CartPage.Review);
                    }
                    ((CartServiceFragment) serviceFragment).refreshCart();
                }
            }
        });
        activity.startActivityForResult(intent, requestCode);
        if (!animate) {
            activity.overridePendingTransition(0, 0);
        }
    }
}
