package com.dorrenia.wish.ui.activities.common;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * A screen that takes the whole window: no toolbar and no bottom navigation.
 */
public abstract class FullScreenActivity extends BaseActivity {
    @Override
    protected boolean hasActionBar() {
        return !shouldUseDefaultLayout();
    }

    /** Whether the screen keeps the full-screen layout; false gives it the toolbar of the other screens. */
    protected boolean shouldUseDefaultLayout() {
        return true;
    }

    @Override
    protected void handleOnCreate(@Nullable Bundle savedInstanceState) {
        super.handleOnCreate(savedInstanceState);
        onActivityCreated(savedInstanceState);
    }

    /** Runs once the screen's fragments are in place. */
    protected void onActivityCreated(@Nullable Bundle savedInstanceState) {
    }

    /** Whether a swipe from the edge closes the screen. */
    protected boolean isSwipeBackEnabled() {
        return true;
    }
}
