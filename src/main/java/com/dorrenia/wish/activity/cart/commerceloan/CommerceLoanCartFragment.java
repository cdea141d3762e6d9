package com.dorrenia.wish.activity.cart.commerceloan;

import androidx.viewbinding.ViewBinding;
import app.binding.LoadingBinding;
import app.cart.timer.CartContext;

import analytics.EventLogger;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.cart.CartActivity;
import com.dorrenia.wish.activity.cart.CartFragment;
import com.dorrenia.wish.activity.cart.CartServiceFragment;
import com.dorrenia.wish.activity.cart.items.CartItemsView;
import com.dorrenia.wish.ui.activities.common.BaseFragment;

import java.util.HashMap;

import views.BaseCartView;

/**
 * Cart fragment whose content is centered while loading and docked to the bottom once the cart
 * context arrives.
 */
public class CommerceLoanCartFragment extends CartFragment {
    private View closeButton;

    @Override
    public void initialize() {
        super.initialize();
        init();
    }

    /**
     * Runs once: hideCart and onCartContextLoaded may run before initialize (the cart can load
     * first), so each looks the close button up here first. The loading layout is shared and keeps
     * the button hidden.
     */
    private void init() {
        if (this.closeButton != null) {
            return;
        }
        this.closeButton = findViewById(R.id.cart_close_button);
        this.closeButton.setVisibility(View.VISIBLE);
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushFragment(new BaseFragment.ActivityCallback<CartActivity>() {
                    @Override
                    public void accept(CartActivity activity) {
                        HashMap<String, String> extraInfo = new HashMap<>();
                        // Tags the close event with the commerce-loan payment category so it can
                        // be told apart from other cart close clicks.
                        extraInfo.put("cart_type", CartContext.PaymentCategory.COMMERCE_LOAN.toString());
                        EventLogger.trackEventTypeWithInfo(EventLogger.TrackingEvent.CLICK_CART_CLOSE, extraInfo);

                        activity.onBackPressed();
                    }
                });
            }
        });
    }

    /** The sheet has no item rows: its summary lists the amount due above the checkout button. */
    @NonNull
    @Override
    protected BaseCartView createPage(@NonNull CartActivity activity, @NonNull CartServiceFragment serviceFragment, @Nullable Bundle savedInstanceState) {
        return new CartItemsView(this, activity, savedInstanceState);
    }

    /** Loads the loan's cart; CartFragment shows its pages once the cart context is loaded. */
    public void startLoading() {
        // The sheet view may not exist yet, so the layout change is skipped, but the cart request
        // below is still sent.
        if (this.cartSheetView != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)cartSheetView.getLayoutParams();
            // While loading, the content wraps its height, sits centered and has no background.
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            this.cartSheetView.setLayoutParams(layoutParams);

            this.cartSheetView.setBackgroundResource(0);
        }

        runWithServiceFragment(new BaseFragment.ServiceFragmentCallback<CommerceLoanCartActivity, CommerceLoanCartServiceFragment>() {
            @Override
            public void accept(CommerceLoanCartActivity activity, CommerceLoanCartServiceFragment fragment) {
                // The loan id comes from the activity's intent and may be null.
                fragment.loadCart(activity.getCommerceLoanId());
            }
        });
    }

    /** The loan's checkout repays it: no address and no card form, the loan's own payment handler pays it. */
    @Override
    public void performCheckout(@NonNull String source) {
        runWithServiceFragment(new BaseFragment.ServiceFragmentCallback<CommerceLoanCartActivity, CommerceLoanCartServiceFragment>() {
            @Override
            public void accept(CommerceLoanCartActivity activity, CommerceLoanCartServiceFragment fragment) {
                fragment.payLoan(activity.getCommerceLoanId());
            }
        });
    }

    @Override
    public void hideCart() {
        // Runs on load failure before the error dialog, so no cart content stays behind it.
        super.hideCart();
        init();
        this.closeButton.setVisibility(View.GONE);
    }

    @Override
    public void onCartContextLoaded(@NonNull CartContext cartContext) {
        super.onCartContextLoaded(cartContext);
        init();

        FrameLayout.LayoutParams layoutParams =
                (FrameLayout.LayoutParams)cartSheetView.getLayoutParams();
        // Undoes the loading layout by docking the content to the bottom and giving it a
        // background again.
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        this.cartSheetView.setLayoutParams(layoutParams);
        this.cartSheetView.setBackgroundResource(R.drawable.commerce_loan_cart_fragment_background_resource);

        // Slides the content up from one close-button height below its resting place over 400 ms.
        // A 48 px button gives a 48 px slide, and an unmeasured button (height 0) gives none.
        TranslateAnimation animate = new TranslateAnimation(
                0,                 // fromXDelta
                0,                 // toXDelta
                this.closeButton.getHeight(),  // fromYDelta
                0);                // toYDelta
        animate.setDuration(400);
        this.cartSheetView.startAnimation(animate);
    }

    @NonNull
    @Override
    protected ViewBinding createViewBinding() {
        return LoadingBinding.inflate(getLayoutInflater());
    }
}
