/*
 * Base for product page sections that switch between a banner with a bottom sheet and a
 * collapsible block. The constructor sets vertical orientation and calls initBinding, so each
 * subclass inflates its layout before its own constructor body continues. setup then stores the
 * fragment and product and prepares the bottom sheet action listener and height cap, which the
 * getters hand to subclasses.
 */
package com.dorrenia.wish.activity.productdetails.featureviews;

import pickup.ActionRowComponent;

import app.fonts.ScreenUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.dorrenia.wish.activity.productdetails.ProductDetailsFragment;
import com.dorrenia.wish.api.model.WishProduct;

public abstract class FeatureView extends LinearLayout {
    protected ProductDetailsFragment fragment;
    private WishProduct product;
    private ActionRowComponent.OnActionListener bottomSheetListener;
    private int maxBottomSheetHeight;

    public FeatureView(@NonNull Context context) {
        this(context, null);
    }

    public FeatureView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        // Runs inside the constructor, before subclass field initializers, so a subclass field
        // assigned here must have none.
        initBinding();
    }

    protected abstract void initBinding();

    // Hides the banner together with the view of the given id
    protected void hideSection(@NonNull View banner, int titleId) {
        banner.setVisibility(View.GONE);
        findViewById(titleId).setVisibility(View.GONE);
    }

    /**
     * Returns false before setup, when no product is stored yet.
     */
    protected boolean hasFlatRateShipping() {
        return product != null && product.getFlatRateShippingSpec() != null;
    }

    @NonNull
    protected ActionRowComponent.OnActionListener getBottomSheetListener() {
        return bottomSheetListener;
    }

    @NonNull
    protected ProductDetailsFragment getFragment() {
        return fragment;
    }

    protected int getMaxBottomSheetHeight() {
        return maxBottomSheetHeight;
    }

    @NonNull
    protected WishProduct getProduct() {
        return product;
    }

    /**
     * The fragment, product, listener and height getters return null or 0 until this runs.
     */
    public void setup(@NonNull ProductDetailsFragment fragment, @NonNull WishProduct product) {
        this.fragment = fragment;
        this.product = product;

        initBottomSheet();
    }

    /**
     * For example, a screen height of 2000 gives a cap of 1600; the cast drops any fraction.
     */
    private void initBottomSheet() {
        bottomSheetListener = new ActionRowComponent.OnActionListener() {
            @Override
            public void onAction() {
                // Reads the fragment field at tap time, so it follows the fragment stored by the
                // latest setup.
                fragment.onBottomSheetAction();
            }
        };

        // Bottom sheets take at most 80% of the screen height
        maxBottomSheetHeight = (int) (ScreenUtils.getScreenHeight(getContext()) * 0.8f);
    }
}
