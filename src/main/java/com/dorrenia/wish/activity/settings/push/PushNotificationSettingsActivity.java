/*
 * Push notification settings screen inside the drawer shell. It pairs a list UI fragment with a
 * service fragment that fetches and sends preferences, and it reports its own action bar title and
 * analytics page type.
 */
package com.dorrenia.wish.activity.settings.push;

import analytics.AnalyticsTracker;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.activities.common.DrawerActivity;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;
import com.dorrenia.wish.ui.activities.common.UiFragment;

public class PushNotificationSettingsActivity extends DrawerActivity {
    @Override
    protected UiFragment createUiFragment() {
        return new PushNotificationSettingsFragment();
    }

    @Override
    protected ServiceFragment createServiceFragment() {
        return new PushNotificationSettingsServiceFragment();
    }

    @Override
    public String getActionBarTitle() {
        return getString(R.string.title_activity_push_notification_settings);
    }

    @Override
    public AnalyticsTracker.PageType getPageType() {
        return AnalyticsTracker.PageType.PUSH_NOTIFICATION_SETTINGS;
    }
}
