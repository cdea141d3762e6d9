/*
 * ViewPager adapter that builds one FeedTab per page. It keeps live tabs in pageViews, keyed by
 * position, and custom header views per position in customHeaders, so headers can be applied again
 * when a tab is recreated. Tab count, titles, ids, modes and the selected index all come from the
 * owning ProductFeedFragment. instantiateItem creates and registers a tab, and destroyItem
 * releases and forgets it. Lifecycle, edit mode, refresh, state saving and wishlist updates apply
 * to every live tab. Lookups by index go through getTabAt, which matches each tab's data index.
 */
package com.dorrenia.wish.activity.feed;

import analytics.EventLogger;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api.model.WishProduct;
import com.dorrenia.wish.api.model.WishWishlist;
import com.dorrenia.wish.api.model.WishlistFeedExtraInfo;
import com.dorrenia.wish.api.service.standalone.ProductFeedService;
import com.dorrenia.wish.ui.activities.common.DrawerActivity;
import com.dorrenia.wish.ui.loading.LoadingPageView;
import com.dorrenia.wish.ui.view.ViewDelegates;

import java.util.ArrayList;

public class ProductFeedPagerAdapter extends PagerAdapter implements ViewDelegates.EditModeListener {
    protected DrawerActivity activity;
    protected ProductFeedFragment fragment;
    /**
     * Holds only instantiated tabs. Entries are added in instantiateItem and removed in
     * destroyItem, so a position with no view has no entry.
     */
    private SparseArray<FeedTab> pageViews;
    /**
     * Headers are kept per position even while no tab exists there, so instantiateItem can attach
     * them again.
     */
    private SparseArray<ArrayList<FeedItemView>> customHeaders;
    /**
     * A value of -1 means no position is set. It is used only to choose the page icon.
     */
    private int currentPosition;

    public ProductFeedPagerAdapter(@NonNull DrawerActivity activity, @NonNull ProductFeedFragment fragment) {
        this.pageViews = new SparseArray<>();
        this.activity = activity;
        this.fragment = fragment;
        this.currentPosition = -1;
        this.customHeaders = new SparseArray<>();
    }

    public boolean scrollToTop() {
        // The app bar is expanded even when there is no current tab to scroll.
        fragment.setAppBarExpanded(true);
        if (getCurrentTab() == null) {
            return false;
        }
        getCurrentTab().scrollToTop();
        EventLogger.TrackingEvent.IMPRESSION_MOBILE_BACK_TO_TOP_TABBED_FEED.send();
        return true;
    }

    /**
     * Scrolls only when a current tab exists and its scroll Y is above 0. Otherwise it returns
     * false and nothing changes.
     */
    public boolean scrollTopIfScrolled() {
        return getCurrentTab() != null && getCurrentTab().getCurrentScrollY() > 0 && scrollToTop();
    }

    /**
     * Tabs are resumed first. Then every stored custom header is shown, including headers for
     * positions with no live tab.
     */
    public void onResume() {
        for(int i = 0; i < pageViews.size(); i++) {
            FeedTab feedTab = pageViews.valueAt(i);
            feedTab.resume();
        }
        for (int i = 0; i < customHeaders.size(); i++) {
            for (FeedItemView feedItem : customHeaders.valueAt(i)) {
                feedItem.onShown();
            }
        }
    }

    public void onPause() {
        for(int i = 0; i < pageViews.size(); i++) {
            FeedTab feedTab = pageViews.valueAt(i);
            feedTab.pause();
        }
        for (int i = 0; i < customHeaders.size(); i++) {
            for (FeedItemView feedItem : customHeaders.valueAt(i)) {
                feedItem.onHidden();
            }
        }
    }

    public void saveState(@NonNull Bundle outState) {
        for(int i = 0; i < pageViews.size(); i++) {
            FeedTab feedTab = pageViews.valueAt(i);
            Bundle bundle = feedTab.getSavedInstanceState();
            if(bundle != null){
                // The key comes from the fragment using the tab's data index. Tabs with no saved
                // bundle are skipped.
                outState.putBundle(fragment.getSavedStateKey(feedTab.getDataIndex()), bundle);
            }
        }
    }

    @Override
    public int getPageIcon(int position) {
        // Only the current position gets the icon; 0 means no icon.
        if(position == currentPosition) {
            return R.drawable.ic_wishlist_header_orange;
        }
        return 0;
    }

    public boolean isEditing() {
        FeedTab currentTab = getCurrentTab();
        if(currentTab != null) {
            return currentTab.isInEditMode();
        }
        return false;
    }

    public void resumeAll() {
        for(int i = 0; i < pageViews.size(); i++) {
            FeedTab feedTab = pageViews.valueAt(i);
            feedTab.resumeContent();
        }
    }

    public void releaseAll() {
        for(int i = 0; i < pageViews.size(); i++) {
            FeedTab feedTab = pageViews.valueAt(i);
            feedTab.releaseContent();
        }
    }

    public void refreshAllPages() {
        for(int i = 0; i < pageViews.size(); i++) {
            FeedTab feedTab = pageViews.valueAt(i);
            feedTab.resetContent();
        }
        // All live tabs are reset, but only the current tab is reloaded here.
        LoadingPageView page = getCurrentTab();
        if(page != null) {
            page.reload();
        }
    }

    public void refreshTab(int position) {
        FeedTab feedTab = getTabAt(position);
        if(feedTab != null) {
            feedTab.refresh();
        }
    }

