package com.dorrenia.wish.activity.productdetails;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.dorrenia.wish.activity.productdetails.productdetails2.ProductDetailsFragment2;
import com.dorrenia.wish.api.model.WishProduct;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;
import com.dorrenia.wish.ui.bottomnav.BottomNavFragment;
import com.dorrenia.wish.ui.activities.common.UiFragment;

import java.util.Date;
import java.util.HashMap;

import app.analytics4.UserAttribution;
import app.carousel.spec.ProductTileV2;
import app.cart.modal.FeedSource;
import appconfig2.AppConfigManager;
import feed.FeedTab;
import feed2.FeedData;
import feed2.FeedTileLogger;
import feed2.FeedTileLoggerData;

/**
 * The product details screen. The screens that open it put the product (or only its id), how the
 * tap is logged and where it came from into the intent through the static helpers below; the
 * screen's fragments read them back through the getters.
 */
public class ProductDetailsActivity extends Hilt_ProductDetailsActivity {
    private static final String EXTRA_PRODUCT = "ArgExtraProduct";
    private static final String EXTRA_PRODUCT_ID = "ArgExtraProductId";
    private static final String EXTRA_IMAGE_URL = "ArgExtraImageUrl";
    private static final String EXTRA_OPEN_VIDEO = "ArgExtraOpenVideo";
    private static final String EXTRA_FEED_TILE_LOGGER_DATA = "ArgExtraFeedTileLoggerData";
    private static final String EXTRA_PRODUCT_CLICK_DATA = "ArgExtraProductClickData";
    private static final String EXTRA_SOURCE = "ArgExtraSource";
    private static final String EXTRA_IS_FUSION_FREE_GIFT = "ArgExtraIsFusionFreeGift";
    private static final String EXTRA_PICKUP_LOCATION_ID = "ArgExtraPickupLocationId";
    private static final String EXTRA_SHARE_URL = "ArgExtraShareUrl";
    private static final String EXTRA_LOGGING_PARAMS = "ArgExtraLoggingParams";
    private static final String EXTRA_REVIEW_RATING_ID = "ArgExtraReviewRatingId";
    private static final String EXTRA_USER_ATTRIBUTION = "ArgExtraUserAttribution";
    private static final String EXTRA_INITIAL_VARIATION_ID = "ArgExtraInitialVariationId";
    private static final String EXTRA_RELATED_TAB_ARGS = "ArgExtraRelatedTabArgs";
    private static final String EXTRA_VALDE_RIX_TARGET_DATE = "ArgExtraValdeRixTargetDate";
    private static final String EXTRA_VALDE_RIX_COUPON_CODE = "ArgExtraValdeRixCouponCode";
    private static final String EXTRA_VALDE_RIX_DISCOUNT = "ArgExtraValdeRixDiscount";
    private static final String EXTRA_IS_FROM_PPB = "ArgExtraIsFromPPB";
    private static final String EXTRA_FROM_TAB = "ArgExtraFromTab";

    /** Whether opening product details replaces the one on top instead of stacking another. */
    public static boolean isPdpTakeoverGarrofenEnabled;

    /** Whether the related tab is the selected one on the screen now shown. */
    public static boolean isRelatedTabSelected;

    AppConfigManager appConfigManager;

    // ---- Intents ----

    @NonNull
    public static Intent createIntent(@NonNull Context context, @NonNull String productId) {
        Intent intent = new Intent(context, ProductDetailsActivity.class);
        intent.putExtra(EXTRA_PRODUCT_ID, productId);
        return intent;
    }

    @NonNull
    public static Intent newIntent(@NonNull Context context, @NonNull String productId, @Nullable FeedTileLoggerData loggerData) {
        Intent intent = createIntent(context, productId);
        putFeedTileLoggerData(intent, loggerData);
        return intent;
    }

    /** openVideo: the screen starts on the product's video. */
    @NonNull
    public static Intent newIntent(@NonNull Context context, @NonNull String productId, boolean openVideo, @Nullable FeedTileLoggerData loggerData) {
        Intent intent = newIntent(context, productId, loggerData);
        intent.putExtra(EXTRA_OPEN_VIDEO, openVideo);
        return intent;
    }

    @NonNull
    public static Intent createIntentWithLoggerData(@NonNull Context context, @NonNull String productId, @Nullable FeedTileLoggerData loggerData) {
        return newIntent(context, productId, loggerData);
    }

    // ---- The product ----

