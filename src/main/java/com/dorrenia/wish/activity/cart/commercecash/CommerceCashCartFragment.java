/*
 * Drives the commerce-cash cart screen, which shows either a centered loading panel or a bottom
 * sheet with a close button. loadCommerceCashData centers the sheet and asks the service fragment
 * to load a cart from the activity's amount, cart type and user scope. showCartSheet pins the
 * sheet to the bottom and slides it in. Several entry points call init, which looks up the close
 * button and sets its listener only the first time. A message dialog can replace the sheet, and
 * dismissing that dialog closes the activity.
 */
package com.dorrenia.wish.activity.cart.commercecash;

import androidx.viewbinding.ViewBinding;

import app.binding.LoadingPageBinding;

import com.dorrenia.wish.activity.cart.items.CartItemsAdapter;
import com.dorrenia.wish.activity.cart.items.CartItemsView;

import app.cart.adapter.CashCartItemsAdapter;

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
import com.dorrenia.wish.dialog.BaseDialogFragment;
import com.dorrenia.wish.ui.activities.common.BaseFragment;

import java.util.HashMap;

import views.BaseCartView;

public class CommerceCashCartFragment
        extends CartFragment {
    /**
     * Stays null until init first runs, and also serves as init's done flag.
     */
    private View closeButton;

    /** The sheet lists the cash purchase (its one item row) above the summary and the checkout button. */
    @NonNull
    @Override
    protected BaseCartView createPage(@NonNull CartActivity activity, @NonNull CartServiceFragment serviceFragment, @Nullable Bundle savedInstanceState) {
        // Reuses the standard items view but overrides its adapter factory so that rows come from
        // CashCartItemsAdapter, fed with this view's cart context.
        return new CartItemsView(this, activity, savedInstanceState) {
            @NonNull
            @Override
            protected CartItemsAdapter createAdapter() {
                return new CashCartItemsAdapter(getContext(), this, getCartContext());
            }
        };
    }

    @Override
    public void hideCartSheet() {
        // Because init runs first, closeButton is non-null here even if the sheet is hidden before
        // initialize has run.
        init();
        cartSheetView.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
    }

    @Override
    public void showCartSheet(@NonNull CartContext cartContext) {
        super.showCartSheet(cartContext);

        init();
        // The cast assumes the sheet sits in a FrameLayout; gravity BOTTOM with a wrap-content
        // height turns it into a bottom sheet.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cartSheetView.getLayoutParams();
        params.gravity = Gravity.BOTTOM;
        params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        cartSheetView.setLayoutParams(params);
        cartSheetView.setBackgroundResource(R.drawable.cart_sheet_background);
        // The sheet starts shifted down by the close button's height and slides into place over
        // 400 ms. If the button has not been laid out yet, its height is 0 and the sheet appears
        // without moving.
        final TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, closeButton.getHeight(), 0);
        translateAnimation.setDuration(400);
        cartSheetView.startAnimation(translateAnimation);
    }

    @Override
    public void loadCommerceCashData() {
        if (cartSheetView != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cartSheetView.getLayoutParams();
            params.gravity = Gravity.CENTER;
            params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            cartSheetView.setLayoutParams(params);
            // Resource id 0 clears the background, so the centered loading state has no sheet
            // backdrop.
            cartSheetView.setBackgroundResource(0);
        }

        runWithServiceFragment(new BaseFragment.ServiceFragmentCallback<CommerceCashCartActivity, CommerceCashCartServiceFragment>() {
            @Override
            public void accept(@NonNull CommerceCashCartActivity activity, @NonNull CommerceCashCartServiceFragment fragment) {
                fragment.loadCommerceCashCart(activity.getCommerceCashAmount(), activity.getCommerceCashCartType(), activity.getUserScope());
            }
        });
    }

    public void showCommerceCashDialog(String message) {
        // While no cart is loaded, the sheet stays as it is and no dialog is shown.
        if (getCartContext().getCart() == null) {
            return;
        }
        cartSheetView.setVisibility(View.GONE);

        final CommerceCashDialogFragment dialog = CommerceCashDialogFragment.newInstance(message);
        if (dialog != null) {
            pushFragment(new BaseFragment.ActivityCallback<CartActivity>() {
                @Override
                public void accept(@NonNull CartActivity activity) {
                    activity.startDialog(dialog, new BaseDialogFragment.ResultListener() {
                        @Override
                        public void onResult(BaseDialogFragment dialog, int requestCode, Bundle data) {
                        }

                        @Override
                        public void onDismissed(BaseDialogFragment dialog) {
                            // Dismissing the dialog ends the whole cart activity rather than
                            // returning to the sheet, which was hidden above.
                            activity.closeActivity();
                        }
                    });
                }
            });
        }
    }

    @Override
    public void initialize() {
        super.initialize();
        init();
    }

    @NonNull
    @Override
    protected ViewBinding createViewBinding() {
        return LoadingPageBinding.inflate(getLayoutInflater());
    }

    private void init() {
        if (closeButton != null) {
            return;
        }

        closeButton = findViewById(R.id.close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushFragment(new BaseFragment.ActivityCallback<CartActivity>() {
                    @Override
                    public void accept(@NonNull CartActivity activity) {
                        HashMap<String, String> map = new HashMap<>();
                        // Tags the close click with the commerce-cash payment category so that it
                        // can be told apart from clicks in other cart types.
                        map.put("cart_type", CartContext.PaymentCategory.COMMERCE_CASH.toString());
                        EventLogger.trackEventTypeWithInfo(EventLogger.TrackingEvent.CLICK_CART_CLOSE, map);
                        activity.onBackPressed();
                    }
                });
            }
        });
    }

    @Override
    public void refreshItems(boolean background) {
        // The refresh is deferred through pushFragment. Inside the anonymous callback, the
        // qualified super call is needed to reach CartFragment's version rather than anything on
        // the callback itself.
        pushFragment(new BaseFragment.ActivityCallback<CartActivity>() {
            @Override
            public void accept(@NonNull CartActivity activity) {
                // The cart's page lists the cash purchase as its item.
                CommerceCashCartFragment.super.refreshItems(background);
            }
        });
    }
}
