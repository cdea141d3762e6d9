/*
 * Specializes the shared cart screen for buying commerce cash. It pairs a commerce-cash UI
 * fragment with a commerce-cash service fragment. It also supplies the amount, cart type and user
 * scope that the UI fragment hands to the service fragment when it loads the cart.
 */
package com.dorrenia.wish.activity.cart.commercecash;

import androidx.annotation.NonNull;

import analytics.AnalyticsTracker;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.cart.CartActivity;
import com.dorrenia.wish.api.model.WishCommerceCashCart;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;
import com.dorrenia.wish.ui.activities.common.UiFragment;

public class CommerceCashCartActivity
        extends CartActivity {
    /**
     * Each constant carries an int code that getValue returns; CURRENT_USER maps to 1.
     */
    public enum CommerceCashUserScope {
        CURRENT_USER(1),
        ;

        private int mValue;

        CommerceCashUserScope(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }

    /**
     * Intent extra key under which the caller puts the purchase amount as a double.
     */
    public static String EXTRA_COMMERCE_CASH_CART_AMOUNT = "ExtraCommerceCashCartAmount";

    @Override
    public boolean isCheckoutEnabled() {
        return true;
    }

    @NonNull
    @Override
    public AnalyticsTracker.PageType getCartType() {
        return (AnalyticsTracker.PageType.COMMERCE_CASH_CART);
    }

    @Override
    public int getBackgroundColor() {
        return (getResources().getColor(R.color.white));
    }

    @NonNull
    @Override
    protected UiFragment createUiFragment() {
        return new CommerceCashCartFragment();
    }

    @NonNull
    @Override
    protected ServiceFragment createServiceFragment() {
        return new CommerceCashCartServiceFragment();
    }

    @Override
    public boolean isCartHeaderHidden() {
        return false;
    }

    /**
     * Reads the amount from the launching intent; if the extra is absent, the result is 0.0.
     */
    public double getCommerceCashAmount() {
        return getIntent().getDoubleExtra(EXTRA_COMMERCE_CASH_CART_AMOUNT, 0.0);
    }

    @NonNull
    public CommerceCashUserScope getUserScope() {
        return CommerceCashUserScope.CURRENT_USER;
    }

    @NonNull
    public WishCommerceCashCart.CommerceCashCartType getCommerceCashCartType() {
        return WishCommerceCashCart.CommerceCashCartType.STANDARD;
    }
}