    public static void putProduct(@NonNull Intent intent, @NonNull WishProduct product) {
        intent.putExtra(EXTRA_PRODUCT, product);
        intent.putExtra(EXTRA_PRODUCT_ID, product.getProductId());
    }

    /** imageUrl: the image the tile showed, shown first while the product loads. */
    public static void putProduct(@NonNull Intent intent, @NonNull WishProduct product, @Nullable String imageUrl) {
        putProduct(intent, product);
        if (imageUrl != null) {
            intent.putExtra(EXTRA_IMAGE_URL, imageUrl);
        }
    }

    public static void putProductExtra(@NonNull Intent intent, @NonNull WishProduct product) {
        putProduct(intent, product);
    }

    public static void setProductData(@NonNull Intent intent, @NonNull WishProduct product) {
        putProduct(intent, product);
    }

    public static void addProductExtras(@NonNull Intent intent, @NonNull WishProduct product, @Nullable String imageUrl) {
        putProduct(intent, product, imageUrl);
    }

    public static void putProductDetails(@NonNull Intent intent, @NonNull WishProduct product, @Nullable String imageUrl) {
        putProduct(intent, product, imageUrl);
    }

    // ---- How the tap that opened the screen is logged ----

    public static void putFeedTileLoggerData(@NonNull Intent intent, @Nullable FeedTileLoggerData loggerData) {
        if (loggerData != null) {
            intent.putExtra(EXTRA_FEED_TILE_LOGGER_DATA, loggerData);
        }
    }

    public static void addFeedTileLoggerData(@NonNull Intent intent, @Nullable FeedTileLoggerData loggerData) {
        putFeedTileLoggerData(intent, loggerData);
    }

    public static void putTileData(@NonNull Intent intent, @Nullable FeedTileLoggerData loggerData) {
        putFeedTileLoggerData(intent, loggerData);
    }

    public static void setFeedTileData(@NonNull Intent intent, @Nullable FeedTileLoggerData loggerData) {
        putFeedTileLoggerData(intent, loggerData);
    }

    public static void putLogInfo(@NonNull Intent intent, @Nullable FeedTileLoggerData loggerData) {
        putFeedTileLoggerData(intent, loggerData);
    }

    /** The same data under the product-click key, which the click logging of the screen reads. */
    public static void putProductClickData(@NonNull Intent intent, @Nullable FeedTileLoggerData loggerData) {
        if (loggerData != null) {
            intent.putExtra(EXTRA_PRODUCT_CLICK_DATA, loggerData);
        }
    }

    public static void putLogData(@NonNull Intent intent, @Nullable FeedTileLoggerData loggerData) {
        putProductClickData(intent, loggerData);
    }

    public static void setLoggingData(@NonNull Intent intent, @Nullable FeedTileLoggerData loggerData) {
        putProductClickData(intent, loggerData);
    }

    public static void addProductFeedLoggerData(@NonNull Intent intent, @Nullable FeedTileLoggerData loggerData) {
        putProductClickData(intent, loggerData);
    }

    /** A deal still running when the product was tapped: when it ends, its coupon and discount. */
    public static void putValdeRixExtras(@NonNull Intent intent, @NonNull Date targetDate, @Nullable String couponCode, @Nullable String discountPercent) {
        intent.putExtra(EXTRA_VALDE_RIX_TARGET_DATE, targetDate.getTime());
        intent.putExtra(EXTRA_VALDE_RIX_COUPON_CODE, couponCode);
        intent.putExtra(EXTRA_VALDE_RIX_DISCOUNT, discountPercent);
    }

    /** The variation that a product link names, preselected once the page's variations have loaded. */
    public static void putInitialVariationId(@NonNull Intent intent, @Nullable String variationId) {
        intent.putExtra(EXTRA_INITIAL_VARIATION_ID, variationId);
    }

    // ---- The screen ----

    @Override
    protected UiFragment createUiFragment() {
        return new ProductDetailsFragment2();
    }

    @Override
    protected ServiceFragment createServiceFragment() {
        return new ProductDetailsServiceFragment();
    }

    /** The product the intent carries, or one known only by the intent's product id. */
    @Nullable
    public WishProduct getProduct() {
        WishProduct product = getIntent().getParcelableExtra(EXTRA_PRODUCT);
        if (product == null && getIntent().getStringExtra(EXTRA_PRODUCT_ID) != null) {
            product = new WishProduct(getIntent().getStringExtra(EXTRA_PRODUCT_ID));
        }
        return product;
    }

    @Nullable
    public String getProductId() {
        return getIntent().getStringExtra(EXTRA_PRODUCT_ID);
    }

