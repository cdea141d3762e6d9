/*
 * Reuses the notification settings screen for email. It extends NotificationSettingsActivity, so
 * it inherits that class's service fragment and its launch-source detection. It swaps the
 * analytics page type, the action bar title and the main fragment, which is built for the EMAIL
 * preference type instead of PUSH.
 */
package com.dorrenia.wish.activity.settings.notifications;

import analytics.AnalyticsTracker;
import analytics.EventLogger;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api.model.WishNotificationPreference;
import com.dorrenia.wish.ui.activities.common.UiFragment;

public class EmailSettingsActivity extends NotificationSettingsActivity {

    @Override
    @NonNull
    public AnalyticsTracker.PageType getPageType() {
        return AnalyticsTracker.PageType.EMAIL_NOTIFICATION_SETTINGS;
    }

    @Override
    @NonNull
    public String getActionBarTitle() {
        return getString(R.string.email_settings);
    }

    @Override
    @NonNull
    protected UiFragment createMainContentFragment() {
        // Logs the impression each time the main fragment is built, just before it is handed back
        // to the parent activity.
        EventLogger.logEventType(EventLogger.TrackingEvent.IMPRESSION_MOBILE_EMAIL_NOTIFICATION_SETTINGS);
        return NotificationSettingsFragment.newInstance(WishNotificationPreference.PreferenceType.EMAIL);
    }

}
