/*
 * Configures the cart screen for repaying a commerce loan: modal, without a toolbar, tracked under
 * the commerce loan page and screen ids, and built from the loan's own service and UI fragments.
 * The loan id and the success sheet title come from its launch intent, and the fragments read them
 * through the two getters.
 */
package com.dorrenia.wish.activity.cart.commerceloan;

import android.view.WindowManager;

import androidx.annotation.NonNull;

import analytics.AnalyticsTracker;
import analytics.events.ScreenId;
import com.dorrenia.wish.R;

import com.dorrenia.wish.activity.cart.CartActivity;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;
import com.dorrenia.wish.ui.activities.common.UiFragment;

public class CommerceLoanCartActivity extends CartActivity {
    @NonNull
    @Override
    public AnalyticsTracker.PageType getPageType() {
        return AnalyticsTracker.PageType.COMMERCE_LOAN_CART;
    }

    @Override
    public boolean isModal() {
        return true;
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @NonNull
    @Override
    protected ServiceFragment createServiceFragment() {
        return new CommerceLoanCartServiceFragment();
    }

    @NonNull
    @Override
    protected UiFragment createUiFragment() {
        return new CommerceLoanCartFragment();
    }

    // Lays the activity out under a translucent status bar.
    @Override
    public int getStatusBarColor() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        return getResources().getColor(R.color.background_color);
    }

    @NonNull
    @Override
    public ScreenId getScreenId() {
        return ScreenId.COMMERCE_LOAN_CART;
    }

    /**
     * Null when the intent lacks "ArgCommerceLoanId"; the UI fragment passes this value on to
     * loadCart and payLoan.
     */
    public final String getCommerceLoanId() {
        return getIntent().getStringExtra("ArgCommerceLoanId");
    }

    /**
     * A null title makes CheckoutCallback open the confirmation screen instead of the success
     * sheet.
     */
    public final String getSuccessSheetTitle() {
        return getIntent().getStringExtra("ArgSuccessSheetTitle");
    }
}
