/*
 * Builds the feed tab shown when the cart is empty, whose header holds installments banners, an
 * urgent-info banner, a nudge message, a warning message that opens the full feed, and two product
 * strips for wishlisted and recently viewed items. The constructor reads the fragment's cart to
 * decide which banners appear. It wires each strip's view-all action to two log calls and an
 * activity launch through fragment.pushFragment, then tells the service fragment the view exists.
 * The strips join the header only when updateFeedStrips gives them products. pause and resume
 * forward to both strips after the superclass.
 */
package emptycart.feed;

import app.cart.timer.CartContext;

import analytics.EventLogger;

import app.analytics4.CheckoutTracking;

import app.binding.CartInstallmentsBinding;

import crashreporting.CrashReporter;

import feed2.FeedTileLogger;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.browse.UniversalFilteredFeedActivity;
import com.dorrenia.wish.activity.cart.emptycartfeed.EmptyCartActivity;
import com.dorrenia.wish.activity.cart.emptycartfeed.EmptyCartFeedFragment;
import com.dorrenia.wish.activity.cart.urgentinfobanner.UrgentInfoBannerView;
import com.dorrenia.wish.activity.feed.BaseProductFeedServiceFragment;
import com.dorrenia.wish.activity.feed.FeedTab;
import com.dorrenia.wish.activity.recentwishlistproducts.RecentWishlistProductsActivity;
import com.dorrenia.wish.api.model.InstallmentsLearnMoreInfo;
import com.dorrenia.wish.api.model.WishCart;
import com.dorrenia.wish.api.model.WishProduct;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.BaseFragment;
import com.dorrenia.wish.ui.activities.common.DrawerActivity;

import java.util.ArrayList;

@SuppressLint("ViewConstructor")
public class EmptyCartFeedView extends FeedTab {
    /**
     * Header views; binding.container becomes the feed's custom header and is also the parent the
     * strips are inserted into.
     */
    private CartInstallmentsBinding binding;

    @NonNull
    private EmptyCartFeedFragment fragment;
    /**
     * Both strips are built in the constructor but stay detached until updateFeedStrips gives them
     * products.
     */
    private RecentProductsStrip wishlistStrip;
    private RecentProductsStrip recentlyViewedStrip;

    public EmptyCartFeedView(@NonNull DrawerActivity activity, @NonNull EmptyCartFeedFragment fragment) {
        super(fragment.getInitialOffset(), activity, fragment, "tabbed_feed_latest", FeedTileLogger.FeedType.EMPTY_CART_PRODUCT_FEED.toString());
        this.fragment = fragment;

        // Inflated without attaching to this view, because the container is handed to
        // setCustomHeaderView further down instead.
        binding = CartInstallmentsBinding.inflate(LayoutInflater.from(getContext()), this, false);
        // The context is fed the current cart only to ask whether installments are enabled; when
        // they are not, the bottom banner keeps the visibility its layout gives it.
        CartContext cartContext = new CartContext();
        cartContext.updateCart(fragment.fetchCart());
        if (cartContext.isInstallmentsEnabled()) {
            binding.bottomBanner.setVisibility(View.VISIBLE);
            binding.bottomBanner.setIcon(R.drawable.ic_shopr_logo);
            binding.bottomBanner.setTopLineColor(R.color.blue);
            // The header text is formatted with the cart's minimum amount needed for installments.
            binding.bottomBanner.setupLearnMoreEmptyCart(fragment, getResources().getString(R.string.shopr_promo_empty_cart_header,
                    fragment.fetchCart().getMinCartAmountForInstallmentsFormatted()));
        }
        setupInstallmentsPromoBanner(fragment.fetchCart());

        binding.urgentInfoBanner.setup(fragment.fetchCart().getUrgentInfoBannerSpec(), UrgentInfoBannerView.BannerSource.CART);
        binding.installmentsNudgeMessage.setup(fragment);

        wishlistStrip = new RecentProductsStrip(activity);
        // Tile clicks log the event passed here; the view-all action logs a tracking event and a
        // cart event, then opens the wishlist screen with the strip's current products.
        wishlistStrip.setup(fragment, R.string.products_you_have_wishlisted, EventLogger.TrackingEvent.CLICK_MOBILE_EMPTY_CART_RECENT_WISHLIST_PRODUCT, FeedTileLogger.FeedType.EMPTY_CART_RECENT_WISHLIST_STRIP, new RecentProductsStrip.ViewAllListener() {
            @Override
            public void onViewAll(@NonNull ArrayList<WishProduct> products) {
                EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_MOBILE_EMPTY_CART_RECENT_WISHLIST_VIEW_ALL);
                fragment.logCartEvent(CheckoutTracking.CartCheckoutAction.CLICK_VIEW_ALL, CheckoutTracking.CartCheckoutModule.WISHLIST_FEED_MODULE);
                openWishlistProducts(products);
            }
        });