    @Nullable
    public String getImageUrl() {
        return getIntent().getStringExtra(EXTRA_IMAGE_URL);
    }

    /** The tile of the product the intent carries, shown before the page's modules load. */
    @Nullable
    public ProductTileV2 getProductTile() {
        WishProduct product = getProduct();
        return product != null ? product.getProductTileV2() : null;
    }

    /** Whether the page was opened to show the product's single photo. */
    public boolean isFromPPB() {
        return getIntent().getBooleanExtra(EXTRA_IS_FROM_PPB, false);
    }

    /** The home feed tab the page was opened from, if the intent says. */
    @Nullable
    public FeedTab getFromTab() {
        return (FeedTab) getIntent().getSerializableExtra(EXTRA_FROM_TAB);
    }

    @NonNull
    public TilesFeedViewModel getTilesFeedViewModel() {
        return new ViewModelProvider(this).get(TilesFeedViewModel.class);
    }

    public boolean shouldOpenVideo() {
        return getIntent().getBooleanExtra(EXTRA_OPEN_VIDEO, false);
    }

    @NonNull
    public FeedSource getProductSource() {
        FeedSource source = (FeedSource) getIntent().getSerializableExtra(EXTRA_SOURCE);
        return source != null ? source : FeedSource.DEFAULT;
    }

    /** How the tap that opened the screen is logged; a plain click when the opener gave none. */
    @NonNull
    public FeedTileLoggerData getFeedTileLoggerData() {
        FeedTileLoggerData loggerData = getIntent().getParcelableExtra(EXTRA_FEED_TILE_LOGGER_DATA);
        if (loggerData == null) {
            loggerData = getIntent().getParcelableExtra(EXTRA_PRODUCT_CLICK_DATA);
        }
        if (loggerData != null) {
            return loggerData;
        }
        WishProduct product = getProduct();
        return new FeedTileLoggerData(FeedTileLogger.TileAction.CLICKED,
                product != null ? product.getLoggingFields() : null, -1,
                product != null ? product.getVideoStatus() : WishProduct.VideoStatus.NO_VIDEO,
                new FeedData(FeedTileLogger.FeedType.UNSPECIFIED.toString(), null));
    }

    public boolean isFusionFreeGift() {
        return getIntent().getBooleanExtra(EXTRA_IS_FUSION_FREE_GIFT, false);
    }

    @Nullable
    public String getDefaultPickupLocation() {
        return getIntent().getStringExtra(EXTRA_PICKUP_LOCATION_ID);
    }

    /** The shared link the page was opened from, if the opener put one; the related feed sends it on. */
    @Nullable
    public String getShareUrl() {
        return getIntent().getStringExtra(EXTRA_SHARE_URL);
    }

    /** Extra tracking fields the opener put; the page adds its own and sends them with its requests. */
    @Nullable
    @SuppressWarnings("unchecked")
    public HashMap<String, String> getLoggingParams() {
        return (HashMap<String, String>) getIntent().getSerializableExtra(EXTRA_LOGGING_PARAMS);
    }

    /** The variation to preselect once the page's variations have loaded. */
    @Nullable
    public String getInitialVariationId() {
        return getIntent().getStringExtra(EXTRA_INITIAL_VARIATION_ID);
    }

    /** Present when the opener asked for the related tab; the page then starts on that tab. */
    @Nullable
    public Bundle getRelatedTabArgs() {
        return getIntent().getBundleExtra(EXTRA_RELATED_TAB_ARGS);
    }

    /** The review a video notification pointed at. */
    @Nullable
    public String getReviewRatingId() {
        return getIntent().getStringExtra(EXTRA_REVIEW_RATING_ID);
    }

    @Nullable
    public UserAttribution getUserAttribution() {
        return getIntent().getParcelableExtra(EXTRA_USER_ATTRIBUTION);
    }

    /** The tabs' scroll listener may hide the bottom navigation only while there is one. */
    public boolean canHideHeader() {
        return hasBottomNavigation() && getBottomNavFragment() != null;
    }

    public void hideHeader() {
        setBottomNavVisibility(View.GONE);
    }

    public void showHeader() {
        setBottomNavVisibility(View.VISIBLE);
    }

    private void setBottomNavVisibility(int visibility) {
        BottomNavFragment bottomNav = getBottomNavFragment();
        if (bottomNav != null && bottomNav.getView() != null) {
            bottomNav.getView().setVisibility(visibility);
        }
    }
}
