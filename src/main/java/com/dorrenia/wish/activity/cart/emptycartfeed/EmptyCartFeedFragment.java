/*
 * Shows a product feed in place of an empty cart, with a "continue shopping" footer. setupViews
 * creates the EmptyCartFeedView inside empty_cart_feed_parent and adds the footer to the loading
 * page view; most other methods forward to that view only once it exists. Feed pages are requested
 * through the service fragment with the EMPTY_CART_FEED section. Results come back to
 * onFeedLoaded, which passes them to the view and updates the loading page state. The cart is read
 * lazily from the activity's intent and gives the session ids for checkout-tracking events.
 * feedDone is shared between the error callback and canLoadMore.
 */
package com.dorrenia.wish.activity.cart.emptycartfeed;

import analytics.EventLogger;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.analytics4.CartCheckoutInfo;
import app.analytics4.CheckoutTracking;
import app.analytics4.FeedSection;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.feed.BaseProductFeedFragment;
import com.dorrenia.wish.activity.feed.BaseProductFeedServiceFragment;
import com.dorrenia.wish.activity.feed.ProductFeedFragment;
import com.dorrenia.wish.api.model.InstallmentsLearnMoreInfo;
import com.dorrenia.wish.api.model.WishCart;
import com.dorrenia.wish.api.model.WishProduct;
import com.dorrenia.wish.api.service.standalone.ProductFeedService;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.BaseFragment;
import com.dorrenia.wish.ui.loading.LoadingPageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

import emptycart.feed.EmptyCartFeedView;

import java.util.ArrayList;

public class EmptyCartFeedFragment extends BaseProductFeedFragment<EmptyCartActivity> {
    private FrameLayout feedContainer;
    private EmptyCartFeedView cartAdapter;
    private WishCart cart;
    /**
     * Set true only when a page load fails with error code 0; from then on canLoadMore reports
     * false.
     */
    private boolean feedDone;

    @Override
    public int getContentLayoutId() {
        return 0;
    }

    @Override
    public int getLoadingContentLayoutResourceId() {
        return R.layout.fragment_loading_empty_cart;
    }

    public boolean hasFeedHeader() {
        return false;
    }

    public boolean canLoadMore() {
        return !feedDone;
    }


    public boolean isPaginated() {
        return false;
    }

