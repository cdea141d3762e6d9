package com.dorrenia.wish.ui.activities.common;

/**
 * A screen that takes the whole window: no toolbar and no bottom navigation.
 */
public abstract class FullScreenActivity extends BaseActivity {
    @Override
    protected boolean hasActionBar() {
        return false;
    }
}
