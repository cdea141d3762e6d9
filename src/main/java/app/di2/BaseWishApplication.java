/*
 * Application base class that owns the app-level dependency component and injects the application
 * before any other startup work. The component manager holds a supplier that builds AppComponents
 * with this application as the context module, and generatedComponent forwards to that manager.
 * onCreate calls injectIfNeeded before super.onCreate, and the injected flag keeps injection to at
 * most one run per instance.
 */
package app.di2;

import android.app.Application;

import com.dorrenia.wish.application.main.WishApplication;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

public abstract class BaseWishApplication extends Application implements GeneratedComponentManager<Object> {

  private boolean injected = false;

  private final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(
          new ComponentSupplier() {
            @Override
            public Object get() {
              return AppComponents.builder().applicationContextModule(new ApplicationContextModule(BaseWishApplication.this)).build();
            }
          });

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final ApplicationComponentManager getComponentManager() {
    return componentManager;
  }

  protected void injectIfNeeded() {
    if (!injected) {
      // The flag is set before inject runs, so a reentrant call made during injection is skipped
      // instead of injecting twice.
      injected = true;
      ((ApplicationInjector) generatedComponent()).inject((WishApplication) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onCreate() {
    injectIfNeeded();
    super.onCreate();
  }
}
