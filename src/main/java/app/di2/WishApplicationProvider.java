/*
 * Dagger factory that yields the WishApplication from the bound Application via
 * AppModule.provideWishApplication, rejecting a null result.
 */
package app.di2;

import android.app.Application;

import com.dorrenia.wish.application.main.WishApplication;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class WishApplicationProvider implements Factory<WishApplication> {

  private final Provider<Application> value1Provider;

  public WishApplicationProvider(Provider<Application> value1Provider) {
    this.value1Provider = value1Provider;
  }

  @Override
  public WishApplication get() {
    // The Application is read from its provider on each get and passed to the static method, which
    // direct callers can also use without a factory instance.
    return provideWishApplication(value1Provider.get());
  }

  public static WishApplication provideWishApplication(Application application) {
    return Preconditions.checkNotNull(AppModule.INSTANCE.provideWishApplication(application));
  }
}
