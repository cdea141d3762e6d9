/*
 * Base activity that hooks Hilt injection into the wishlist landing activity. Injection runs once,
 * from a listener registered in the constructor that fires when a context becomes available.
 * onCreate and onDestroy then set up and clear the saved state handle holders, but only when the
 * application itself is a Hilt component manager. The component manager is built lazily on first
 * use.
 */
package com.dorrenia.wish.ui.buoi.wishlist.page;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import app.ui.helpers2.LoginGuardViewModel;

import com.dorrenia.wish.ui.arch.common.CommonActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_WishlistLandingActivity<VIEW_MODEL extends LoginGuardViewModel> extends CommonActivity<VIEW_MODEL>
    implements GeneratedComponentManagerHolder {

  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  Hilt_WishlistLandingActivity() {
    // Registered in the constructor so the listener is already in place when the context becomes
    // available.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * Does nothing unless the application is a Hilt component manager; onDestroy then skips clear.
   */
  private void injectIfNeeded() {
    if (getApplication() instanceof GeneratedComponentManager) {
      componentManager().initSavedStateHandleHolders();
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // Double-checked lock on the volatile field, so concurrent first calls still create only
        // one manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    // The flag turns any repeat call into a no-op.
    if (!injected) {
      injected = true;
      ((WishlistLandingActivityInjector) generatedComponent()).inject((WishlistLandingActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so view models can be built from the Hilt graph.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectIfNeeded();
  }

  @Override
  protected void onDestroy() {
    // Runs after the base teardown. It is skipped when the holders were never set up.
    super.onDestroy();
    if (getApplication() instanceof GeneratedComponentManager) {
      componentManager().clearSavedStateHandleHolders();
    }
  }
}
