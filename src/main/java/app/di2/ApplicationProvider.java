/*
 * Dagger factory that turns the bound Application into an AppContextHolder by delegating to
 * AppModule.
 */
package app.di2;

import android.app.Application;

import app.attrs.AppContextHolder;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ApplicationProvider implements Factory<AppContextHolder> {

  private final Provider<Application> applicationProvider;

  public ApplicationProvider(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AppContextHolder get() {
    // Reads the Application from its provider on every call and sends it through the same static
    // path that direct callers use.
    return provideAppSettings(applicationProvider.get());
  }

  public static AppContextHolder provideAppSettings(Application application) {
    // checkNotNull throws a NullPointerException if AppModule returns null, so a null holder never
    // reaches a consumer.
    return Preconditions.checkNotNull(AppModule.INSTANCE.provideAppHelper(application));
  }
}
