/*
 * Base class for product feed fragments. It gives no-op or null defaults for the feed callbacks
 * and implements the shared add-to-cart path. addToCart and addToCartWithDefaults fill in default
 * source and variation and forward to addProductToCartWithVariation. That method rejects
 * out-of-stock products with a dialog, then either opens an option modal through CartAddCallback
 * or adds the item directly. Both routes end in addProductToCartInternal, which runs the request
 * on the BaseProductFeedServiceFragment. Free gifts take a separate call that requires a logged-in
 * user. Subclasses must supply onFeedLoaded, onFeedFilterApplied, the content layout and the
 * title.
 */
package com.dorrenia.wish.activity.feed;

import analytics.EventLogger;

import feed.UniversalFeedResponse;

import feed2.FeedData;

import app.cart.modal.FeedSource;

import crashreporting.CrashReporter;

import session.UserSession;

import callbacks.FeedCallbacks;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.cart.CartServiceFragment;
import com.dorrenia.wish.activity.productdetails.ProductDetailsFragment;
import com.dorrenia.wish.api.model.WishBluePickupLocation;
import com.dorrenia.wish.api.model.WishProduct;
import com.dorrenia.wish.api.service.standalone.StandaloneService;
import com.dorrenia.wish.dialog.multibutton.MultiButtonDialogFragment;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.BaseFragment;
import com.dorrenia.wish.ui.activities.common.LoadingUiFragment;

import java.util.ArrayList;

