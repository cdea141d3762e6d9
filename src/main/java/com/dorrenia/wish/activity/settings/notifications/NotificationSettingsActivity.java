/*
 * Hosts the push notification settings screen on a drawer activity. It pairs a
 * NotificationSettingsFragment for PUSH preferences with a NotificationSettingsServiceFragment.
 * Before returning the service fragment, it tags it with the launch source, judged from the
 * starting intent.
 */
package com.dorrenia.wish.activity.settings.notifications;

import android.content.Intent;

import analytics.AnalyticsTracker;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api.model.WishNotificationPreference;
import com.dorrenia.wish.ui.activities.common.DrawerActivity;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;
import com.dorrenia.wish.ui.activities.common.UiFragment;

public class NotificationSettingsActivity extends DrawerActivity {

    @Override
    @NonNull
    public AnalyticsTracker.PageType getPageType() {
        return AnalyticsTracker.PageType.NOTIFICATION_SETTINGS;
    }

    @Override
    @NonNull
    public String getActionBarTitle() {
        return getString(R.string.notification_settings);
    }

    @Override
    @NonNull
    protected UiFragment createMainContentFragment() {
        return NotificationSettingsFragment.newInstance(WishNotificationPreference.PreferenceType.PUSH);
    }

    @NonNull
    @Override
    protected ServiceFragment createServiceFragment() {
        NotificationSettingsServiceFragment serviceFragment = new NotificationSettingsServiceFragment();
        NotificationSettingsServiceFragment.Source source = NotificationSettingsServiceFragment.Source.UNKNOWN;
        Intent intent = getIntent();
        // An ACTION_MAIN intent takes precedence over a deeplink extra, and an intent with neither
        // stays UNKNOWN. For example, an intent with no action but an ExtraSourceDeeplinkUri extra
        // yields DEEPLINK.
        if (Intent.ACTION_MAIN.equals(intent.getAction())) {
            source = NotificationSettingsServiceFragment.Source.EXTERNAL;
        } else if (intent.getParcelableExtra("ExtraSourceDeeplinkUri") != null) {
            source = NotificationSettingsServiceFragment.Source.DEEPLINK;
        }
        serviceFragment.setSource(source);

        return serviceFragment;
    }

}
