/*
 * Opens the notification settings screen for the SMS preference type, reusing
 * NotificationSettingsActivity with only the content fragment, page type and title replaced.
 * Building the content fragment also logs an impression event. The page type, the event and the
 * title are the ones named for email notification settings and for SMS and email settings.
 */
package com.dorrenia.wish.activity.settings.notifications;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api.model.WishNotificationPreference;
import com.dorrenia.wish.ui.activities.common.UiFragment;

import analytics.AnalyticsTracker;
import analytics.EventLogger;

public class SmsSettingsActivity extends NotificationSettingsActivity {
    @Override
    protected @NonNull UiFragment createMainContentFragment() {
        EventLogger.logEventType(EventLogger.TrackingEvent.IMPRESSION_MOBILE_EMAIL_NOTIFICATION_SETTINGS);
        return NotificationSettingsFragment.newInstance(WishNotificationPreference.PreferenceType.SMS);
    }

    @Override
    public @NonNull AnalyticsTracker.PageType getPageViewType() {
        return AnalyticsTracker.PageType.EMAIL_NOTIFICATION_SETTINGS;
    }

    @Override
    public @NonNull String getActionBarTitle() {
        return getString(R.string.sms_and_email_settings);
    }
}
