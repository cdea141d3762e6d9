package app.di2;

import com.dorrenia.wish.activity.mediaviewer.VideoSessionTracker;
import com.dorrenia.wish.application.main.WishApplication;

import appconfig2.AppConfigManager;
import app.attrs.AppContextHolder;
import app.attrs.RemoteConfigInitializer;
import members.MembersInjector;

/**
 * Declared as a MembersInjector, but here it offers only static methods. Each one forwards a
 * single dependency to one WishApplication setter.
 */
public final class WishApplicationBinder implements MembersInjector<WishApplication> {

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
    wishApplication.setSessionManager(remoteConfig);
  }

  public static void bindFourthModule(WishApplication wishApplication,
      VideoSessionTracker mediaViewer) {
    wishApplication.setMediaViewer(mediaViewer);
  }
}
