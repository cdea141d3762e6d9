package com.dorrenia.wish.activity.feed;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrenia.wish.activity.productdetails.ProductDetailsActivity;
import com.dorrenia.wish.api.model.WishProduct;
import com.dorrenia.wish.api.model.WishWishlist;
import com.dorrenia.wish.api.model.WishlistFeedExtraInfo;
import com.dorrenia.wish.ui.activities.common.DrawerActivity;
import com.dorrenia.wish.ui.activities.common.UiFragment;
import com.dorrenia.wish.ui.loading.LoadingPageView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.feed.adapters.ProductFeedAdapter;
import app.feed.adapters.WishProductListCallback;
import app.image2.ImagePrefetcher;
import savedcollection.CollectionAdapter;

/**
 * One page of a product feed: its header views above a two-column grid of the products loaded so
 * far. A ProductFeedFragment host is asked for the pages (loadFeedPage) as the grid nears its end;
 * the pages come back through setFeedData. In edit mode a tap selects a product instead of opening
 * it.
 */
public class FeedTab extends LoadingPageView implements LoadingPageView.LoadingPageManager, WishProductListCallback {
    private static final int COLUMNS = 2;
    /** The next page is asked for when a tile this close to the end comes on screen. */
    private static final int PREFETCH_DISTANCE = 4;

    private final int dataIndex;
    @NonNull
    private final DrawerActivity activity;
    @NonNull
    private final UiFragment<?> fragment;
    private final String tabMode;
    private final String tabId;
    private final LinearLayout headerContainer;
    private final RecyclerView recyclerView;
    private final ProductFeedAdapter adapter;
    /** The saved collections' feed holds collection and brand tiles, which the saved collections' adapter draws. */
    private final CollectionAdapter collectionAdapter;
    private final ArrayList<WishProduct> products = new ArrayList<>();
    private final HashSet<Integer> selectedPositions = new HashSet<>();
    private boolean hasMore = true;
    private boolean loadingPage;
    private boolean editModeEnabled;
    private WishWishlist wishlist;
    private WishlistFeedExtraInfo extraInfo;

