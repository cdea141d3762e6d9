/*
 * Builds a vertical, centered list of promotion rows for a commerce product, with dividers between
 * rows. createContainer applies padding, divider and layout params, then setup adds one
 * PromotionStripeView per stripe spec and, when there are fewer than two stripes, a
 * TelriNiaInfoView for the installments promo. The container hides itself only when neither kind
 * of row was added.
 */
package com.dorrenia.wish.activity.productdetails.featureviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import com.dorrenia.wish.R;

import com.dorrenia.wish.activity.productdetails.TelriNiaInfoView;
import com.dorrenia.wish.activity.productdetails.ProductDetailsFragment;
import com.dorrenia.wish.activity.productdetails.PromotionStripeView;
import com.dorrenia.wish.api_models.payments.installments.InstallmentsPromo;
import com.dorrenia.wish.api.model.WishProduct;
import com.dorrenia.wish.api_models.core.product.PromotionProductDetailsStripe;
import com.dorrenia.wish.api.model.TelriNiaInfoSpecKt;

import java.util.ArrayList;

/**
 *
 * Container for PromotionStripeView rows and the buddy buy info view. Hides itself
 * when there is nothing to show.
 *
 */
public class PromotionStripeContainer extends LinearLayout {

    public PromotionStripeContainer(@NonNull Context context) {
        super(context);
    }

    public PromotionStripeContainer(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PromotionStripeContainer(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @NonNull
    public static View createContainer(@NonNull Context context,
                                       @NonNull ProductDetailsFragment modal,
                                       @NonNull WishProduct product) {
        PromotionStripeContainer container = new PromotionStripeContainer(context);
        container.setDefaultAttributes(context);
        container.setup(modal, product);
        return container;
    }

    private void setDefaultAttributes(@NonNull Context context) {
        LinearLayout.LayoutParams layoutParams =
                new LinearLayoutCompat.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        // Bottom padding uses its own dimension; top padding is zero.
        setPadding(context.getResources().getDimensionPixelSize(R.dimen.get_dimension_pixel_size),
                0,
                context.getResources().getDimensionPixelSize(R.dimen.get_dimension_pixel_size),
                context.getResources().getDimensionPixelSize(R.dimen.promotion_stripe_container_get_dimension_pixel_size));
        setDividerDrawable(context.getResources().getDrawable(R.drawable.promotion_stripe_container_divider_drawable));
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        // Dividers appear only between children, so a single row shows none.
        setShowDividers(SHOW_DIVIDER_MIDDLE);
        setLayoutParams(layoutParams);
    }

    public void setup(@NonNull ProductDetailsFragment modal, @NonNull WishProduct product) {
        // Non-commerce products return here with no rows and the container left visible.
        if (!product.isCommerceProduct()) {
            return;
        }
        // Set when there are no stripes, and cleared again if the info view is added below.
        boolean shouldCollapseParentView = false;
        ArrayList<PromotionProductDetailsStripe> stripeSpecs = product.getPromotionProductDetailsStripeSpecs();
        if (stripeSpecs == null || stripeSpecs.isEmpty()) {
            shouldCollapseParentView = true;
        } else {
            for (PromotionProductDetailsStripe stripe : stripeSpecs) {
                PromotionStripeView view = new PromotionStripeView(getContext());
                view.setup(stripe);
                addView(view);
            }
        }

        // A null list or zero or one stripe leaves room for the info view; with two or more
        // stripes it is never added. For example, one stripe plus an installments spec gives two
        // rows with one divider.
        if ((stripeSpecs == null || stripeSpecs.size() < 2)) {
            InstallmentsPromo installmentsPromo = product.getInstallmentsPromo();
            // Both the promo and its info spec must be present; the spec is converted to the
            // legacy form before binding, and the view's image is replaced with a fixed drawable.
            if (installmentsPromo != null && installmentsPromo.getTelriNiaInfoSpec() != null) {
                TelriNiaInfoView view = new TelriNiaInfoView(getContext());
                view.bindTelriNiaInfo(TelriNiaInfoSpecKt.asLegacyTelriNiaInfoSpec(installmentsPromo.getTelriNiaInfoSpec()));
                view.getBinding().image.setImageResource(R.drawable.promotion_stripe_container_image_resource);
                addView(view);
                shouldCollapseParentView = false;
            }
        }

        // True only with no stripes and no info view; a single stripe alone keeps the container
        // visible.
        if (shouldCollapseParentView) {
            setVisibility(GONE);
        }
    }
}
