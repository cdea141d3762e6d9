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
    }

    @Override
    public void onRefresh() {
    }

    /** Runs after the fragment's view is created and initialized. */
    public void onFragmentReady() {
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeHook();
    }

    /** Runs on every resume, after handleResume. */
    public void onResumeHook() {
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
        return false;
    }
}
