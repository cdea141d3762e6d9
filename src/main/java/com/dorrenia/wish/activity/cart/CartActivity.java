package com.dorrenia.wish.activity.cart;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import analytics.AnalyticsTracker;
import analytics.events.ScreenId;
import app.bottomnav.BottomNavDestination;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.DrawerActivity;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;
import com.dorrenia.wish.ui.activities.common.UiFragment;

/**
 * The cart screen: the cart's items, then the review page that places the order. Its content is
 * a CartFragment, its services a CartServiceFragment. The launching intent may open it straight on
 * the review page (EXTRA_CHECKOUT), with the AlnoRo section expanded (EXTRA_EXPANDED), or with a
 * promo code to apply (EXTRA_PROMO_CODE).
 */
public class CartActivity extends DrawerActivity {
    public static final String EXTRA_CHECKOUT = "ExtraCheckout";
    public static final String EXTRA_EXPANDED = "ExtraExpanded";
    public static final String EXTRA_PROMO_CODE = "ExtraPromoCode";
    public static final String EXTRA_FIRST_CART_FLAG = "ExtraFirstCartFlag";
    public static final String EXTRA_SECOND_CART_FLAG = "ExtraSecondCartFlag";
    public static final String EXTRA_FROM_MANAGE_ADDRESSES = "ExtraFromManageAddresses";
    public static final String EXTRA_FINISH_ON_PAYMENT_CHANGE = "ExtraFinishOnPaymentChange";

    private static final String STATE_EXPANDED_ALNO_RO = "StateExpandedAlnoRo";

    private boolean expandedAlnoRo;
    private int navigationRequestCode = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        expandedAlnoRo = savedInstanceState != null
                ? savedInstanceState.getBoolean(STATE_EXPANDED_ALNO_RO)
                : getIntent().getBooleanExtra(EXTRA_EXPANDED, false);
        getWindow().setStatusBarColor(getStatusBarColor());
        getWindow().setBackgroundDrawable(new ColorDrawable(getBackgroundColor()));
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_EXPANDED_ALNO_RO, expandedAlnoRo);
    }

    @Override
    protected UiFragment createUiFragment() {
        return new CartFragment();
    }

    @Override
    protected ServiceFragment createServiceFragment() {
        return new CartServiceFragment();
    }

    @Override
    protected boolean hasActionBar() {
        return hasToolbar();
    }

    public boolean hasToolbar() {
        return true;
    }

    /** A modal cart covers the screen: no bottom navigation. */
    public boolean isModal() {
        return false;
    }

    @Override
    public boolean hasBottomNavigation() {
        return !isModal();
    }

    @Nullable
    @Override
    public BottomNavDestination getBottomNavDestination() {
        return BottomNavDestination.CART;
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.cart);
    }

    @Override
    public ScreenId getScreenId() {
        return ScreenId.CART;
    }

    /** The plain cart has no page type of its own; the special carts name theirs. */
    @Nullable
    public AnalyticsTracker.PageType getPageType() {
        return getCartType();
    }

    @Nullable
    public AnalyticsTracker.PageType getCartType() {
        return null;
    }

    public int getStatusBarColor() {
        return getResources().getColor(R.color.white);
    }

    public int getBackgroundColor() {
        return getResources().getColor(R.color.white);
    }

    public boolean isCheckoutEnabled() {
        return true;
    }

    public boolean isCartHeaderHidden() {
        return true;
    }

    /** Opened straight on the review page, to check out. */
    public boolean isReviewOnlyMode() {
        return getIntent().getBooleanExtra(EXTRA_CHECKOUT, false);
    }

    public boolean isExpandedAlnoRo() {
        return expandedAlnoRo;
    }

    public void setExpandedAlnoRo(boolean expanded) {
        expandedAlnoRo = expanded;
    }

    @Nullable
    /** Opened as the address book of the settings, not from a checkout. */
    public boolean isFromManageAddresses() {
        return getIntent().getBooleanExtra(EXTRA_FROM_MANAGE_ADDRESSES, false);
    }

    /** Opened only to change the payment method: it closes once the payment changed. */
    public boolean shouldFinishOnPaymentChange() {
        return getIntent().getBooleanExtra(EXTRA_FINISH_ON_PAYMENT_CHANGE, false);
    }

    public String getPromoCode() {
        return getIntent().getStringExtra(EXTRA_PROMO_CODE);
    }

    /**
     * The request code for screens opened from the cart: their result reloads the cart, so what
     * they changed shows when the user comes back.
     */
    public int getNavigationRequestCode() {
        if (navigationRequestCode == -1) {
            navigationRequestCode = addActivityResultListener(new ActivityResultListener() {
                @Override
                public void onActivityResult(@NonNull BaseActivity activity, int requestCode, int resultCode, @Nullable Intent data) {
                    ServiceFragment serviceFragment = getServiceFragment();
                    if (serviceFragment instanceof CartServiceFragment) {
                        ((CartServiceFragment) serviceFragment).refreshCart();
                    }
                }
            });
        }
        return navigationRequestCode;
    }
}
