/*
 * Shows the product description section in one of three ways. After the base constructor inflates
 * the binding and setup stores the product, setupDescription decides the form. A null or empty
 * description hides the section. With flat-rate shipping, a titled banner shows, and a tap opens a
 * bottom sheet with the plain text. Otherwise the banner is hidden and a collapsible container is
 * filled with a ProductDescriptionView.
 */
package com.dorrenia.wish.activity.productdetails.featureviews;

import analytics.EventLogger;

import app.binding.ProductDetailsSectionBinding;

import pickup.ActionRowComponent;

import pickup.SheetBuilder;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.productdetails.ProductDescriptionView;
import com.dorrenia.wish.activity.productdetails.ProductDetailsFragment;
import com.dorrenia.wish.api.model.WishProduct;
import com.dorrenia.wish.ui.scrollview.ObservableScrollView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public class DescriptionView extends FeatureView {

    /**
     * Set from initBinding during the base constructor, so no field initializer may be added.
     */
    private ProductDetailsSectionBinding binding;
    private ObservableScrollView scrollView;

    public DescriptionView(@NonNull Context context) {
        this(context, null);
    }

    public DescriptionView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @NonNull
    public static View create(@NonNull Context context,
                              @NonNull ProductDetailsFragment fragment,
                              @NonNull WishProduct product,
                              @NonNull ObservableScrollView scrollView) {
        DescriptionView descriptionView = new DescriptionView(context);
        descriptionView.configureLayout();
        descriptionView.setup(fragment, product, scrollView);
        return descriptionView;
    }

    private void configureLayout() {
        LinearLayoutCompat.LayoutParams lp = new LinearLayoutCompat.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setOrientation(VERTICAL);
        setLayoutParams(lp);
    }

    private void setupDescription() {
        // TextUtils.isEmpty treats null and an empty string alike, so both hide the container, the
        // banner and its title view.
        if (TextUtils.isEmpty(getProduct().getDescription())) {
            binding.collapsibleContainer.setVisibility(View.GONE);
            hideSection(binding.banner, R.id.product_details_description);
            return;
        }

        if (hasFlatRateShipping()) {
            binding.collapsibleContainer.setVisibility(GONE);
            binding.banner.setTitle(getResources().getString(R.string.description_view_title));
            binding.banner.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(@NonNull View v) {
                    // The text is read from the product at tap time, and a new sheet is built on
                    // each tap. The sheet uses the same title string as the banner.
                    TextView descriptionTextView = new ThemedTextView(getContext());
                    descriptionTextView.setText(getProduct().getDescription());

                    SheetBuilder.create(getContext())
                            .setTitle(getResources().getString(R.string.description_view_title))
                            .setBodyView(descriptionTextView)
                            .setExpandOnShow(true)
                            .setMaxHeight(getMaxBottomSheetHeight())
                            .addComponent(ActionRowComponent.create(getContext())
                                    .setText(getResources().getString(R.string.description_view_text))
                                    .setListener(getBottomSheetListener()))
                            .show();
                }
            });
        } else {
            // Hides the banner and the description title view; the collapsible container is given
            // the title string instead.
            hideSection(binding.banner, R.id.product_details_description);

            ProductDescriptionView productDescriptionView = new ProductDescriptionView(getContext());
            productDescriptionView.bindDescription(getProduct());
            // Uses the description open and close tracking events and the page scroll view stored
            // in setup.
            binding.collapsibleContainer.setup(
                    getContext().getString(R.string.description_view_title),
                    productDescriptionView,
                    EventLogger.TrackingEvent.CLICK_MOBILE_PRODUCT_DETAILS_ITEM_DESCRIPTION_OPEN,
                    EventLogger.TrackingEvent.CLICK_MOBILE_PRODUCT_DETAILS_ITEM_DESCRIPTION_CLOSE,
                    scrollView, productDescriptionView
            );
        }
    }

    @Override
    protected void initBinding() {
        binding = ProductDetailsSectionBinding.inflate(LayoutInflater.from(getContext()), this);
    }

    public void setup(@NonNull ProductDetailsFragment fragment,
                      @NonNull WishProduct product,
                      @NonNull ObservableScrollView scrollView) {
        // Must come first, because the flat-rate check and the sheet settings depend on the base
        // setup.
        super.setup(fragment, product);
        // Stored before setupDescription, whose collapsible branch reads it.
        this.scrollView = scrollView;
        setupDescription();
    }
}
