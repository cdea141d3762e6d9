/*
 * Shows a non-cancelable dialog that offers a deal on an abandoned cart. show hides the keyboard
 * and starts the dialog from the cart activity, with the offer passed in the arguments. On
 * creation the content asks the cart service to refresh the cart, reads the offer back, fills in
 * the title, message and button, and logs an impression. Tapping the button shows loading, asks
 * the cart service to claim the offer by its id and logs the claim event. A result from the dialog
 * replaces the cart context's cart and keeps its shipping and billing info.
 */
package com.dorrenia.wish.dialog.cartabandon;

import app.shared.ui.TextViewState;

import app.cart.timer.CartContext;

import analytics.EventLogger;

import app.binding.CartAbandonOfferBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.cart.CartActivity;
import com.dorrenia.wish.activity.cart.CartFragment;
import com.dorrenia.wish.activity.cart.CartServiceFragment;
import com.dorrenia.wish.api.model.WishCart;
import com.dorrenia.wish.api.model.WishCartAbandonOffer;
import com.dorrenia.wish.dialog.BaseDialogFragment;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.BaseFragment;

import app.text2.TextViewBindingsKt;

import app.fonts.KeyboardUtil;
import app.fonts.ScreenUtils;

public class CartAbandonOfferDialogFragment<A extends BaseActivity> extends BaseDialogFragment<A> {

    /**
     * Set from the arguments in createContentView before the button listener is attached;
     * claimOffer uses it for the offer id and the claim event.
     */
    private WishCartAbandonOffer offer;
    private CartAbandonOfferBinding binding;

    static CartAbandonOfferDialogFragment newInstance(WishCartAbandonOffer offer) {
        return buildInstance(offer);
    }

    @NonNull
    private static CartAbandonOfferDialogFragment<BaseActivity> buildInstance(@NonNull WishCartAbandonOffer offer) {
        CartAbandonOfferDialogFragment res = new CartAbandonOfferDialogFragment<>();
        Bundle args = new Bundle();
        args.putParcelable("ArgumentCartAbandonOffer", offer);
        res.setArguments(args);
        return res;
    }

    private void claimOffer() {
        // Loading is shown before the service call and is not hidden here; the claim event is
        // logged after runWithActivityAndService returns, whatever the outcome of the claim.
        showLoading();
        runWithActivityAndService(
                new BaseFragment.ServiceFragmentCallback<BaseActivity, CartServiceFragment>() {

                    @Override
                    public void accept(
                            @NonNull BaseActivity activity, @NonNull CartServiceFragment serviceFragment) {
                        serviceFragment.claimCartAbandonOffer(offer.getOfferId());
                    }
                });
        EventLogger.logEvent(offer.getClaimEventId());
    }

    private void onButtonClicked(View view) {
        this.claimOffer();
    }

    private void requestCartRefresh() {
        runWithActivityAndService(
                new BaseFragment.ServiceFragmentCallback<BaseActivity, CartServiceFragment>() {

                    @Override
                    public void accept(
                            @NonNull BaseActivity activity, @NonNull CartServiceFragment serviceFragment) {
                        serviceFragment.refreshCart();
                    }
                });
    }

    public static void show(
            @NonNull CartFragment cartFragment,
            @NonNull CartContext cartContext,
            @NonNull WishCartAbandonOffer offer) {

        cartFragment.runWithActivity(
                new BaseFragment.ActivityCallback<CartActivity>() {
                    @Override
                    public void accept(@NonNull CartActivity activity) {
                        KeyboardUtil.hideFragmentKeyboard(cartFragment);
                        activity.startDialog(
                                CartAbandonOfferDialogFragment.newInstance(offer),
                                new BaseDialogFragment.ResultListener() {
                                    @Override
                                    public void onResult(
                                            @NonNull BaseDialogFragment dialogFragment,
                                            int resultCode,
                                            @NonNull Bundle data) {
                                        cartContext.updateCart(
                                                (WishCart) data.getParcelable("ResultCart"),
                                                cartContext.getShippingInfo(),
                                                cartContext.getBillingInfo());
                                    }

                                    @Override
                                    public void onDismissed(@NonNull BaseDialogFragment dialogFragment) {}
                                });
                    }
                });
    }

    @Override
    @NonNull
    public View createContentView(
            @NonNull LayoutInflater inflater, @NonNull ViewGroup container, Bundle savedInstanceState) {
        // The cart refresh is requested every time the content view is created, before the offer
        // is read.
        this.requestCartRefresh();
        Bundle bundle = this.getArguments();
        offer = bundle.getParcelable("ArgumentCartAbandonOffer");
        binding = CartAbandonOfferBinding.inflate(inflater, container, false);

        binding.subtitleText.setText(offer.getTitle());
        // When a message text spec is present, it is converted to a TextViewState and bound to
        // titleText, taking precedence over the plain message string.
        if (offer.getMessageTextSpec() != null) {
            TextViewState state = TextViewBindingsKt.toTextViewState(offer.getMessageTextSpec());
            TextViewBindingsKt.bindTextView(binding.titleText, state);
        } else {
            binding.titleText.setText(offer.getMessage());
        }
        binding.labelText.setText(offer.getButtonText());
        // Taps on labelText act as the claim button.
        binding.labelText.setOnClickListener(it -> onButtonClicked(it));
        EventLogger.logEvent(offer.getImpressionEventId());
        return binding.getRoot();
    }

    @Override
    public boolean isCancelable() {
        return false;
    }

    @Override
    public int getContentWidth() {
        // The width is the display width scaled by the figbert_size_large fraction resource, using
        // base and parent base 1, then truncated to int. For example, a 1080 px display and a
        // fraction of 0.9 give 972.
        int screenWidth = ScreenUtils.getDisplayWidth(getContext());
        return (int) (screenWidth * getResources().getFraction(R.fraction.figbert_size_large,
                1,
                1));
    }
}
