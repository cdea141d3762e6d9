/*
 * Dagger factory that supplies the SessionManager from AppModule. get and direct callers share the
 * static method, which throws on null.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import session.SessionManager;

public final class ProviderB implements Factory<SessionManager> {

  @Override
  public SessionManager get() {
    return provideValue();
  }

  public static SessionManager provideValue() {
    return Preconditions.checkNotNull(AppModule.INSTANCE.provideSessionManager());
  }
}
