package app.di2;

import android.app.Application;

import app.attrs.AppContextHolder;
import factories.ObjectParser;
import factories.Preconditions;

public final class ApplicationProvider implements ObjectParser<AppContextHolder> {
  /**
   * Builds the settings holder from the Application. The result passes through
   * Preconditions.checkNotNull before it is returned.
   */
  public static AppContextHolder provideAppSettings(Application application) {
    return Preconditions.checkNotNull(AppModule.INSTANCE.provideAppHelper(application));
  }
}