        recentlyViewedStrip = new RecentProductsStrip(activity);
        recentlyViewedStrip.setup(fragment, R.string.recently_viewed, EventLogger.TrackingEvent.CLICK_MOBILE_EMPTY_CART_RECENTLY_VIEWED_PRODUCT, FeedTileLogger.FeedType.EMPTY_CART_RECENTLY_VIEWED_STRIP, new RecentProductsStrip.ViewAllListener() {
            @Override
            public void onViewAll(@NonNull ArrayList<WishProduct> products) {
                EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_MOBILE_EMPTY_CART_RECENTLY_VIEWED_VIEW_ALL);
                fragment.logCartEvent(CheckoutTracking.CartCheckoutAction.CLICK_VIEW_ALL, CheckoutTracking.CartCheckoutModule.RECENTLY_VIEWED_FEED_MODULE);
                openRecentlyViewedProducts();
            }
        });

        // Tapping the warning message logs a view-all event and asks the empty-cart activity to
        // open the full feed.
        binding.warningMessage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_MOBILE_EMPTY_CART_FEED_VIEW_ALL);
                fragment.pushFragment((EmptyCartActivity activity) -> {
                    activity.openFeedViewAll();
                });
            }
        });

        setCustomHeaderView(binding.container);
        // With no products the header (the empty-cart message and banners) still shows.
        setHideEmptyState(true);

        // Runs once the service fragment is available and reports that this feed view has been
        // created.
        fragment.runWithServiceFragment(new BaseFragment.ServiceFragmentCallback<BaseActivity, BaseProductFeedServiceFragment>() {
            @Override
            public void accept(@NonNull BaseActivity activity, @NonNull BaseProductFeedServiceFragment serviceFragment) {
                serviceFragment.onEmptyCartFeedViewCreated();
            }
        });
    }

    /**
     * Only the number of products goes into the intent, with a fixed category id; the product
     * objects themselves are not passed.
     */
    private static void startRecentWishlistActivity(ArrayList<WishProduct> wishlistProducts, EmptyCartActivity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, RecentWishlistProductsActivity.class);
        intent.putExtra("ExtraCategoryId", "recent_wishlist__tab");
        intent.putExtra("ExtraWishlistItemCount", wishlistProducts.size());
        activity.startActivity(intent);
    }

    private static void startRecentlyViewedActivity(EmptyCartActivity activity) {
        // Opens a filtered feed for the recently viewed tab, titled with the same string the strip
        // uses.
        Intent intent = UniversalFilteredFeedActivity.Companion.createIntent(activity, "recently_viewed__tab", activity.getString(R.string.recently_viewed));
        activity.startActivity(intent);
    }

    /**
     * indexOfChild returns -1 for a view that is not a direct child of the container, so this is
     * true until the strip has been added there.
     */
    private boolean isNotAttached(@NonNull View strip) {
        return binding.container.indexOfChild(strip) < 0;
    }

    private void openWishlistProducts(@NonNull final ArrayList<WishProduct> wishlistProducts) {
        fragment.pushFragment((EmptyCartActivity activity) -> {
            startRecentWishlistActivity(wishlistProducts, activity);
        });
    }

    private void openRecentlyViewedProducts() {
        fragment.pushFragment((EmptyCartActivity activity) -> {
            startRecentlyViewedActivity(activity);
        });
    }

    /**
     * A promo spec wins over the pay-half new-user banner, which is shown without padding only
     * when no promo spec exists; with neither, the header is left untouched.
     */
    private void setupInstallmentsPromoBanner(@NonNull WishCart cart) {
        if (cart.getInstallmentsPromoSpec() != null) {
            binding.installmentsPromoHeader.bindPromo(cart.getInstallmentsPromoSpec());
        } else if (cart.getPayHalfNewUserBannerSpec() != null) {
            binding.installmentsPromoHeader.bindHalfNewUserBanner(cart.getPayHalfNewUserBannerSpec());
            binding.installmentsPromoHeader.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public void pause() {
        super.pause();
        recentlyViewedStrip.pause();
        wishlistStrip.pause();
    }

    /**
     * binding.layout's index is read once and both strips are inserted there. Example: with the
     * layout at index 3, recently viewed goes in at 3 and pushes the layout to 4, then wishlist
     * goes in at 3. Wishlist ends up above recently viewed and both sit above the layout.
     */
    public void updateFeedStrips(ArrayList<WishProduct> recentlyViewed, ArrayList<WishProduct> wishlistProducts) {
        int layoutIndex = binding.container.indexOfChild(binding.layout);

        // Strips are inserted above the title view
        if (layoutIndex >= 0) {
            // A strip is added, and its impression logged, only when it receives products and is
            // not already in the container, so repeated updates neither duplicate it nor log it
            // again.
            if (recentlyViewedStrip.replaceProducts(recentlyViewed)) {
                if (isNotAttached(recentlyViewedStrip)) {
                    this.binding.container.addView(recentlyViewedStrip, layoutIndex);
                    fragment.logCartEvent(CheckoutTracking.CartCheckoutAction.IMPRESS_FEED, CheckoutTracking.CartCheckoutModule.RECENTLY_VIEWED_FEED_MODULE);
                }
            }

            if (wishlistStrip.replaceProducts(wishlistProducts)) {
                if (isNotAttached(wishlistStrip)) {
                    this.binding.container.addView(wishlistStrip, layoutIndex);
                    fragment.logCartEvent(CheckoutTracking.CartCheckoutAction.IMPRESS_FEED, CheckoutTracking.CartCheckoutModule.WISHLIST_FEED_MODULE);
                }
            }
        } else {
            // If the layout view is missing, neither strip is added and the missing index is sent
            // to crash reporting instead.
            CrashReporter.INSTANCE.recordException(new Exception("Cart Fragment Title index doesn't exist, index is:" + layoutIndex));
        }
    }

    /**
     * Shows the learn-more dialog from the bottom banner set up in the constructor.
     */
    public void showInstallmentsLearnMore(InstallmentsLearnMoreInfo info) {
        binding.bottomBanner.showLearnMoreDialog(info);
    }

    @Override
    public void resume() {
        super.resume();
        recentlyViewedStrip.resume();
        wishlistStrip.resume();
    }
}
