/*
 * Supplies the app config manager to a NotificationSettingsFragment for Dagger. injectMembers
 * takes a value from the provider on each call and passes it to the static injectField.
 * injectField writes the fragment's field directly and can also be called without a provider.
 */
package com.dorrenia.wish.activity.settings.notifications;

import appconfig2.AppConfigManager;
import dagger.MembersInjector;

public final class NotificationSettingsFragment_MembersInjector implements MembersInjector<NotificationSettingsFragment> {
    private final javax.inject.Provider<AppConfigManager> appConfigManagerProvider;

    public NotificationSettingsFragment_MembersInjector(javax.inject.Provider<AppConfigManager> appConfigManagerProvider) {
        this.appConfigManagerProvider = appConfigManagerProvider;
    }

    @Override
    public void injectMembers(NotificationSettingsFragment instance) {
        injectField(instance, appConfigManagerProvider.get());
    }

    public static void injectField(final NotificationSettingsFragment notificationSettingsFragment, final AppConfigManager appConfigManager) {
        notificationSettingsFragment.appConfigManager = appConfigManager;
    }
}
