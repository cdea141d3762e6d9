/*
 * A loading page for one product on the product details screen that ties itself to a PagePresenter
 * handling scrolling for that page. setup supplies the product, page index and fragment, creates
 * the presenter, registers this view as its own loading manager and starts loading when enabled.
 * Scroll, resume, detach and scroller-attach calls are then forwarded to the presenter, so they
 * need setup to have run first. Subclasses supply the scroll position, first item position and
 * loading content layout.
 */
package com.dorrenia.wish.activity.productdetails;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.dorrenia.wish.api.model.WishProduct;
import com.dorrenia.wish.ui.loading.LoadingPageView;

import pager.PagePresenter;
import pager.PageView;
import pager.ScrollablePage;

public abstract class ProductDetailsPageView
        extends LoadingPageView implements PageView, ScrollablePage, LoadingPageView.LoadingPageManager {
    protected int index;
    /**
     * Null until setup creates it.
     */
    protected PagePresenter scrollController;
    protected WishProduct product;
    protected ProductDetailsFragment productDetailsFragment;
    protected View headerView;
    protected View footerView;

    public ProductDetailsPageView(final Context context) {
        this(context, null);
    }

    public ProductDetailsPageView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductDetailsPageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        // initialize is called from this constructor, so a subclass override runs before that
        // subclass's own field initializers.
        this.initialize();
    }

    protected void initialize() {
    }

    @Override
    public boolean isScrollable() {
        return false;
    }

    @Override
    public boolean isLoadingEnabled() {
        return true;
    }

    @Override
    public abstract int getCurrentScrollY();

    public abstract int getFirstItemPosition();

    @Override
    public abstract int getLoadingContentLayoutResourceId();

    @Override
    public void handleReload() {
    }

    public void onPageScrolled2(final int firstVisibleItem, final int visibleItemCount) {
        this.scrollController.onScroll(firstVisibleItem, visibleItemCount);
    }

    // Sizes the footer to match the height reported by the fragment.
    public void resizeFooter() {
        final int footerHeight = this.productDetailsFragment.getFooterHeight();
        // Needs setup to have set the fragment; without a footer view the reported height is
        // fetched but nothing is resized.
        if (this.footerView != null) {
            final ViewGroup.LayoutParams params = this.footerView.getLayoutParams();
            params.height = footerHeight;
            this.footerView.setLayoutParams(params);
        }
    }

    @Override
    public void postOnDelayed(final Runnable runnable, final int delay) {
        this.postDelayed(runnable, delay);
    }

    @Override
    public void setHeaderView(final View headerView) {
        this.headerView = headerView;
    }

    public int getIndex() {
        return this.index;
    }

    @Override
    public void onResumePage() {
        this.scrollController.resume();
    }

    /**
     * The presenter is built with the fragment, this page and the index, and this view is
     * registered as its loading manager before loading starts. Loading starts only when
     * isLoadingEnabled is true, which it is here unless a subclass overrides it.
     */
    public void setup(final WishProduct product, final int index, final ProductDetailsFragment f) {
        this.product = product;
        this.index = index;
        this.productDetailsFragment = f;
        this.scrollController = new PagePresenter(f, this, this.index);
        this.setLoadingPageManager(this);
        if (this.isLoadingEnabled()) {
            this.startLoading();
        }
    }

    protected void setupScroller(final View scrollView) {
        this.scrollController.attachScroller(scrollView);
    }

    @Override
    public void onDetachPage() {
        this.scrollController.detach();
    }
}
