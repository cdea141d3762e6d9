package com.dorrenia.wish.ui.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A page that shows a spinner while its content loads, then the content, or an error text with a
 * retry on tap. The content comes from a LoadingPageManager (a layout resource, or a view) or from
 * a subclass.
 */
public class LoadingPageView extends FrameLayout {

    /** Supplies and reloads the page's content; every member has a default. */
    public interface LoadingPageManager {
        default int getLoadingContentLayoutResourceId() {
            return 0;
        }

        default View getLoadingContentDataBindingView() {
            return null;
        }

        default void onViewCreated(@NonNull View view) {
        }

        default boolean isRetryEnabled() {
            return true;
        }

        default void onRetry() {
        }

        default boolean hasContent() {
            return false;
        }

        /** Whether a divider is drawn below the page's content. */
        default boolean shouldShowDivider() {
            return true;
        }

        /** Retries when the page shows an error; true when it did. */
        default boolean retryLoading() {
            return false;
        }

        /** Loads the page's content again from the start. */
        default void onRefresh() {
        }

        /**
         * Sets the page's content up; setLoadingPageManager has already inflated it and handed it
         * to onViewCreated, so nothing is left to do.
         */
        default void setupLoadingContent() {
        }
    }

    /** Told when the page's state changes. */
    public interface Listener {
        default void onLoadingStart() {
        }

        default void onLoadingStop() {
        }

        /** Whether the page shows tabs of its own. */
        default boolean hasTabs() {
            return false;
        }

        default boolean isRefreshable() {
            return true;
        }

        /** Retries the page's current content; true when it did. */
        default boolean retryLoading() {
            return false;
        }

        /** Stops the page's running content while it is out of sight. */
        default void pauseFeed() {
        }
    }

    private enum State { LOADING, COMPLETE, ERRORED, EMPTY }

    private final ProgressBar progressBar;
    private final TextView errorView;
    private final TextView emptyView;
    @Nullable
    private SwipeRefreshLayout.OnChildScrollUpCallback canScrollUpCallback;
    private LoadingPageManager manager;
    private Listener listener;
    private View contentView;
    @Nullable
    private View footerView;
    private boolean loadMoreAvailable;
    private State state = State.LOADING;
    private boolean hideEmptyState;
    private boolean hideErrors;

    public LoadingPageView(@NonNull Context context) {
        this(context, null);
    }