public abstract class BaseProductFeedFragment<A extends BaseActivity>
        extends LoadingUiFragment<A>
        implements FeedCallbacks {

    /**
     * The feed callbacks here default to doing nothing, so subclasses override only the events
     * they care about.
     */
    public void onQueryChanged(@NonNull String query) {}

    public void onVariationSelected(@NonNull WishProduct product, String variationId) {}

    public void onServiceError(@NonNull StandaloneService.ServiceError serviceError) {}

    public void onRefreshingChanged(boolean isRefreshing) {}

    public void onFeedResumed() {}

    public void onEmptyState() {

    }

    public void onFeedScrolled(int scrollY) {}

    public void onFeedRefresh() {

    }

    public void onPageChanged(int page) {

    }

    public void onItemRemoved(int position) {

    }

    /**
     * These getters return null unless a subclass overrides them, so callers must handle null feed
     * type, details options and filter.
     */
    public ProductFeedFragment.FeedType getFeedType() {
        return null;
    }

    public ProductDetailsFragment.ProductDetailsOptions getProductDetailsOptions() {
        return null;
    }

    public FeedData getFeedFilter() {
        return null;
    }

    @NonNull
    public FeedSource getAddToCartSource() {
        return FeedSource.DEFAULT;
    }

    /**
     * Subclasses must handle each loaded page: its page number, its products, the total count and
     * whether more pages remain.
     */
    public abstract void onFeedLoaded(
            int page,
            @NonNull ArrayList<WishProduct> products,
            int totalCount,
            boolean hasMore);
    public abstract void onFeedFilterApplied(int filterId, @NonNull String displayText, int result);
    public void onRetry() {}
    public ProductFeedPage getPageData(int page) { return null; }
    public Bundle getFeedExtras(int position) { return null; }

    @Override
    public abstract int getContentLayoutId();
    @Override
    public abstract int getTitleResId();

    public boolean isAddToCartEnabled() {
        return true;
    }

    /**
     * Uses FeedSource.DEFAULT as the source and no explicit variation, so the product's default
     * commerce variation is chosen later.
     */
    public void addToCart(WishProduct product, @NonNull Bundle eventData, UniversalFeedResponse requestData) {
        addToCartWithDefaults(
                product,
                FeedSource.DEFAULT,
                eventData,
                requestData);
    }

    public void addToCartWithDefaults(
            WishProduct product,
            @NonNull FeedSource source,
            Bundle eventData,
            UniversalFeedResponse requestData) {

        addProductToCartWithVariation(
                product,
                source,
                eventData,
                null,
                requestData);
    }

    public void addProductToCartWithVariation(
            WishProduct product,
            @NonNull FeedSource source,
            Bundle eventData,
            String variationId,
            UniversalFeedResponse requestData) {

        // A null product is silently ignored, with no dialog and no cart request.
        if (product == null) return;

        // A null variation falls back to the product's default commerce variation, so the shipping
        // and pickup lookups below always get a concrete variation.
        variationId = variationId == null ? product.getDefaultCommerceVariationId() : variationId;
        // Out-of-stock products are stopped here. A callback is pushed that shows the
        // unavailable-product message dialog, and nothing is sent to the cart.
        if (!product.isInStock()) {
            pushFragment(new BaseFragment.ActivityCallback<A>() {
                @Override
                public void accept(@NonNull A activity) {
                    MultiButtonDialogFragment dialogFragment = MultiButtonDialogFragment
                            .createMessageDialog(null, activity.getString(R.string.unavailable_product));
                    activity.showDialog(dialogFragment);
                }
            });
            return;
        }

        // Products that are not commerce products fall through with no action at all.
        if (product.isCommerceProduct()) {
            // With the modal, the user picks the options, and CartOptionCallback later calls
            // addProductToCartInternal with them. Without it, the item is added at once.
            if (product.getCanShowAddToCartModal()) {
                showAddToCartModal(product, source, eventData, requestData);
            } else {
                // The direct path uses quantity 1, the default shipping option and the default
                // pickup store for the variation. The store id is null when the variation has no
                // pickup location, and no cart-service callback is passed.
                WishBluePickupLocation pickupLocation = product.getDefaultPickupLocation(variationId);
                addProductToCartInternal(
                        product,
                        variationId,
                        product.getDefaultShippingOptionId(variationId),
                        pickupLocation != null ? pickupLocation.getStoreId() : null,
                        1,
                        product.getAddToCartOfferId(),
                        source,
                        eventData,
                        null,
                        requestData);
            }
        }
    }

    /**
     * Packs the request into a CartAddCallback and hands it to pushFragment. That callback starts
     * the modal flow with the activity.
     */
    private void showAddToCartModal(
            @NonNull WishProduct product,
            @NonNull FeedSource source,
            Bundle eventData,
            UniversalFeedResponse requestData) {
        pushFragment(new CartAddCallback(
                this,
                product,
                source,
                eventData,
                requestData));
    }

    /**
     * Final step of every add-to-cart route: it picks the free-gift or normal service call based
     * on feedSource and runs it through runWithServiceFragment.
     */
    public void addProductToCartInternal(
            @NonNull final WishProduct product,
            @NonNull final String variationId,
            @NonNull final String shippingOptionId,
            final String pickupLocationId,
            final int quantity,
            @NonNull final String offerId,
            @NonNull final FeedSource feedSource,
            final Bundle eventData,
            final CartServiceFragment.AddToCartCallback cartServiceOptions,
            final UniversalFeedResponse requestData) {
        if (feedSource == FeedSource.FREE_GIFT) {
            // A logged-out user adding a free gift records an IllegalStateException with the crash
            // reporter and returns without adding anything.
            if (UserSession.getInstance().isLoggedOut()) {
                CrashReporter.INSTANCE.recordException(
                        new IllegalStateException(
                                "Attempting to add free gift to cart as logged out user."));
                return;
            }
            runWithServiceFragment(
                    new BaseFragment.ServiceFragmentCallback<BaseActivity, BaseProductFeedServiceFragment>() {
                        @Override
                        public void accept(
                                @NonNull BaseActivity activity,
                                @NonNull BaseProductFeedServiceFragment serviceFragment) {
                            // Only the commerce product id and the variation are sent for a free
                            // gift. Shipping, quantity, offer, pickup and event data are not used
                            // on this path.
                            serviceFragment.addFreeGiftToCart(
                                    product.getCommerceProductId(),
                                    variationId);
                        }
                    });
        } else {
            // Branded products log a click event before the add is requested.
            if (product.getAuthorizedBrand() != null) {
                EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_BRANDED_PRODUCT_ADD_TO_CART);
            }

            runWithServiceFragment(
                    new BaseFragment.ServiceFragmentCallback<BaseActivity, BaseProductFeedServiceFragment>() {
                        @Override
                        public void accept(
                                @NonNull BaseActivity activity,
                                @NonNull BaseProductFeedServiceFragment serviceFragment) {

                            // Passes the product's own value from getValue along with the chosen
                            // options; the final argument is always null.
                            serviceFragment.addToCart(product,
                                    variationId,
                                    shippingOptionId,
                                    quantity,
                                    offerId,
                                    product.getValue(),
                                    feedSource,
                                    pickupLocationId,
                                    eventData,
                                    cartServiceOptions,
                                    requestData,
                                    null);
                        }
                    });
        }
    }
}
