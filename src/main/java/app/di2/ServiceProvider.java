package app.di2;

import factories.ObjectParser;
import factories.Preconditions;
import tracking.Tracker;

public final class ServiceProvider implements ObjectParser<Tracker.Builder> {

  /**
   * Yields a Tracker.Builder rather than a Tracker, taking no inputs.
   */
  public static Tracker.Builder provideService() {
    return Preconditions.checkNotNull(AppModule.INSTANCE.provideTracker());
  }
}
