/*
 * Builds the shipping part of a product page and logs an impression the first time the section
 * becomes visible. setup stores the fragment, product and scroll view, then bindShipping picks one
 * of three layouts. A product carrying the delivery estimate spec gets a delivery estimate
 * section; under flat-rate shipping it gets a static shipping section; otherwise it gets a
 * collapsible container holding a ShippingModularSection. onFirstVisible, from the scroll
 * visibility listener interface, logs the spec's impression event only when the first layout was
 * chosen.
 */
package com.dorrenia.wish.activity.productdetails.featureviews;

import analytics.EventLogger;

import app.binding.ShippingSectionBinding;

import app.text2.ViewExtensionsKt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.productdetails.ProductDetailsFragment;
import com.dorrenia.wish.activity.productdetails.ShippingModularSection;
import com.dorrenia.wish.api.model.WishProduct;
import com.dorrenia.wish.ui.scrollview.ObservableScrollView;

public class DeliveryEstimateFeatureView extends FeatureView implements ObservableScrollView.ScrollVisibilityListener {

    private ShippingSectionBinding binding;
    /**
     * Kept for the collapsible branch of bindShipping, which passes it to the container. It is
     * null until setup.
     */
    private ObservableScrollView scrollView;

    public DeliveryEstimateFeatureView(@NonNull Context context) {
        this(context, null);
    }

    public DeliveryEstimateFeatureView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @NonNull
    public static View create(@NonNull Context context,
                              @NonNull ProductDetailsFragment fragment,
                              @NonNull WishProduct product,
                              @NonNull ObservableScrollView scrollView) {
        DeliveryEstimateFeatureView deliveryEstimateFeatureView = new DeliveryEstimateFeatureView(context);
        deliveryEstimateFeatureView.configureLayout();
        deliveryEstimateFeatureView.setup(fragment, product, scrollView);
        return deliveryEstimateFeatureView;
    }

    private void configureLayout() {
        LinearLayoutCompat.LayoutParams lp = new LinearLayoutCompat.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setOrientation(VERTICAL);
        setLayoutParams(lp);
    }

    @NonNull
    private String getTitle() {
        return getContext().getString(R.string.delivery_estimate_feature_view_text);
    }

    private void bindShipping() {
        // Runs in every branch, but the spacer is only given a height and made visible in the
        // delivery estimate branch.
        binding.spacer.setBackgroundResource(R.color.background_resource);

        // The delivery estimate spec is checked first, so a product that also has flat-rate
        // shipping gets the estimate layout.
        if (getProduct().getDeliveryEstimateShippingSectionSpec() != null) {

            ViewExtensionsKt.setGoneAll(
                    binding.shippingStaticSection,
                    binding.outwardContainer
            );
            binding.deliveryEstimateSection.setup(getFragment(), getProduct());
            ViewExtensionsKt.setLayoutHeightRes(binding.spacer, R.dimen.layout_height_res);
            ViewExtensionsKt.setVisibleAll(
                    binding.deliveryEstimateSection,
                    binding.spacer
            );

        } else if (hasFlatRateShipping()) {
            binding.outwardContainer.setVisibility(GONE);
            binding.shippingStaticSection.bindProduct(getProduct());
        } else {
            // Hides the static section and the shipping container title view before filling the
            // collapsible container.
            hideSection(binding.shippingStaticSection, R.id.product_details_shipping_container);

            ShippingModularSection shippingModularSection =
                    new ShippingModularSection(getContext());
            shippingModularSection.bindProduct(getProduct(), false);
            String title = getTitle();
            binding.outwardContainer.setup(title, shippingModularSection,
                    EventLogger.TrackingEvent.CLICK_MOBILE_PRODUCT_DETAILS_ITEM_SHIPPING_OPEN,
                    EventLogger.TrackingEvent.CLICK_MOBILE_PRODUCT_DETAILS_ITEM_SHIPPING_CLOSE,
                    scrollView);
        }
    }

    @Override
    protected void initBinding() {
        binding = ShippingSectionBinding.inflate(LayoutInflater.from(getContext()), this);
    }

    @Override
    public void onVisible() {

    }

    @Override
    public void onFirstVisible() {
        // Both checks are needed: the section is only made visible in the estimate branch, and the
        // spec is read again to fetch its impression event.
        if (binding.deliveryEstimateSection.getVisibility() == View.VISIBLE
                && getProduct().getDeliveryEstimateShippingSectionSpec() != null) {
            EventLogger.logEvent(getProduct()
                    .getDeliveryEstimateShippingSectionSpec()
                    .getImpressionEvent());
        }
    }

    public void setup(@NonNull ProductDetailsFragment fragment,
                      @NonNull WishProduct product,
                      @NonNull ObservableScrollView scrollView) {
        super.setup(fragment, product);
        // Stored before bindShipping, because the collapsible branch reads it.
        this.scrollView = scrollView;
        bindShipping();
    }
}
