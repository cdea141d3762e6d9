/*
 * Prepares a bottom-sheet dialog fragment so that its AuthenticationBottomSheetFragment subclass
 * is injected before it uses any injected members. On attach, initializeContext wraps the host
 * context once, and then inject asks the lazily built FragmentComponentManager for the component,
 * which fills in the subclass's fields. getContext, onGetLayoutInflater and the view-model factory
 * all hand out Hilt-aware versions that reach that same component. The cached wrapper, the
 * injected flag and the manager are per-instance state that onAttach sets before views or view
 * models are requested.
 */
package com.dorrenia.wish.activity.tempuser.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import tempuser.injection.AuthenticationBottomSheetInjector;

/**
 * A fragment that extends {@link com.google.android.material.bottomsheet.BottomSheetDialogFragment}. Hilt base
 * class for {@link AuthenticationBottomSheetFragment} that sets up its context, component manager and injection.
 */
public abstract class Hilt_AuthenticationBottomSheetFragment extends BottomSheetDialogFragment implements GeneratedComponentManagerHolder
{
  private ContextWrapper contextWrapper;
  
  /**
   * Holds the result of the get-context fix flag for this host; when it is true, getContext keeps
   * returning the cached wrapper after the framework context is gone.
   */
  private boolean isHiltContext;
  
  /**
   * Volatile, so the unsynchronized first check in componentManager sees a fully built manager and
   * at most one is created.
   */
  private volatile FragmentComponentManager componentManager;
  
  private final Object lock = new Object();
  
  private boolean injected = false;
  
  private void initializeContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Calls super.getContext() because the overridden getContext would call back into this
      // method while the wrapper is still null.
      isHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }
  
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
  
  public final FragmentComponentManager componentManager() {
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
      // Set before injecting, so a second onAttach overload or a repeated attach skips injection.
      injected = true;
      // Throws ClassCastException unless the component implements this injector interface.
      AuthenticationBottomSheetInjector injector = ((AuthenticationBottomSheetInjector) generatedComponent());
      injector.injectAuthenticationBottomSheetFragment(
          (AuthenticationBottomSheetFragment) UnsafeCasts.unsafeCast(this));
    }
  }
  
  @Override
  public Context getContext() {
    // Example: after detach, super.getContext() is null; with the flag false this returns null,
    // and with it true the wrapper cached at attach is returned instead.
    if (super.getContext() == null && !isHiltContext) {
      return null;
    }
    initializeContext();
    return contextWrapper;
  }
  
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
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
    // Cloning with a wrapped context lets views inflated here reach this fragment's component.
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
