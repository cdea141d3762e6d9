/*
 * Adds dependency injection to ProductDetailsFragment2 through a FragmentComponentManager that is
 * created lazily under a lock. Either onAttach overload sets up a context wrapper from the first
 * base context and then injects once through ProductDetailsFragmentComponent. getContext and the
 * layout inflater both hand out wrapped contexts, and the default view model factory is wrapped by
 * DefaultViewModelFactories.
 */
package com.dorrenia.wish.activity.productdetails.productdetails2;

import androidx.viewbinding.ViewBinding;

import app.ads.ProductDetailsFragmentComponent;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.flags.FragmentGetContextFix;

import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.BindingUiFragment;

public abstract class Hilt_ProductDetailsFragment2<A extends BaseActivity, BINDING extends ViewBinding>
    extends BindingUiFragment<A, BINDING> implements GeneratedComponentManager<Object> {

  /**
   * The ContextWrapper for this fragment.
   */
  private ContextWrapper contextWrapper;

  /**
   * Result of ContextUtils.isInjectableContext for the base context; when set, getContext() returns
   * the wrapper even after the base context is gone.
   */
  private boolean contextInjected;

  /**
   * The generated component manager. Lazily initialized in {@link #getComponentManager()}.
   */
  private volatile FragmentComponentManager componentManager;

  /**
   * The lock for component access / creation
   */
  private final Object componentLock = new Object();

  /**
   * Whether the fragment has been injected.
   */
  private boolean injected = false;

  /**
   * Double-checked locking: the volatile field lets later calls skip the lock, and the second null
   * check inside the lock keeps two threads from each creating a manager.
   */
  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the fragment component manager.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Does the injection for the fragment.
   */
  protected void injectFragment() {
    // Both onAttach overloads call this, so the flag limits injection to a single call; the cast
    // assumes this instance is a ProductDetailsFragment2.
    if (!injected) {
      injected = true;
      ((ProductDetailsFragmentComponent) generatedComponent()).injectProductDetailsFragment2(
          (ProductDetailsFragment2) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Returns null only while there is no base context and contextInjected is false; otherwise the
    // wrapper is returned, created on demand.
    if (super.getContext() == null && !contextInjected) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  // Lazily initialize the context
  private void initContextWrapper() {
    // Built once from the first base context; later attaches reuse it, which is why
    // onAttach(Activity) checks that the activity matches.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    injectFragment();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned with a wrapped context so views it inflates receive the wrapped
    // context rather than the plain one.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Attaching again to a different activity fails here, since the existing wrapper would still
    // point at the old one.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    injectFragment();
  }
}
