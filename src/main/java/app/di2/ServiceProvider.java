/*
 * Dagger factory that returns the Tracker.Builder from AppModule.provideTracker, failing fast on
 * null. It takes no upstream providers.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import tracking.Tracker;

public final class ServiceProvider implements Factory<Tracker.Builder> {

  @Override
  public Tracker.Builder get() {
    return provideService();
  }

  public static Tracker.Builder provideService() {
    return Preconditions.checkNotNull(AppModule.INSTANCE.provideTracker());
  }
}
