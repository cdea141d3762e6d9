/*
 * Activity for the change-email screen. It supplies the analytics page type and the action bar
 * title. It pairs ChangeEmailFragment as the UI fragment with ChangeEmailServiceFragment as the
 * service fragment, and the two reach each other through the base classes' run-with-fragment
 * helpers.
 */
package com.dorrenia.wish.activity.settings.changeemail;

import androidx.annotation.NonNull;

import analytics.AnalyticsTracker;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.activities.common.DrawerActivity;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;
import com.dorrenia.wish.ui.activities.common.UiFragment;

public class ChangeEmailActivity extends DrawerActivity {
    @NonNull
    @Override
    public AnalyticsTracker.PageType getPageType() {
        return AnalyticsTracker.PageType.CHANGE_EMAIL;
    }

    @NonNull
    @Override
    public String getActionBarTitle() {
        return getString(R.string.change_email_activity_get_string);
    }

    @NonNull
    @Override
    protected UiFragment createUiFragment() {
        return new ChangeEmailFragment();
    }

    @NonNull
    @Override
    protected ServiceFragment createServiceFragment() {
        return new ChangeEmailServiceFragment();
    }
}
