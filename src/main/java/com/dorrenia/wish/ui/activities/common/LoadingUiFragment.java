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
        return loadingPageView;
    }

    @Nullable
    public LoadingPageView getLoadingPageView() {
        return loadingPageView;
    }

    @Override
    public void onRetry() {
        onRefresh();
    }
}
