package com.dorrenia.wish.activity.settings.notifications;

import appconfig2.AppConfigManager;
import inject.MembersInjector;

public final class NotificationSettingsFragment_MembersInjector implements MembersInjector<NotificationSettingsFragment> {
    /**
     * Plain field assignment with no null check. appConfigManager must stay visible to this
     * package.
     */
    public static void injectField(final NotificationSettingsFragment notificationSettingsFragment, final AppConfigManager appConfigManager) {
        notificationSettingsFragment.appConfigManager = appConfigManager;
    }
}
