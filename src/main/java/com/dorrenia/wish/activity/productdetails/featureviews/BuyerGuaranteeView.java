/*
 * Shows the buyer guarantee section of a product page in one of three ways. The binding is
 * inflated in the base constructor through initBinding; create then sets the layout and calls
 * setup, which picks the mode from the product. Without guarantee info, everything is hidden. With
 * a flat-rate shipping spec, only a tappable banner shows, and it opens a bottom sheet. Otherwise
 * the banner is hidden and an inline content view goes into a collapsible container.
 */
package com.dorrenia.wish.activity.productdetails.featureviews;

import analytics.EventLogger;

import app.binding.CollapsibleBannerBinding;

import jalrerio.ui.BuyerGuaranteeHeader;

import pickup.ActionRowComponent;

import pickup.SheetBuilder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.productdetails.PageItemListView;
import com.dorrenia.wish.activity.productdetails.ProductDetailsFragment;
import com.dorrenia.wish.api.model.BuyerGuaranteeInfo;
import com.dorrenia.wish.api.model.WishProduct;
import com.dorrenia.wish.ui.scrollview.ObservableScrollView;

public class BuyerGuaranteeView extends FeatureView {

    /**
     * Assigned from initBinding while the base constructor runs, so it must stay without an
     * initializer; one would reset it to null afterwards.
     */
    private CollapsibleBannerBinding binding;

    public BuyerGuaranteeView(@NonNull Context context) {
        this(context, null);
    }

    public BuyerGuaranteeView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @NonNull
    public static View create(@NonNull Context context,
                              @NonNull ProductDetailsFragment fragment,
                              @NonNull WishProduct product,
                              @NonNull ObservableScrollView scrollView) {
        BuyerGuaranteeView buyerGuaranteeView = new BuyerGuaranteeView(context);
        buyerGuaranteeView.configureLayout();
        buyerGuaranteeView.setup(fragment, product, scrollView);
        return buyerGuaranteeView;
    }

    private void configureLayout() {
        LinearLayoutCompat.LayoutParams lp = new LinearLayoutCompat.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setOrientation(VERTICAL);
        setLayoutParams(lp);
    }

    @Override
    protected void initBinding() {
        binding = CollapsibleBannerBinding.inflate(LayoutInflater.from(getContext()), this);
    }

    /**
     * Hides the banner, the title view and the collapsible container. The title id must exist in
     * this view's inflated layout, because hideSection looks it up there.
     */
    public void hideGuarantee() {
        hideSection(binding.banner, R.id.product_details_buyer_guarantee_title);
        binding.container.setVisibility(View.GONE);
    }

    public void setup(@NonNull ProductDetailsFragment fragment,
                      @NonNull WishProduct product,
                      @NonNull ObservableScrollView scrollView) {
        // Must come first: the flat-rate check, the sheet height cap and the sheet action listener
        // all depend on the base setup.
        super.setup(fragment, product);

        BuyerGuaranteeInfo info = product.getBuyerGuaranteeInfo();
        if (info == null) {
            hideGuarantee();
            return;
        }

        // Flat-rate mode: the inline container is hidden, and the guarantee content is only shown
        // on demand in a sheet.
        if (hasFlatRateShipping()) {
            binding.container.setVisibility(GONE);
            binding.banner.setTitle(getResources().getString(R.string.buyer_guarantee_view_title));
            binding.banner.setIcon(R.drawable.buyer_guarantee_view_icon);
            binding.banner.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(@NonNull View v) {
                    // The sheet and its views are built fresh on each tap from the info captured
                    // when setup ran.
                    PageItemListView pageItemListView = new PageItemListView(getContext());
                    pageItemListView.populate(info.getPageItems());

                    BuyerGuaranteeHeader header = new BuyerGuaranteeHeader(getContext());
                    header.setTitle(info.getPageTitle());
                    header.setSubTitle(info.getPageSubtitle());

                    // The sheet opens expanded and is capped at the height the base computed. It
                    // has one action row, whose tap goes to the fragment's onBottomSheetAction.
                    SheetBuilder.create(getContext())
                            .setHeaderView(header)
                            .setBodyView(pageItemListView)
                            .setExpandOnShow(true)
                            .setMaxHeight(getMaxBottomSheetHeight())
                            .addComponent(ActionRowComponent.create(getContext())
                                    .setText(getResources().getString(R.string.description_view_text))
                                    .setListener(getBottomSheetListener()))
                            .show();
                }
            });
        } else {
            hideSection(binding.banner, R.id.product_details_buyer_guarantee_title);

            // Fully qualified because a class with the same simple name in the parent package
            // holds the inline guarantee content.
            com.dorrenia.wish.activity.productdetails.BuyerGuaranteeView buyerGuaranteeContentView =
                    new com.dorrenia.wish.activity.productdetails.BuyerGuaranteeView(getContext());
            buyerGuaranteeContentView.setup(info);

            binding.container.setVisibility(View.VISIBLE);
            // The container receives the section title, the content view, the open and close
            // tracking events and the page scroll view.
            binding.container.setup(info.getSectionTitle(), buyerGuaranteeContentView,
                    EventLogger.TrackingEvent.CLICK_BUYER_GUARANTEE_OPEN_COLLAPSABLE,
                    EventLogger.TrackingEvent.CLICK_BUYER_GUARANTEE_CLOSE_COLLAPSABLE,
                    scrollView);
        }
    }
}
