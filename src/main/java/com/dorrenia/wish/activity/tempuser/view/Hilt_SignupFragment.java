/*
 * Prepares an AndroidX fragment so that its SignupFragment subclass receives Hilt injection when
 * it attaches. initializeContext builds a context wrapper once, componentManager creates the
 * FragmentComponentManager under a lock on first use, and inject passes the subclass to the
 * component's injector. getContext, onGetLayoutInflater and getDefaultViewModelProviderFactory
 * expose wrapped versions so that views and view models use the same component. Guards on the
 * wrapper and on the injected flag make both onAttach paths idempotent.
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

import tempuser.injection.SignupFragmentInjector;

/**
 * A fragment that extends {@link Fragment}. Hilt base class for {@link SignupFragment} that sets up
 * its context, component manager and injection.
 */
public abstract class Hilt_SignupFragment extends Fragment implements GeneratedComponentManagerHolder
{
  private ContextWrapper contextWrapper;
  
  /**
   * True when the get-context fix flag is disabled; getContext then keeps returning the old
   * wrapper after detach.
   */
  private boolean isHiltContext;
  
  private volatile FragmentComponentManager componentManager;
  
  private final Object lock = new Object();
  
  private boolean injected = false;
  
  /**
   * Package-private constructor, so subclasses must live in this package.
   */
  Hilt_SignupFragment() {
  }
  
  private void initializeContext() {
    if (contextWrapper == null) {
      // Must read super.getContext(), since this class's getContext calls initializeContext.
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      isHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }
  
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
  
  public final FragmentComponentManager componentManager() {
    // The unsynchronized check skips the lock once the volatile field is set.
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
      // Flagged first, so when onAttach(Context) leads into onAttach(Activity) only the first
      // inject call does the work.
      injected = true;
      SignupFragmentInjector injector = ((SignupFragmentInjector) generatedComponent());
      // Needs the component to implement SignupFragmentInjector and the instance to be a
      // SignupFragment.
      injector.injectSignupFragment(
          (SignupFragment) UnsafeCasts.unsafeCast(this));
    }
  }
  
  @Override
  public Context getContext() {
    // Example: before the first attach the super context is null and the flag is false, so this
    // returns null.
    if (super.getContext() == null && !isHiltContext) {
      return null;
    }
    initializeContext();
    return contextWrapper;
  }
  
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt-aware factory that falls back to the superclass factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
  
  @Override
  public void onAttach(Context context) {
    // Runs the same setup as the Activity overload; the wrapper and injected guards stop it from
    // repeating.
    super.onAttach(context);
    initializeContext();
    inject();
  }
  
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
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
