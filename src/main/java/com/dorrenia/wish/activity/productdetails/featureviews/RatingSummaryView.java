/*
 * Shows the rating row of a product page for commerce products. setup prefers aggregated product
 * ratings over merchant ratings. It fills the stars and the count text, and wires taps to the
 * fragment's product or merchant ratings screen; with neither kind of rating it hides the view. An
 * optional info tag is bound afterwards. When no ratings apply, the tag brings the view back with
 * only itself shown.
 */
package com.dorrenia.wish.activity.productdetails.featureviews;

import app.binding.RatingSummaryBinding;

import app.text2.TextViewBindingsKt;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import com.dorrenia.wish.R;

import com.dorrenia.wish.activity.productdetails.ProductDetailsFragment;
import com.dorrenia.wish.api.model.WishProduct;
import com.dorrenia.wish.ui.starrating.BaseStarRatingView;

import java.text.NumberFormat;

public class RatingSummaryView extends ConstraintLayout {

    /**
     * Initialised after the ConstraintLayout constructor has run, so getContext() is already
     * usable here. The layout is inflated into this view.
     */
    private final RatingSummaryBinding binding = RatingSummaryBinding.inflate(LayoutInflater.from(getContext()),
            this);

    public RatingSummaryView(@NonNull Context context) {
        this(context, null);
    }

    public RatingSummaryView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingSummaryView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private static void onProductRatingClick(ProductDetailsFragment fragment, View v) {
        fragment.showProductRatings();
    }

    private static void onMerchantRatingClick(ProductDetailsFragment fragment, View v) {
        fragment.showMerchantRatings();
    }

    private static void onRatingsRowClick(ProductDetailsFragment fragment, View v) {
        fragment.showMerchantRatings();
    }

    @NonNull
    public static View create(@NonNull Context context,
                              @NonNull ProductDetailsFragment fragment,
                              @NonNull WishProduct product) {
        RatingSummaryView view = new RatingSummaryView(context);
        view.setup(fragment, product);
        return view;
    }

    private int getColor() {
        Context context = getContext();
        if (context == null) {
            // Without a context the colour is 0, a fully transparent value.
            return 0;
        }
        return ContextCompat.getColor(context, R.color.rating_summary_view_get_color);
    }

    public void setup(@NonNull ProductDetailsFragment fragment,
                      @NonNull WishProduct product) {
        // Non-commerce products return at once, leaving the inflated layout unbound and the view's
        // visibility unchanged.
        if (!product.isCommerceProduct()) {
            return;
        }
        boolean hasAggregatedProductRatings = product.getProductRatingCount() > 0;
        // Merchant ratings need a non-empty top list, a positive count and no product ratings, so
        // the two flags never both hold.
        boolean hasTopMerchantRatings = product.getTopMerchantRatings().size() > 0
                && product.getMerchantRatingCount() > 0
                && !hasAggregatedProductRatings;
        BaseStarRatingView.StarRatingSize ratingSize = BaseStarRatingView.StarRatingSize.EXTRA_SMALL;
        if (hasAggregatedProductRatings) {
            binding.ratingContainer.setOnClickListener(v -> onProductRatingClick(fragment, v));
            double productRating = product.getProductRating();
            int productRatingCount = product.getProductRatingCount();
            // Formatted for the default locale, e.g. 12345 becomes "12,345" in a US English
            // locale.
            String fromattedProductRatingCount = NumberFormat.getInstance().format(productRatingCount);
            binding.starRatingView.setVisibility(View.VISIBLE);
            binding.starRatingView.setup(productRating, getColor(), null, BaseStarRatingView.StarRatingSize.MEDIUM);
            binding.ratingCountText.setText(fromattedProductRatingCount);
            binding.ratingCountText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0F);
        } else if (hasTopMerchantRatings) {
            binding.ratingContainer.setOnClickListener(v -> onMerchantRatingClick(fragment, v));
            // The merchant count both selects the plural form and fills its placeholder.
            String merchantRatingText = fragment.getResources().getQuantityString(
                    R.plurals.rating_summary_view_plurals,
                    product.getMerchantRatingCount(),
                    product.getMerchantRatingCount());
            binding.starRatingView.setVisibility(View.VISIBLE);
            binding.starRatingView.setup(product.getMerchantRating(), getColor(), null, BaseStarRatingView.StarRatingSize.MEDIUM);
            binding.ratingCountText.setText(merchantRatingText);
            binding.ratingCountText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0F);
            // In this branch the whole row, not just the rating container, also opens merchant
            // ratings.
            setOnClickListener(v -> onRatingsRowClick(fragment, v));
        } else {
            // Hidden when neither kind of rating applies; the info tag below may show the view
            // again.
            setVisibility(GONE);
        }

        if (product.getInfoTagSpec() != null) {
            // Bound whenever a spec exists, alongside any ratings shown above.
            TextViewBindingsKt.bindTextView(
                    binding.infoTagText,
                    TextViewBindingsKt.toTextViewState(product.getInfoTagSpec()));
            binding.infoTagText.setClickable(true);
            // Without any ratings only the info tag stays visible
            if (!(hasAggregatedProductRatings
                    || hasTopMerchantRatings)) {
                binding.ratingCountText.setVisibility(GONE);
                binding.starRatingView.setVisibility(GONE);
                // Reverses the GONE set above, so the row shows just the tag.
                setVisibility(View.VISIBLE);
            }
        }
    }
}
