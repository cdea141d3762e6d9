/*
 * Base fragment that hooks Hilt injection into the wishlist landing Compose fragment. Both
 * onAttach overloads build a component-aware context wrapper once and inject once through
 * WishlistLandingFragmentInjector. getContext returns that wrapper, and the layout inflater is
 * cloned onto a wrapper of its own, so lookups made from the fragment's views go through the
 * fragment's component. The component manager is created lazily behind a lock.
 */
package com.dorrenia.wish.ui.buoi.wishlist.page;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui.helpers2.PlainViewModel;

import com.dorrenia.wish.ui.arch.common.ComposeFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_WishlistLandingFragment<VIEW_MODEL extends PlainViewModel> extends ComposeFragment<VIEW_MODEL>
    implements GeneratedComponentManagerHolder {

  private ContextWrapper componentContext;

  /**
   * Set from the host context when the wrapper is built; if true, getContext returns the cached
   * wrapper even while detached.
   */
  private boolean disableGetContextFix;

  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // The second null check under the lock ensures only one manager is created when threads
        // race on first use.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    // Set before the call, so a repeat call from the other onAttach overload does nothing.
    if (!injected) {
      injected = true;
      ((WishlistLandingFragmentInjector) generatedComponent()).inject((WishlistLandingFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater gets a wrapper of its own built from the inflater, separate from
    // componentContext.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  private void ensureComponentContext() {
    if (componentContext == null) {
      // Built only once, so later attaches reuse the same wrapper; this is why onAttach(Activity)
      // checks that the activity still matches.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedCtx = componentContext;
    Preconditions.checkState(wrappedCtx == null || FragmentComponentManager.findActivity(wrappedCtx) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    inject();
  }
}
