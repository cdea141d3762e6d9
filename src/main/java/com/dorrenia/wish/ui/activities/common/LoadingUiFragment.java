package com.dorrenia.wish.ui.activities.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrenia.wish.ui.loading.LoadingPageView;

/**
 * A UiFragment whose view is a LoadingPageView: it shows a spinner until the fragment marks its
 * content loaded, and the content is the layout or view that the fragment supplies as the page's
 * manager.
 */
public abstract class LoadingUiFragment<A extends BaseActivity> extends UiFragment<A>
        implements LoadingPageView.LoadingPageManager {
    private LoadingPageView loadingPageView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        loadingPageView = new LoadingPageView(inflater.getContext());
        loadingPageView.setLoadingPageManager(this);
        loadingPageView.setListener(new LoadingPageView.Listener() {
            @Override
            public void onLoadingStart() {
                LoadingUiFragment.this.onLoadingStart();
            }

            @Override
            public void onLoadingStop() {
                LoadingUiFragment.this.onLoadingStop();
            }
        });
        return loadingPageView;
    }

    /** The loading page started loading. */
    public void onLoadingStart() {
    }

    /** The loading page stopped loading: its content, an error or an empty state is shown. */
    public void onLoadingStop() {
    }

    @Nullable
    public LoadingPageView getLoadingPageView() {
        return loadingPageView;
    }

    /** Nothing to set up beyond the loading page; subclasses with their own setup override it. */
    @Override
    protected void initialize() {
    }

    @Override
    public void onRetry() {
        onReload();
    }

    /** Loads the page again after a failure. */
    public void onReload() {
        onRefresh();
    }

    /** The loading page's content view is inflated. */
    @Override
    public void onViewCreated(@NonNull View view) {
        setupViews(view);
    }

    /** Finds and sets up the views of the page's content. */
    public void setupViews(@NonNull View rootView) {
    }

    /** Whether the page shows its header above the content. */
    public boolean isHeaderVisible() {
        return false;
    }

    /** Whether the screen keeps its toolbar over this page. */
    public boolean shouldShowToolbar() {
        return true;
    }
}
