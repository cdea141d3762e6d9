/*
 * Performs member injection for WishApplication by pulling four dependencies from their providers
 * and handing each to a setter on the instance. injectMembers runs in a fixed order:
 * AppConfigManager, AppContextHolder, RemoteConfigInitializer, then VideoSessionTracker. The
 * static bind methods let a single member be set without a binder instance.
 */
package app.di2;

import com.dorrenia.wish.activity.mediaviewer.VideoSessionTracker;
import com.dorrenia.wish.application.main.WishApplication;

import appconfig2.AppConfigManager;
import app.attrs.AppContextHolder;
import app.attrs.RemoteConfigInitializer;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Each static method forwards a single dependency to one WishApplication setter; injectMembers
 * applies all four from their providers.
 */
public final class WishApplicationBinder implements MembersInjector<WishApplication> {
  /**
   * The field names do not follow the setters: trackerProvider supplies setTracker with an
   * AppConfigManager, appSettingsProvider feeds setConfigStore, remoteConfigProvider feeds
   * setSessionManager, and mediaViewerProvider feeds setMediaViewer.
   */
  private final Provider<AppConfigManager> trackerProvider;
  private final Provider<AppContextHolder> appSettingsProvider;
  private final Provider<RemoteConfigInitializer> remoteConfigProvider;
  private final Provider<VideoSessionTracker> mediaViewerProvider;

  public WishApplicationBinder(Provider<AppConfigManager> trackerProvider,
      Provider<AppContextHolder> appSettingsProvider,
      Provider<RemoteConfigInitializer> remoteConfigProvider,
      Provider<VideoSessionTracker> mediaViewerProvider) {
    this.trackerProvider = trackerProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.mediaViewerProvider = mediaViewerProvider;
  }

  @Override
  public void injectMembers(WishApplication instance) {
    // Each get runs just before its setter. If the third provider throws, the first two members
    // are already set and the fourth never is.
    bindFirstModule(instance, trackerProvider.get());
    bindSecondModule(instance, appSettingsProvider.get());
    bindThirdModule(instance, remoteConfigProvider.get());
    bindFourthModule(instance, mediaViewerProvider.get());
  }

  public static void bindFirstModule(WishApplication wishApplication,
      AppConfigManager tracker) {
    wishApplication.setTracker(tracker);
  }

  public static void bindSecondModule(WishApplication wishApplication,
      AppContextHolder appSettings) {
    wishApplication.setConfigStore(appSettings);
  }

  public static void bindThirdModule(WishApplication wishApplication,
      RemoteConfigInitializer remoteConfig) {
    // The RemoteConfigInitializer goes into setSessionManager, so match on the type, not on the
    // setter's name.
    wishApplication.setSessionManager(remoteConfig);
  }

  public static void bindFourthModule(WishApplication wishApplication,
      VideoSessionTracker mediaViewer) {
    wishApplication.setMediaViewer(mediaViewer);
  }
}
