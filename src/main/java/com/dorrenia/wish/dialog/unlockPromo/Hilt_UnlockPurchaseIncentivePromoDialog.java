/*
 * Connects UnlockPurchaseIncentivePromoDialog, a bottom-sheet dialog fragment, to Dagger Hilt. On
 * attach it builds a context wrapper tied to a FragmentComponentManager and injects the dialog
 * once through the component, cast to BackgroundMapper. getContext and onGetLayoutInflater then
 * hand out that wrapper, and the ViewModel factory is wrapped as well. The manager, the wrapper
 * and the flags are shared state set up in onAttach, so calls made before attach see no wrapper.
 */
package com.dorrenia.wish.dialog.unlockPromo;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import payments.BackgroundMapper;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_UnlockPurchaseIncentivePromoDialog extends BottomSheetDialogFragment implements GeneratedComponentManagerHolder {
    @Override
    public final Object generatedComponent() {
      // Delegates to the lazily built manager, so the first call here creates it.
      return componentManager().generatedComponent();
    }

    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();

    // Lazily created with double-checked locking
    public final FragmentComponentManager componentManager() {
      if (componentManager == null) {
        synchronized (componentLock) {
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

    private ContextWrapper componentContext;
    private boolean contextInjected;
    /**
     * Both onAttach overloads call injectDialog, so this flag makes injection happen only once per
     * instance.
     */
    private boolean injectionDone = false;
    protected void injectDialog() {
      if (!injectionDone) {
        injectionDone = true;
        ((BackgroundMapper) generatedComponent()).inject(((UnlockPurchaseIncentivePromoDialog) UnsafeCasts.unsafeCast(this)));
      }
    }

    private void ensureComponentContext() {
      if (componentContext == null) {
        // Built only while componentContext is null, so a later attach keeps the first wrapper.
        componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        // Stores the flag result; when true, getContext keeps returning the wrapper even after
        // super.getContext() becomes null.
        contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
    }

    @Override
    public Context getContext() {
      // Before the first attach contextInjected is still false, so a null base context yields null
      // rather than a wrapper around null.
      if (super.getContext() == null && !contextInjected) {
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
      injectDialog();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // Cloning the inflater into the wrapper makes views inflated by this dialog see the
      // component context instead of the plain base context.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper wrappedContext = componentContext;
      // Throws IllegalStateException if an earlier attach wrapped a different activity, for
      // example a retained fragment re-attached to a new activity.
      Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      ensureComponentContext();
      injectDialog();
    }
}
