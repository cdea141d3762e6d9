/*
 * Full-screen host for a text viewer fragment. The title and body text come from string extras on
 * the launching intent, stored under ARG_TITLE and ARG_CONTENT, and the fragment reads the body
 * through getExtraContent.
 */
package com.dorrenia.wish.activity.textviewer;

import android.os.Bundle;

import analytics.AnalyticsTracker;

import com.dorrenia.wish.ui.activities.common.FullScreenActivity;
import com.dorrenia.wish.ui.activities.common.UiFragment;

public class TextViewerActivity extends FullScreenActivity {
    public static final String ARG_CONTENT = "ExtraContent";
    public static final String ARG_TITLE = "ExtraTitle";

    @Override
    protected void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
    }

    @Override
    protected UiFragment createMainContentFragment() {
        return new TextViewerFragment();
    }

    @Override
    public AnalyticsTracker.PageType getPageViewType() {
        return AnalyticsTracker.PageType.TEXT_VIEWER;
    }

    @Override
    public String getActionBarTitle() {
        // getStringExtra returns null when the launching intent has no title extra.
        return getIntent().getStringExtra(ARG_TITLE);
    }

    protected String getExtraContent() {
        return getIntent().getStringExtra(ARG_CONTENT);
    }
}
