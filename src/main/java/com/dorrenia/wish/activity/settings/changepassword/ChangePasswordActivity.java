/*
 * Sets up the change-password screen inside the drawer layout. It gives the analytics page type
 * and the action bar title, and creates the form fragment along with the service fragment that the
 * form calls to submit the change.
 */
package com.dorrenia.wish.activity.settings.changepassword;

import androidx.annotation.NonNull;

import analytics.AnalyticsTracker;
import analytics.events.ScreenId;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.activities.common.DrawerActivity;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;
import com.dorrenia.wish.ui.activities.common.UiFragment;

public class ChangePasswordActivity extends DrawerActivity {

    @NonNull
    @Override
    public AnalyticsTracker.PageType getPageType() {
        return AnalyticsTracker.PageType.CHANGE_PASSWORD;
    }

    @NonNull
    @Override
    public String getActionBarTitle() {
        return getString(R.string.change_password_drawer_title);
    }

    @NonNull
    @Override
    protected UiFragment createUiFragment() {
        return new ChangePasswordFragment();
    }

    @NonNull
    @Override
    protected ServiceFragment createServiceFragment() {
        return new ChangePasswordServiceFragment();
    }

    @NonNull
    @Override
    public ScreenId getHelpSection() {
        // Help opens the reset-password section, not one named after change-password.
        return ScreenId.RESET_PASSWORD;
    }
}