    @Override
    @NonNull
    public ProductFeedFragment.FeedType getFeedType() {
        return ProductFeedFragment.FeedType.FILTERED_FEED;
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public boolean isAddToCartEnabled() {
        return false;
    }

    /**
     * Pause and resume are forwarded to the feed view only once setupViews has
     * created it.
     */
    @Override
    public void pauseContent() {
        if (cartAdapter != null) {
            cartAdapter.pause();
        }
    }

    @Override
    public void resumeContent() {
        if (cartAdapter != null) {
            cartAdapter.resume();
        }
    }

    public void setRefreshing(boolean refreshing) {

    }

    /**
     * Ignores position and only flags the loading page as errored. The error callback below uses
     * this to end the loading state.
     */
    @Override
    public void onPageChanged(int position) {
        LoadingPageView loadingPageView = getLoadingPageView();
        if (loadingPageView != null) {
            loadingPageView.markLoadingErrored();
        }
    }

    public int getInitialOffset() {
        return 0;
    }

    /**
     * offset is not used. Load-more is flagged before the data reaches the view, and loading is
     * marked complete last. For example, with loadMoreEnabled false, no load-more flag is set, the
     * view still receives results and nextOffset, and loading completes.
     */
    @Override
    public void onFeedLoaded(int offset, @NonNull ArrayList<WishProduct> results, int nextOffset, boolean loadMoreEnabled) {
        LoadingPageView loadingPageView = getLoadingPageView();
        if (loadMoreEnabled && loadingPageView != null) {
            loadingPageView.markLoadMoreAvailable();
        }
        if (cartAdapter != null) {
            cartAdapter.setFeedData(results, nextOffset, loadMoreEnabled, null);
        }

        if (loadingPageView != null) {
            loadingPageView.markLoadingComplete();
        }
    }

    public void setPullToRefresh(boolean pullToRefresh) {
    }

    @Override
    public void onFeedFilterApplied(final int offset, @NonNull final String filter, int scrollPosition) {
        // The filter goes into a request with the empty-cart section. The callback reports loaded
        // pages with getInitialOffset (0), not the offset the request was made with.
        runWithServiceFragment(new BaseFragment.ServiceFragmentCallback<BaseActivity, BaseProductFeedServiceFragment>() {

            @Override
            public void accept(@NonNull BaseActivity activity, @NonNull BaseProductFeedServiceFragment serviceFragment) {
                final ProductFeedService.FeedRequest request = new ProductFeedService.FeedRequest();
                request.filter = filter;
                request.section = FeedSection.EMPTY_CART_FEED;
                serviceFragment.loadFeedPage(offset, scrollPosition, request, new FeedLoadCallback() {
                    @Override
                    public void onPageLoaded(@NonNull ArrayList<WishProduct> results, int nextOffset, boolean loadMoreEnabled) {
                        onFeedLoaded(getInitialOffset(), results, nextOffset, loadMoreEnabled);
                    }

                    @Override
                    public void onPageError(int errorCode) {
                        // Only error code 0 is handled; any other code leaves feedDone and the
                        // loading page unchanged.
                        if (errorCode == 0) {
                            feedDone = true;
                            onPageChanged(getInitialOffset());
                        }
                    }
                });
            }
        });
    }

    public void onScrollPosition(int position) {
        // not implemented
    }

    @Override
    public void onRetry() {
        // With no loading view, or loading already complete, the content held is kept and resumed.
        // Otherwise the feed is requested again from offset 0 with the "tabbed_feed_latest" filter
        // at scroll position 0.
        if (getLoadingPageView() == null || getLoadingPageView().isLoadingComplete()) {
            if (getLoadingPageView() != null) {
                getLoadingPageView().markLoadingComplete();
            }
            if (cartAdapter != null) {
                cartAdapter.resumeContent();
            }
        } else {
            onFeedFilterApplied(getInitialOffset(), "tabbed_feed_latest", 0);
        }
    }

    public void refreshFeed() {
        // Despite the name, this only asks the service fragment to load installments learn-more
        // info; no feed page is requested.
        runWithServiceFragment((BaseActivity activity, BaseProductFeedServiceFragment serviceFragment) -> reloadServiceFeed(activity, serviceFragment));
    }

    private static void reloadServiceFeed(BaseActivity activity, BaseProductFeedServiceFragment serviceFragment) {
        serviceFragment.loadInstallmentsLearnMore();
    }

    public WishCart fetchCart() {
        // Returns whatever cart holds when the return runs. The callback's assignment reaches this
        // caller only if pushFragment has run it by then.
        pushFragment(new BaseFragment.ActivityCallback<EmptyCartActivity>() {
            @Override
            public void accept(@NonNull EmptyCartActivity activity) {
                EmptyCartFeedFragment.this.cart = activity.getCartFromIntent();
            }
        });
        return cart;
    }

    public void updateProductLists(ArrayList<WishProduct> results, ArrayList<WishProduct> catResults) {
        if (cartAdapter != null) {
            cartAdapter.updateFeedStrips(results, catResults);
        }
    }

    public void setupToolbar() {
        // Runs against the activity to set the empty-cart header title and the exit icon.
        pushFragment(new BaseFragment.ActivityCallback<EmptyCartActivity>() {
            @Override
            public void accept(@NonNull EmptyCartActivity activity) {
                activity.getActionBarManager().setTitle(EmptyCartFeedFragment.this.getResources().getString(R.string.empty_cart_header));
                activity.applyExitIcon();
            }
        });
    }

    public void showInstallmentsInfo(InstallmentsLearnMoreInfo installmentsLearnMoreInfo) {
        // setupViews must have run first, since cartAdapter is used without a null check here.
        cartAdapter.showInstallmentsLearnMore(installmentsLearnMoreInfo);
    }

    /**
     * Returns false only when no cart is cached and no activity is attached. Otherwise the cart is
     * read from the intent at most once, while the field is null, and reused.
     */
    private boolean hasCart() {
        EmptyCartActivity activity = getActivity2();
        if (cart == null && activity == null) {
            return false;
        }
        if (cart == null) {
            cart = activity.getCartFromIntent();
        }
        return true;
    }

    public void logCartEvent(@NonNull CheckoutTracking.CartCheckoutAction action, @NonNull CheckoutTracking.CartCheckoutModule module) {
        // Each event uses the CART location and the cart's session ids, and is stamped with the
        // current time in milliseconds.
        if (hasCart()) {
            CheckoutTracking.log(new CartCheckoutInfo(action, module, CheckoutTracking.CartCheckoutLocation.CART,
                    cart.getCartSessionId(), cart.getCheckoutSessionId(), System.currentTimeMillis(), null));
        }
    }

    private void onContinueShoppingClick(View clicked) {
        EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_MOBILE_EMPTY_CART_CONTINUE_SHOPPING);
        logCartEvent(CheckoutTracking.CartCheckoutAction.CLICK_CONTINUE_SHOPPING, CheckoutTracking.CartCheckoutModule.CART_PAGE_MODULE);
        // Logs the legacy event and the checkout-tracking event before closing the activity, so
        // both are recorded even though the screen exits.
        pushFragment(BaseActivity::finishActivity);
    }


