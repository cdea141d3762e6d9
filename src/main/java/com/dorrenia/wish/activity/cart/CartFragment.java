package com.dorrenia.wish.activity.cart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.cart.timer.CartContext;
import app.cart.view.CartPageController;

import com.dorrenia.wish.ui.activities.common.BaseFragment;
import com.dorrenia.wish.ui.activities.common.UiFragment;

/**
 * The cart screen's content. It holds the CartContext that the service fragment loads the cart
 * into, and shows it in a CartPageController once the first load is in.
 */
public class CartFragment extends UiFragment<CartActivity> {
    private final CartContext cartContext = new CartContext();
    @Nullable
    private FrameLayout container;
    @Nullable
    private CartPageController pageController;
    @Nullable
    private Bundle savedInstanceState;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        container = new FrameLayout(inflater.getContext());
        pageController = null;
        return container;
    }

    @NonNull
    public CartContext getCartContext() {
        return cartContext;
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
        if (pageController == null) {
            CartServiceFragment serviceFragment = (CartServiceFragment) activity.getServiceFragment();
            pageController = new CartPageController(this, activity, serviceFragment, savedInstanceState);
            container.addView(pageController, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            pageController.initialize(savedInstanceState);
        } else {
            pageController.refresh();
        }
    }

    public void withCartActivity(@NonNull BaseFragment.ActivityCallback<CartActivity> callback) {
        withActivity(callback);
    }

    public void withCartServiceFragment(@NonNull BaseFragment.ServiceFragmentCallback<CartActivity, CartServiceFragment> callback) {
        runWithServiceFragment(callback);
    }

    @Override
    public boolean onBackPressed() {
        return pageController != null && pageController.onBackPressed();
    }
}
