/*
 * Hosts the account settings page in the drawer shell, supplying its section, title, toolbar color
 * and analytics page. Unlike the main settings activity, it also creates an
 * AccountSettingsServiceFragment. The account list hands log-out and delete-account work to that
 * fragment through runWithServiceFragment.
 */
package com.dorrenia.wish.activity.settings.accountsettings;

import androidx.annotation.NonNull;

import analytics.AnalyticsTracker;
import analytics.events.ScreenId;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.activities.common.DrawerActivity;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;
import com.dorrenia.wish.ui.activities.common.UiFragment;

public class AccountSettingsActivity extends DrawerActivity {
    @Override
    public @NonNull AnalyticsTracker.PageType getDrawerSection() {
        return AnalyticsTracker.PageType.ACCOUNT_SETTINGS;
    }

    @Override
    public @NonNull String getTitleText() {
        return getString(R.string.account_settings_activity_get_string);
    }

    @Override
    protected @NonNull UiFragment createContentFragment() {
        return new AccountSettingsFragment();
    }

    @Override
    public int getToolbarColor() {
        return getResources().getColor(R.color.get_color);
    }

    @Override
    protected @NonNull ServiceFragment createServiceFragment() {
        return new AccountSettingsServiceFragment();
    }

    @Override
    public @NonNull ScreenId getAnalyticsPage() {
        return ScreenId.ACCOUNT_SETTINGS;
    }
}
