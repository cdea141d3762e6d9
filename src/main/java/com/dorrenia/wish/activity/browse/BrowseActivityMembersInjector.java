/*
 * Fills a BrowseActivity's two dependency fields from providers held since construction.
 * injectMembers asks each provider for a value and hands it to a static setter, which writes the
 * activity field directly. This needs those fields to be reachable from this package.
 */
package com.dorrenia.wish.activity.browse;

import appconfig2.AppConfigManager;

import com.dorrenia.wish.business.inappupdate.InAppUpdateManager;

public final class BrowseActivityMembersInjector implements dagger.MembersInjector<BrowseActivity> {
   private final javax.inject.Provider<InAppUpdateManager> inAppUpdateManagerProvider;
   private final javax.inject.Provider<AppConfigManager> appConfigManagerProvider;

   public BrowseActivityMembersInjector(javax.inject.Provider<InAppUpdateManager> inAppUpdateManagerProvider,
         javax.inject.Provider<AppConfigManager> appConfigManagerProvider) {
      this.inAppUpdateManagerProvider = inAppUpdateManagerProvider;
      this.appConfigManagerProvider = appConfigManagerProvider;
   }

   @Override
   public void injectMembers(BrowseActivity instance) {
      // Each call asks the providers for new values. The update manager is always set before the
      // config manager.
      injectInAppUpdateManager(instance, inAppUpdateManagerProvider.get());
      injectAppConfigManager(instance, appConfigManagerProvider.get());
   }

   /**
    * The static form lets a caller that already holds a value set the field without a provider.
    */
   public static void injectInAppUpdateManager(BrowseActivity activity, InAppUpdateManager inAppUpdateManager) {
      activity.inAppUpdateManager = inAppUpdateManager;
   }

   public static void injectAppConfigManager(BrowseActivity activity, AppConfigManager appConfigManager) {
      activity.appConfigManager = appConfigManager;
   }
}
