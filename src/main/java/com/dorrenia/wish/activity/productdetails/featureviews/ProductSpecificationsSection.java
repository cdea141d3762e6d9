/*
 * Shows a product's specifications and a local-shipping note inside a vertical feature section.
 * createSection sets layout params, then setup passes the fragment and product to FeatureView's
 * setup, keeps the scroll view and binds. Binding takes one of two paths: with flat-rate shipping
 * the specifications open in a bottom sheet from the info row; otherwise they appear inline in an
 * expandable section, with the info row moved into the seller delivery container. When there are
 * no specifications, hideSection collapses the section on either path.
 */
package com.dorrenia.wish.activity.productdetails.featureviews;

import app.device.LocaleFlags;

import app.device.SpannableBuilder;

import app.binding.SpecificationsBinding;

import pickup.SheetBuilder;

import pickup.ActionRowComponent;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.productdetails.ProductDetailsFragment;
import com.dorrenia.wish.activity.productdetails.SpecificationsView;
import com.dorrenia.wish.api_models.core.product.LocalShippingSpec;
import com.dorrenia.wish.api.model.WishProduct;
import com.dorrenia.wish.ui.scrollview.ObservableScrollView;

public class ProductSpecificationsSection extends FeatureView {

    /**
     * Inflated in initBinding; every bind step reads its views, so it must be set before setup
     * runs.
     */
    private SpecificationsBinding binding;
    /**
     * Handed to the inline specifications section when it is set up.
     */
    private ObservableScrollView scrollView;

    public ProductSpecificationsSection(@NonNull Context context) {
        this(context, null);
    }

    public ProductSpecificationsSection(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @NonNull
    public static View createSection(@NonNull Context context,
                                     @NonNull ProductDetailsFragment modal,
                                     @NonNull WishProduct product,
                                     @NonNull ObservableScrollView scrollView) {
        ProductSpecificationsSection section = new ProductSpecificationsSection(context);
        section.initLayout();
        section.setup(modal, product, scrollView);
        return section;
    }

    /**
     * Collapses the section when there are no specifications, keeping the info row by moving it
     * into the seller delivery container.
     */
    private void hideSection() {
        binding.specificationsSection.setVisibility(GONE);
        moveToContainer(binding.infoRow, R.id.seller_delivery_container);
    }

    /** Moves the view out of its parent into this section's container of that id, at its end. */
    private void moveToContainer(@NonNull View view, int containerId) {
        ((ViewGroup) view.getParent()).removeView(view);
        ((ViewGroup) findViewById(containerId)).addView(view);
    }

    private void initLayout() {
        LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(layoutParams);
    }

    /**
     * Flat-rate products defer building SpecificationsView until the row is tapped; all others
     * build it immediately.
     */
    private void bindSpecifications() {
        if (hasFlatRateShipping()) {
            binding.specificationsSection.setVisibility(GONE);
            binding.infoRow.setTitle(getResources().getString(R.string.product_specifications_section_title));
            binding.infoRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(@NonNull View v) {
                    final SpecificationsView specsView = new SpecificationsView(getContext());
                    specsView.setProduct(getProduct());
                    // On this path an empty result is only found on tap, so the section hides
                    // itself then and no sheet opens.
                    if (specsView.isEmpty()) {
                        hideSection();
                        return;
                    }

                    // The sheet opens expanded, capped at the feature view's maximum height, with
                    // one action row using the bottom sheet listener.
                    SheetBuilder.create(getContext())
                            .setTitle(getResources().getString(R.string.product_specifications_section_title))
                            .setBodyView(specsView)
                            .setExpandOnShow(true)
                            .setMaxHeight(getMaxBottomSheetHeight())
                            .addComponent(ActionRowComponent.create(getContext())
                                    .setText(getResources().getString(R.string.description_view_text))
                                    .setListener(getBottomSheetListener()))
                            .show();
                }
            });
        } else {
            final SpecificationsView specsView = new SpecificationsView(getContext());
            specsView.setProduct(getProduct());
            if (specsView.isEmpty()) {
                hideSection();
                return;
            }

            // Reached only for non-empty specs, so on the inline path the info row ends up in the
            // seller delivery container whether or not the section is hidden.
            moveToContainer(binding.infoRow, R.id.seller_delivery_container);
            // The two tracking events are for opening and closing the expandable section;
            // scrollView must already have been stored by setup.
            binding.specificationsSection.setup(getResources().getString(R.string.product_specifications_section_up),
                    specsView,
                    analytics.EventLogger.TrackingEvent.CLICK_MOBILE_PRODUCT_DETAILS_ITEM_SPECIFICATION_OPEN,
                    analytics.EventLogger.TrackingEvent.CLICK_MOBILE_PRODUCT_DETAILS_ITEM_SPECIFICATION_CLOSE,
                    scrollView);

            final LocalShippingSpec localShippingSpec = getProduct().getLocalShippingSpec();
            final View localShipping = findViewById(R.id.product_details_local_shipping_container);
            // The local shipping row needs a spec with a non-empty country code; a null spec or an
            // empty code hides it.
            if (localShippingSpec != null && !TextUtils.isEmpty(localShippingSpec.getCountryCode())) {
                TextView headerTextView = findViewById(R.id.product_details_local_shipping_header_text);
                TextView messageTextView = findViewById(R.id.product_details_local_shipping_message_text);
                localShipping.setVisibility(VISIBLE);
                headerTextView.setText(localShippingSpec.getShippingOriginHeader());

                int flagWidth = getResources().getDimensionPixelSize(R.dimen.flag_width);
                int flagHeight = getResources().getDimensionPixelSize(R.dimen.flag_height);
                // The flag resource must be a BitmapDrawable or the cast throws; the bitmap is
                // rescaled without filtering to the flag dimensions.
                Bitmap bitmap = ((BitmapDrawable) ContextCompat.getDrawable(getContext(), LocaleFlags.getFlagResourceId(localShippingSpec.getCountryCode()))).getBitmap();
                Drawable flag = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(bitmap, flagWidth, flagHeight, false));
                // Bounds are set explicitly because ImageSpan draws the drawable at its bounds.
                flag.setBounds(0, 0, flagWidth, flagHeight);

                // The text is the message, a space, then the flag span begun before a final space,
                // aligned to the text baseline.
                CharSequence spannable = new SpannableBuilder().appendText(localShippingSpec.getShippingOriginMessage())
                        .appendText(" ")
                        .beginSpan(new ImageSpan(flag, DynamicDrawableSpan.ALIGN_BASELINE))
                        .appendText(" ").build();
                messageTextView.setText(spannable);
            } else {
                localShipping.setVisibility(GONE);
            }
        }
    }

    @Override
    protected void initBinding() {
        binding = SpecificationsBinding.inflate(LayoutInflater.from(getContext()), this);
    }

    public void setup(@NonNull ProductDetailsFragment modal,
                      @NonNull WishProduct product,
                      @NonNull ObservableScrollView scrollView) {
        // FeatureView's setup runs first and scrollView is stored before bindSpecifications, which
        // reads the product and may read the scroll view.
        super.setup(modal, product);
        this.scrollView = scrollView;
        bindSpecifications();
    }
}