    /**
     * Does nothing when the fragment is detached from its activity.
     */
    public void dismissEmptyCart() {
        EmptyCartActivity activity = getActivity2();
        if (activity != null) {
            activity.trackExitFromCart();
        }
    }


    @Override
    public void onLoadContent() {
        // The toolbar is reapplied each time content loads, before the restore-or-reload choice
        // below.
        super.onLoadContent();
        setupToolbar();
        // Mirrors onRetry: restore the products already held once loading is complete,
        // otherwise reload the page.
        if (getLoadingPageView() == null || getLoadingPageView().isLoadingComplete()) {
            if (cartAdapter != null) {
                cartAdapter.resumeContent();
            }
        } else {
            getLoadingPageView().reload();
        }
    }

    @Override
    public void setupViews(@NonNull View view) {
        // The footer exists only when a loading page view is present, so the continue-shopping
        // button is wired only in that case.
        View footerView = null;
        LoadingPageView loadingPageView = getLoadingPageView();
        if (loadingPageView != null) {
            footerView = loadingPageView.setLoadingFooter(R.layout.item_empty_cart_footer);
        }
        if (footerView != null) {
            ThemedTextView continueShopping = footerView.findViewById(R.id.item_cart_continue_shopping_button);
            continueShopping.setOnClickListener(this::onContinueShoppingClick);
        }

        feedContainer = (FrameLayout) view.findViewById(R.id.empty_cart_feed_parent);

        // The feed view is created even if the container is missing. The container is cleared
        // first, so repeated setup leaves a single feed view in it.
        cartAdapter = new EmptyCartFeedView(getActivity2(), this);
        if (feedContainer != null) {
            feedContainer.removeAllViews();
            feedContainer.addView(cartAdapter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the feed view's content after the superclass teardown; skipped if setupViews
        // never ran.
        if (cartAdapter != null) {
            cartAdapter.releaseContent();
        }
    }

    /**
     * Callback for one feed page request: either results with the next offset and load-more flag,
     * or an error code.
     */
    public interface FeedLoadCallback {
        void onPageLoaded(@NonNull ArrayList<WishProduct> results, int nextOffset, boolean loadMoreEnabled);
        void onPageError(int errorCode);
    }
}