    /**
     * Clears only this adapter's bookkeeping. Tabs already added to the container are neither
     * removed nor released here.
     */
    public void reset() {
        pageViews.clear();
        currentPosition = -1;
        customHeaders.clear();
    }

    public void setEditMode(boolean editMode) {
        for(int i = 0; i < pageViews.size(); i++) {
            FeedTab feedTab = pageViews.valueAt(i);
            feedTab.setEditModeEnabled(editMode);
        }
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Objects that are not FeedTabs are still removed from the container, but there is nothing
        // to release or forget for them.
        if(object instanceof FeedTab) {
            FeedTab feedTab = (FeedTab) object;
            feedTab.releaseContent();
            // Removes the entry by pager position, the same key that instantiateItem used.
            pageViews.remove(position);
        }
        container.removeView((View) object);
    }

    public void setCustomHeader(@NonNull FeedItemView customHeaderView, int position) {
        FeedTab feedTab = getTabAt(position);
        // Any earlier headers for this position are replaced by this single view.
        if(customHeaders.get(position) == null) {
            customHeaders.append(position, new ArrayList<>());
        } else {
            customHeaders.get(position).clear();
        }
        customHeaders.get(position).add(customHeaderView);
        if(feedTab != null) {
            feedTab.setCustomHeaderView(customHeaderView);
        }
    }

    public void setCustomHeaders(@NonNull ArrayList<FeedItemView> customHeaderViews, int position) {
        FeedTab feedTab = getTabAt(position);
        // append acts like put for an existing key, so this list replaces earlier ones. The
        // caller's list itself is stored, while the live tab gets a copy.
        customHeaders.append(position, customHeaderViews);
        if(feedTab != null) {
            feedTab.setCustomHeaderViews(new ArrayList<>(customHeaderViews));
        }
    }

    public FeedTab getCurrentTab() {
        // Returns null when the fragment's current index has no instantiated tab.
        return getTabAt(fragment.getCurrentIndex());
    }

    /**
     * Scans the live tabs and compares each data index, so the result does not depend on the
     * sparse-array key.
     */
    public FeedTab getTabAt(int index) {
        for(int i = 0; i < pageViews.size(); i++) {
            FeedTab feedTab = pageViews.valueAt(i);
            if(feedTab.getDataIndex() == index){
                return feedTab;
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        return fragment.getTabCount();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    public String getTabTitle(int position) {
        return fragment.getTabTitle(position);
    }

    @Override
    @NonNull
    public String getPageTitle(int position) {
        return fragment.getTabPageTitle(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Read before the tab is built so that a newly created tab for the selected page is marked
        // selected right away.
        int currentItem = fragment.getCurrentIndex();
        String title = fragment.getTabId(position);
        FeedTab tab = new FeedTab(position, activity, fragment, fragment.getTabMode(position), title);
        tab.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if(customHeaders.get(position) != null) {
            // Stored headers are copied into a list of plain views for the tab.
            ArrayList<View> header = new ArrayList<>();
            for (FeedItemView feedItem : customHeaders.get(position)) {
                header.add(feedItem);
            }
            tab.setCustomHeaderViews(header);
        }
        container.addView(tab);
        pageViews.put(position, tab);
        if(currentItem == position) {
            tab.onTabSelected();
        }
        return tab;
    }

    public boolean onBackPressed() {
        // Only the filtered feed handles back. Other feed types return false and leave the press
        // to the caller.
        if(fragment.getFeedType() != ProductFeedFragment.FeedType.FILTERED_FEED) {
            return false;
        }
        if(getCurrentTab() == null) {
            return scrollTopIfScrolled();
        }
        // The press is consumed only when the current tab is scrolled down; it then scrolls to the
        // top. At the top, or with no tab, the fallback returns false.
        if(getCurrentTab().getCurrentScrollY() > 0) {
            return scrollToTop();
        }
        return scrollTopIfScrolled();
    }

    public void setFeedData(int tab, @NonNull ArrayList<WishProduct> products, int totalCount, boolean hasMore, WishlistFeedExtraInfo extraInfo) {
        this.setFeedPageData(tab, products, totalCount, hasMore, extraInfo, null);
    }

    public void setFeedPageData(int tab, @NonNull ArrayList<WishProduct> products, int totalCount, boolean hasMore, WishlistFeedExtraInfo extraInfo, ProductFeedService.ExtraInfo maybeAnalyticsInfo) {
        // Data goes only to a live tab with that data index. When none exists, the page is
        // dropped.
        FeedTab feedTab = getTabAt(tab);
        if(feedTab != null) {
            feedTab.setFeedData(products, totalCount, hasMore, extraInfo);
        }
    }

    public void showCurrentTab() {
        FeedTab feedTab = getCurrentTab();
        if(feedTab != null) {
            feedTab.onTabSelected();
        }
    }

    @NonNull
    public ArrayList<WishProduct> getSelectedProducts2() {
        ArrayList<WishProduct> selectedProducts = new ArrayList<>();
        // Collects selections from live tabs only, so selections in destroyed tabs are not
        // included.
        for(int i = 0; i < pageViews.size(); i++) {
            FeedTab feedTab = pageViews.valueAt(i);
            selectedProducts.addAll(feedTab.getSelectedProducts());
        }

        return selectedProducts;
    }

    public void setWishlist2(@NonNull WishWishlist wishlist) {
        // Only tabs that exist now receive the wishlist; tabs created later do not get it from
        // here.
        for(int i = 0; i < pageViews.size(); i++) {
            FeedTab feedTab = pageViews.valueAt(i);
            feedTab.setWishlist(wishlist);
        }
    }
}
