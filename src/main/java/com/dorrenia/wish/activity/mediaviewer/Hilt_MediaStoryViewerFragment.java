/*
 * Injects MediaStoryViewerFragment's dependencies and gives the fragment a component-aware
 * context. On attach, the fragment builds a context wrapper from its base context and then calls
 * inject. inject fetches the component from a lazily created FragmentComponentManager and hands
 * the fragment to MediaStoryViewerFragmentInjector. getContext and the layout inflater both hand
 * out wrapped contexts, and the view-model factory is routed through DefaultViewModelFactories.
 */
package com.dorrenia.wish.activity.mediaviewer;

import androidx.viewbinding.ViewBinding;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.BindingUiFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class Hilt_MediaStoryViewerFragment<A extends BaseActivity, BINDING extends ViewBinding>
    extends BindingUiFragment<A, BINDING> implements GeneratedComponentManager<Object> {

  /** The component manager, created lazily. */
  private volatile FragmentComponentManager componentManager;

  /** The ContextWrapper for the component. */
  private ContextWrapper componentContext;

  /** Whether the Injector has been injected yet or not. */
  private boolean injected = false;

  /**
   * Read from FragmentGetContextFix when the wrapper is built; when true, getContext keeps
   * returning the wrapper even after the base context becomes null.
   */
  private boolean isHiltContext;

  private void initComponentContext() {
    // The wrapper is built only once, so the onAttach(Activity) check can compare a later attach
    // against the first activity.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      isHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final FragmentComponentManager getComponentManager() {
    // Double-checked locking: the volatile read skips the lock once the field is set, and the
    // check inside the lock stops two threads from each creating a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  private final Object componentManagerLock = new Object();

  /**
   * Called only while no manager exists yet; subclasses may override it to supply their own.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((MediaStoryViewerFragmentInjector) generatedComponent()).injectFragment((MediaStoryViewerFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !isHiltContext) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    // super.onAttach goes first so that super.getContext() is set when the wrapper is built, and
    // the wrapper exists before inject runs.
    super.onAttach(context);
    initComponentContext();
    inject();
  }

  /**
   * Returns the base inflater cloned into the component's context wrapper.
  */
  @Override
  public android.view.LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
    LayoutInflater wrappedLayoutInflater =
        baseLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseLayoutInflater, this));
    return wrappedLayoutInflater;
  }

  @Override
  @SuppressWarnings("deprecation")
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Fails when the fragment is reattached to a different activity than the one its existing
    // wrapper belongs to.
    Preconditions.checkState(
        componentContext == null
            || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be "
            + "retained.");
    initComponentContext();
    inject();
  }
}
