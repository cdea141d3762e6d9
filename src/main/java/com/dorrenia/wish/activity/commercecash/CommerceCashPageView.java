package com.dorrenia.wish.activity.commercecash;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.loading.LoadingPageView;

import pager.PageView;

/**
 * One page of the commerce cash pager: a scrolling column of rows under the screen's shared header,
 * with the loading, error and retry states of a loading page. Its scrolling moves the header.
 */
public abstract class CommerceCashPageView extends LoadingPageView
        implements PageView, LoadingPageView.LoadingPageManager {

    protected int position;
    @Nullable protected CommerceCashFragment fragment;
    @Nullable protected CommerceCashPageScrollListener scrollListener;
    @Nullable protected ScrollView scrollView;
    @Nullable protected LinearLayout itemsView;

    public CommerceCashPageView(@NonNull Context context) {
        super(context);
    }

    /** Called each time the pager (re)attaches the page; the content is built the first time. */
    public void setup(int position, @NonNull CommerceCashFragment fragment) {
        this.position = position;
        this.fragment = fragment;
        scrollListener = new CommerceCashPageScrollListener(fragment, this, position);
        setLoadingPageManager(this);
        if (scrollView != null) {
            scrollListener.attachScroller(scrollView);
        }
    }

    @Override
    public int getLoadingContentLayoutResourceId() {
        return R.layout.commerce_cash_page;
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        scrollView = view.findViewById(R.id.commerce_cash_page_scroller);
        itemsView = view.findViewById(R.id.commerce_cash_page_items);
        // The rows start below the shared header, which lies over the pager.
        if (fragment != null) {
            itemsView.setPadding(0, fragment.getHeaderHeight(), 0, 0);
        }
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollListener != null) {
                    scrollListener.onScroll(scrollY, scrollY - oldScrollY);
                }
                onPageScrolled(scrollY);
            }
        });
        if (scrollListener != null) {
            scrollListener.attachScroller(scrollView);
        }
    }

    /** Hook for pages that react to their own scrolling (the history loads its next events). */
    protected void onPageScrolled(int scrollY) {
    }

    /** Keeps this page in line with the header after another page moved it by offset pixels. */
    public void setScrollOffset(int offset) {
        if (scrollView != null) {
            scrollView.scrollBy(0, -offset);
        }
    }

    /** Shows the page's data again, or the error state while it has none. */
    public abstract void refresh();

    @Override
    public void trackImpression() {
    }

    @Override
    public void resume() {
        if (scrollListener != null) {
            scrollListener.resume();
        }
    }
}
