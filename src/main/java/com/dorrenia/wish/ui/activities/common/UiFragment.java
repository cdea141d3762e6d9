package com.dorrenia.wish.ui.activities.common;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A screen's visible content, added by its activity under the tag "FragmentTagMainContent". Once
 * its view exists it is initialized (first time) and refreshed, and then told it is ready.
 */
public abstract class UiFragment<A extends BaseActivity> extends BaseFragment<A> {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refresh();
        onFragmentReady();
        onLoadContent();
    }

    /** Runs once the view is ready, to start the content's first load. */
    public void onLoadContent() {
    }

    /** Sends the content's request; a fragment that loads its content overrides it. */
    public void startLoading() {
    }

    @Override
    public void onRefresh() {
        handleReload();
    }

    /** Runs on every refresh, after the first one has initialized the fragment. */
    public void handleReload() {
    }

    /** Runs after the fragment's view is created and initialized. */
    public void onFragmentReady() {
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeContent();
        onResumeHook();
        if (!isHidden()) {
            onBecomeVisible();
        }
    }

    @Override
    public void onPause() {
        pauseContent();
        super.onPause();
    }

    /** Pauses the content (videos, timers) while the fragment is not in front. */
    public void pauseContent() {
    }

    /** Brings back what pauseContent paused; runs on every resume. */
    public void resumeContent() {
    }

    /** Runs on every resume, after handleResume. */
    public void onResumeHook() {
    }

    /** Runs on every resume while the fragment is not hidden. */
    public void onBecomeVisible() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onFragmentHidden();
            clearRootInsets();
        } else {
            onFragmentVisible();
            onFragmentShown();
            applyRootInsets();
        }
    }

    /** Runs, after onFragmentVisible, when the hidden fragment is shown again. */
    public void onFragmentShown() {
    }

    /** Takes the fragment's root out of the window's insets while it is hidden. */
    public void clearRootInsets() {
    }

    /** Gives the fragment's root the window's insets again when it is shown. */
    public void applyRootInsets() {
    }

    /** Runs when the fragment is hidden. */
    public void onFragmentHidden() {
    }

    /** Runs when the hidden fragment is shown again. */
    public void onFragmentVisible() {
    }

    @Override
    public void onStart() {
        super.onStart();
        restoreImages();
    }

    @Override
    public void onStop() {
        releaseImages();
        super.onStop();
    }

    /** Frees images while the fragment is not visible. */
    public void releaseImages() {
    }

    /** Brings back what releaseImages freed. */
    public void restoreImages() {
    }

    /** Back press; true when the fragment handled it. */
    public boolean onBackPressed() {
        return handleBackPressed();
    }

    /** The screens' name for onBackPressed: true when the fragment handled the back press. */
    public boolean handleBackPressed() {
        return false;
    }
}
