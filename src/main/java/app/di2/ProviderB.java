package app.di2;

import factories.ObjectParser;
import factories.Preconditions;
import session.SessionManager;

public final class ProviderB implements ObjectParser<SessionManager> {

  /**
   * Takes no inputs, and the SessionManager comes straight from AppModule.
   */
  public static SessionManager provideValue() {
    return Preconditions.checkNotNull(AppModule.INSTANCE.provideSessionManager());
  }
}
