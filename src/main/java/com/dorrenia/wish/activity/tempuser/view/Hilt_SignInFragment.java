/*
 * Sets up a plain AndroidX fragment so that its SignInFragment subclass is field-injected through
 * Hilt. Both onAttach overloads wrap the host context once and then call inject, which takes the
 * component from a lazily created FragmentComponentManager and passes the subclass to it.
 * getContext, the layout inflater and the default view-model factory are replaced by wrapped
 * versions tied to the same component. The injected flag and the cached wrapper make repeated
 * attach calls do nothing further.
 */
package com.dorrenia.wish.activity.tempuser.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import tempuser.injection.SignInFragmentInjector;

/**
 * A fragment that extends {@link Fragment}. Hilt base class for {@link SignInFragment} that sets up
 * its context, component manager and injection.
 */
public abstract class Hilt_SignInFragment extends Fragment implements GeneratedComponentManagerHolder
{
  private ContextWrapper contextWrapper;
  
  /**
   * Only becomes true after initializeContext has stored a wrapper, so getContext never wraps a
   * null context because of it.
   */
  private boolean isHiltContext;
  
  private volatile FragmentComponentManager componentManager;
  
  private final Object lock = new Object();
  
  private boolean injected = false;
  
  /**
   * Package-private, so only classes in this package can extend this one.
   */
  Hilt_SignInFragment() {
  }
  
  private void initializeContext() {
    if (contextWrapper == null) {
      // Uses super.getContext() to avoid recursing through the overridden getContext while the
      // wrapper is unset.
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      isHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }
  
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
  
  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the lock is taken only while no manager exists yet.
    if(componentManager == null) {
      synchronized (lock){
        if(componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }
  
  /**
   * Creates the component manager. This method can be overridden to change the behavior of the component manager.
   */
  protected FragmentComponentManager createComponentManager(){
    return new FragmentComponentManager(this);
  }
  
  protected void inject() {
    if (!injected) {
      injected = true;
      // The component must implement SignInFragmentInjector, or this cast throws.
      SignInFragmentInjector injector = ((SignInFragmentInjector) generatedComponent());
      injector.injectSignInFragment(
          (SignInFragment) UnsafeCasts.unsafeCast(this));
    }
  }
  
  @Override
  public Context getContext() {
    // Returns null only when the framework has no context and the flag is off; otherwise it
    // returns the wrapper, creating it on first use.
    if (super.getContext() == null && !isHiltContext) {
      return null;
    }
    initializeContext();
    return contextWrapper;
  }
  
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's fragment factory gets the superclass factory as the fallback for view models it does
    // not create.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
  
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeContext();
    inject();
  }
  
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this clone can reach the fragment's component through their context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
  
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = contextWrapper;
    // Check that it's the same instance as that creates this Wrapper
    // -> implies redundant call

    Preconditions.checkState(
        wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    initializeContext();
    inject();
  }
}
