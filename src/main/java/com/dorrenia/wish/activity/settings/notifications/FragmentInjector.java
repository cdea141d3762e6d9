/*
 * Declares the hook that fills in a NotificationSettingsFragment's dependencies.
 */
package com.dorrenia.wish.activity.settings.notifications;

public interface FragmentInjector {
    void inject(NotificationSettingsFragment notificationSettingsFragment);
}