    public FeedTab(int dataIndex, @NonNull DrawerActivity activity, @NonNull UiFragment<?> fragment, String tabMode, String tabId) {
        super(activity);
        this.dataIndex = dataIndex;
        this.activity = activity;
        this.fragment = fragment;
        this.tabMode = tabMode;
        this.tabId = tabId;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        headerContainer = new LinearLayout(activity);
        headerContainer.setOrientation(LinearLayout.VERTICAL);
        content.addView(headerContainer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, COLUMNS));
        adapter = new ProductFeedAdapter(new ArrayList<>(), new ArrayList<>(), null, null);
        adapter.setWishProductCallback(this);
        collectionAdapter = new CollectionAdapter(activity, new ImagePrefetcher());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                if (view.getAdapter() == collectionAdapter
                        && ((GridLayoutManager) view.getLayoutManager()).findLastVisibleItemPosition() >= products.size() - PREFETCH_DISTANCE) {
                    loadNextPage();
                }
            }
        });
        content.addView(recyclerView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(content);
        setLoadingPageManager(this);
    }

    public int getDataIndex() {
        return dataIndex;
    }

    public String getTabMode() {
        return tabMode;
    }

    public String getTabId() {
        return tabId;
    }

    @NonNull
    public ArrayList<WishProduct> getProducts() {
        return products;
    }

    @Nullable
    public WishlistFeedExtraInfo getExtraInfo() {
        return extraInfo;
    }

    @Nullable
    public WishWishlist getWishlist() {
        return wishlist;
    }

    public void setWishlist(@NonNull WishWishlist wishlist) {
        this.wishlist = wishlist;
    }

    @Nullable
    private ProductFeedFragment<?> getFeedFragment() {
        return fragment instanceof ProductFeedFragment ? (ProductFeedFragment<?>) fragment : null;
    }

    /** Asks the host for the page after the products loaded so far. */
    private void loadNextPage() {
        ProductFeedFragment<?> feedFragment = getFeedFragment();
        if (feedFragment == null || loadingPage || !hasMore) {
            return;
        }
        loadingPage = true;
        feedFragment.loadFeedPage(dataIndex, feedFragment.getBrandName(), products.size());
    }

    /** A page arrived: its products are added after those already shown. */
    public void setFeedData(@NonNull ArrayList<WishProduct> pageProducts, int totalCount, boolean hasMore, WishlistFeedExtraInfo extraInfo) {
        loadingPage = false;
        ProductFeedFragment<?> feedFragment = getFeedFragment();
        this.hasMore = hasMore && (feedFragment == null || feedFragment.isLoadMoreEnabled());
        if (extraInfo != null) {
            this.extraInfo = extraInfo;
        }
        products.addAll(pageProducts);
        adapter.updateWishProducts(products, feedFragment != null ? feedFragment.getFeedType() : null, null);
        if (isSavedCollections()) {
            collectionAdapter.updateItems(products);
            recyclerView.setAdapter(collectionAdapter);
        }
        if (products.isEmpty()) {
            showEmptyState();
        } else {
            markLoadingComplete();
        }
    }

    /** Drops the loaded products, so the next load starts from the first page. */
    public void resetContent() {
        products.clear();
        selectedPositions.clear();
        hasMore = true;
        loadingPage = false;
        adapter.updateWishProducts(products, null, null);
    }

    @Override
    public void onRetry() {
        loadingPage = false;
        loadNextPage();
    }

    /** Loads the first page unless products are already shown. */
    public void onTabSelected() {
        if (products.isEmpty() && !loadingPage) {
            reload();
        }
        onShown();
    }

    public void refresh() {
        resetContent();
        reload();
    }

    public void onShown() {
        for (int i = 0; i < headerContainer.getChildCount(); i++) {
            View header = headerContainer.getChildAt(i);
            if (header instanceof FeedItemView) {
                ((FeedItemView) header).onShown();
            }
        }
        onVisible();
    }

    /** Runs when the tab is the one on screen. */
    public void onVisible() {
    }

    public void setCustomHeaderView(@NonNull View header) {
        ArrayList<View> headers = new ArrayList<>();
        headers.add(header);
        setCustomHeaderViews(headers);
    }

    public void setCustomHeaderViews(@NonNull ArrayList<View> headers) {
        headerContainer.removeAllViews();
        for (View header : headers) {
            if (header.getParent() == null) {
                headerContainer.addView(header);
            }
        }
    }

    public void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }

    public int getCurrentScrollY() {
        return recyclerView.computeVerticalScrollOffset();
    }

    public void resume() {
        resumeContent();
    }

    public void pause() {
        releaseContent();
    }

    public void resumeContent() {
        recyclerView.setAdapter(isSavedCollections() ? collectionAdapter : adapter);
    }

    private boolean isSavedCollections() {
        ProductFeedFragment<?> feedFragment = getFeedFragment();
        return feedFragment != null && feedFragment.getFeedType() == ProductFeedFragment.FeedType.SAVED_COLLECTIONS_VIEW_ALL;
    }

    /** Lets go of the tiles (and their images) while the tab is off screen. */
    public void releaseContent() {
        recyclerView.setAdapter(null);
    }

    @Nullable
    public Bundle getSavedInstanceState() {
        if (products.isEmpty()) {
            return null;
        }
        Bundle state = new Bundle();
        state.putInt("ScrollPosition", recyclerView.computeVerticalScrollOffset());
        return state;
    }

    public void setEditModeEnabled(boolean enabled) {
        if (editModeEnabled != enabled) {
            selectedPositions.clear();
        }
        editModeEnabled = enabled;
    }

    /** The tab's own edit mode, in which taps select products. */
    @Override
    public boolean isInEditMode() {
        return editModeEnabled;
    }

    @NonNull
    public ArrayList<WishProduct> getSelectedProducts() {
        ArrayList<WishProduct> selected = new ArrayList<>();
        for (Integer position : selectedPositions) {
            if (position < products.size()) {
                selected.add(products.get(position));
            }
        }
        return selected;
    }

    @Override
    public void onProductsClicked(@NonNull List<WishProduct> clicked, int position) {
        if (editModeEnabled) {
            if (!selectedPositions.remove(position)) {
                selectedPositions.add(position);
            }
            return;
        }
        WishProduct product = clicked.get(position);
        activity.startActivity(ProductDetailsActivity.createIntent(activity, product.getProductId()));
    }

    @Override
    public void onProductsAttached(@NonNull List<WishProduct> attached, int position) {
        if (position >= attached.size() - PREFETCH_DISTANCE) {
            loadNextPage();
        }
    }
}