    public LoadingPageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingPageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        errorView = new TextView(context);
        errorView.setText(com.dorrenia.wish.R.string.start_loading_error);
        errorView.setGravity(Gravity.CENTER);
        errorView.setOnClickListener(v -> reload());
        addView(errorView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        emptyView = new TextView(context);
        emptyView.setText(com.dorrenia.wish.R.string.loading_page_no_items);
        emptyView.setGravity(Gravity.CENTER);
        addView(emptyView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        applyState();
    }

    public void setLoadingPageManager(@Nullable LoadingPageManager manager) {
        this.manager = manager;
        if (manager != null && contentView == null) {
            View view = manager.getLoadingContentDataBindingView();
            int layout = manager.getLoadingContentLayoutResourceId();
            if (view == null && layout != 0) {
                view = LayoutInflater.from(getContext()).inflate(layout, this, false);
            }
            if (view != null) {
                setContentView(view);
                manager.onViewCreated(view);
            }
        }
    }

    /** The content shown once loading completes. */
    public void setContentView(@NonNull View view) {
        if (contentView != null) {
            removeView(contentView);
        }
        contentView = view;
        if (view.getParent() == null) {
            addView(view, 0);
        }
        applyState();
    }

    /** A view from that layout shown at the page's bottom with its content (such as a "continue shopping" button). */
    @NonNull
    public View setLoadingFooter(int layoutResId) {
        if (footerView != null) {
            removeView(footerView);
        }
        footerView = LayoutInflater.from(getContext()).inflate(layoutResId, this, false);
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        applyState();
        return footerView;
    }

    /** The content that shows is not all there is: a feed's next page can still be loaded. */
    public void markLoadMoreAvailable() {
        loadMoreAvailable = true;
    }

    public boolean isLoadMoreAvailable() {
        return loadMoreAvailable;
    }

    /** Tells a pull-to-refresh around this page whether the content can still scroll up. */
    public void setCanScrollUpListener(@Nullable SwipeRefreshLayout.OnChildScrollUpCallback callback) {
        canScrollUpCallback = callback;
    }

    /** With true, an empty page shows its content (such as a search landing) instead of the no-items text. */
    public void setHideEmptyState(boolean hide) {
        hideEmptyState = hide;
        applyState();
    }

    /** With true, a failed load shows the content as it is instead of the error text. */
    public void setHideErrors(boolean hide) {
        hideErrors = hide;
        applyState();
    }

    public void setListener(@Nullable Listener listener) {
        this.listener = listener;
    }

    public void showLoading() {
        state = State.LOADING;
        applyState();
        if (listener != null) listener.onLoadingStart();
    }

    public void markLoadingComplete() {
        state = State.COMPLETE;
        applyState();
        if (listener != null) listener.onLoadingStop();
    }

    public void hideLoading() {
        markLoadingComplete();
    }

    /** Shows the content as it is now; a page with nothing to load (a form) calls it once its views are set up. */
    public void refresh() {
        markLoadingComplete();
    }

    public void markLoadingErrored() {
        state = State.ERRORED;
        applyState();
        if (listener != null) listener.onLoadingStop();
    }

    public void markLoadingFailed() {
        markLoadingErrored();
    }

    /** The text the error state shows; retry says whether tapping it loads again. */
    public void setErrorMessage(@Nullable String message, boolean retry) {
        errorView.setText(message);
        errorView.setOnClickListener(retry ? v -> reload() : null);
    }

    public void showError() {
        markLoadingErrored();
    }

    /** Loading is over and the content shows. */
    public void showContent() {
        markLoadingComplete();
    }

    /** Loading is over and there is nothing to show: the no-items text shows in the content's place. */
    public void showEmptyState() {
        state = State.EMPTY;
        applyState();
        if (listener != null) listener.onLoadingStop();
    }

    public void showNoProducts() {
        showEmptyState();
    }

    /** Takes away the empty or error text, so the content shows again. */
    public void clearContent() {
        if (state == State.EMPTY || state == State.ERRORED) {
            state = State.COMPLETE;
            applyState();
        }
    }

    /** A page's action text (such as "view more") shows only beside loaded content. */
    public boolean isActionTextVisible() {
        return state == State.COMPLETE;
    }

    public boolean isLoading() {
        return state == State.LOADING;
    }

    public boolean isLoadingComplete() {
        return state == State.COMPLETE;
    }

    public boolean isShowingContent() {
        return state == State.COMPLETE && contentView != null;
    }

    /** Shows the spinner again and asks the manager to load. */
    public void reload() {
        showLoading();
        if (manager != null) {
            manager.onRetry();
        }
    }

    private void applyState() {
        progressBar.setVisibility(state == State.LOADING ? VISIBLE : GONE);
        boolean retry = manager == null || manager.isRetryEnabled();
        boolean showError = state == State.ERRORED && !hideErrors;
        boolean showEmpty = state == State.EMPTY && !hideEmptyState;
        errorView.setVisibility(showError ? VISIBLE : GONE);
        errorView.setClickable(retry);
        emptyView.setVisibility(showEmpty ? VISIBLE : GONE);
        if (contentView != null) {
            contentView.setVisibility(state != State.LOADING && !showError && !showEmpty ? VISIBLE : GONE);
        }
        if (footerView != null) {
            footerView.setVisibility(state == State.COMPLETE ? VISIBLE : GONE);
        }
    }
}
