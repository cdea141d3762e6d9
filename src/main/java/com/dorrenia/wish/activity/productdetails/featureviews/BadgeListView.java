/*
 * Builds a wrapping row of product badges for the product details page. create applies the default
 * look, which leaves the view GONE, and then setup makes it VISIBLE only when the product has
 * badges, adding one ProductBadgeView2 for each non-null badge. A tap on any badge logs a click
 * event with the badge type. It then either opens that badge's deeplink or hands the product's
 * full badge list to the fragment's service fragment to show.
 */
package com.dorrenia.wish.activity.productdetails.featureviews;

import analytics.EventLogger;

import app.text2.ViewExtensionsKt;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import com.dorrenia.wish.R;

import com.dorrenia.wish.activity.productdetails.ProductBadgeView2;
import com.dorrenia.wish.activity.productdetails.ProductDetailsFragment;
import com.dorrenia.wish.activity.productdetails.ProductDetailsServiceFragment;
import com.dorrenia.wish.api.model.WishProduct;
import com.dorrenia.wish.api.model.WishProductBadge;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BadgeListView extends FlexboxLayout {

    public BadgeListView(@NonNull Context context) {
        super(context);
    }

    public BadgeListView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BadgeListView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * setDefaultAttributes must run before setup. It sets GONE, and setup is what switches the
     * view to VISIBLE, so calling them in the reverse order would hide a filled badge row.
     */
    @NonNull
    public static View create(@NonNull Context context,
                              @NonNull ProductDetailsFragment fragment,
                              @NonNull WishProduct product) {
        BadgeListView badgeListView = new BadgeListView(context);
        badgeListView.setDefaultAttributes(context);
        badgeListView.setup(fragment, product);
        return badgeListView;
    }

    private void onBadgeClick(@NonNull WishProductBadge badge,
                              @NonNull WishProduct product,
                              @NonNull ProductDetailsFragment fragment) {
        // Capacity 1, since only the badge type is sent as extra tracking data.
        Map<String, String> extraInfo = new HashMap<>(1);
        extraInfo.put("badge_type", String.valueOf(badge.getType()));
        EventLogger.TrackingEvent.CLICK_MOBILE_PRODUCT_DETAIL_CONDENSED_BADGE.sendWithExtras(extraInfo);
        // A non-empty deeplink takes priority. Without one, the sheet gets every badge of the
        // product, not only the tapped one.
        if (!TextUtils.isEmpty(badge.getDeeplink()) && badge.getDeeplink() != null){
            ViewExtensionsKt.openDeeplink(this,badge.getDeeplink());
        }else{
            openBadgeSheet(fragment, product.getProductBadges());
        }
    }

    private static void showBadgeProducts(List badges, BaseActivity activity, ProductDetailsServiceFragment serviceFragment) {
        serviceFragment.showBadges(badges);
    }

    /**
     * The badge list is captured by the lambda and passed on once the fragment supplies its
     * activity and service fragment.
     */
    private void openBadgeSheet(@NonNull ProductDetailsFragment fragment,
                                @NonNull List<WishProductBadge> badges) {
        fragment.<BaseActivity, ProductDetailsServiceFragment>runWithServiceFragment(((activity, serviceFragment) -> showBadgeProducts(badges, activity, serviceFragment)));
    }

    /**
     * The view spans the full width with content height. It is padded left and right by the same
     * dimension, gets nothing on top and item_margin_x below. Starting as GONE keeps a product
     * without badges from taking space.
     */
    private void setDefaultAttributes(@NonNull Context context) {
        LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        setPadding(
                context.getResources().getDimensionPixelSize(R.dimen.get_dimension_pixel_size),
                0,
                context.getResources().getDimensionPixelSize(R.dimen.get_dimension_pixel_size),
                getResources().getDimensionPixelSize(R.dimen.item_margin_x)
        );
        setLayoutParams(layoutParams);
        setVisibility(GONE);
        setFlexWrap(FlexWrap.WRAP);
    }

    private void onBadgeViewClick(WishProductBadge productBadge,
                                  WishProduct product,
                                  ProductDetailsFragment fragment,
                                  View view) {
        onBadgeClick(productBadge, product, fragment);
    }

    public void setup(@NonNull ProductDetailsFragment fragment,
                      @NonNull WishProduct product) {
        // The divider is set before the empty check, so a translated name gets it even when no
        // badges follow.
        if (product.isProductNameTranslated()) {
            setDividerDrawable(getResources().getDrawable(R.drawable.divider_drawable));
            setShowDivider(FlexboxLayout.SHOW_DIVIDER_BEGINNING);
        }
        List<WishProductBadge> badges = product.getProductBadges();
        // The badge list must be non-null, since isEmpty is called on it. An empty list returns
        // here with the view still GONE after create.
        if (badges.isEmpty()) {
            return;
        }
        setVisibility(VISIBLE);
        for (WishProductBadge badge: badges) {
            // Null entries are skipped. If every entry is null, the row is VISIBLE yet has no
            // children.
            if (badge != null) {
                ProductBadgeView2 badgeView = new ProductBadgeView2(getContext());
                badgeView.setupBadge(badge);
                FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                // Each badge gets a right margin of item_margin_x as the gap to the next one. With
                // WRAP set, badges that no longer fit move to a new line.
                lp.rightMargin = getResources().getDimensionPixelSize(R.dimen.item_margin_x);
                badgeView.setLayoutParams(lp);
                // The lambda captures this iteration's badge, so each view reports its own badge.
                badgeView.setOnClickListener(v -> onBadgeViewClick(badge, product, fragment, v));
                addView(badgeView);
            }
        }
    }
}
