/*
 * Adds Hilt injection to the second variation-picker bottom sheet. The first onAttach wraps the
 * host context and asks a lazily built fragment component, seen as SelectVariationListener, to
 * bind the concrete SelectVariationDialogV2. Afterwards getContext, onGetLayoutInflater and
 * getDefaultViewModelProviderFactory expose the wrapper or Hilt's factory instead of the plain
 * ones. A later attach to another activity fails a state check.
 */
package com.dorrenia.wish.activity.productdetails.productdetails2.addtocart.variationPicketPopup;

import app.welvanor.SelectVariationListener;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class Hilt_SelectVariationDialogV2 extends BottomSheetDialogFragment implements GeneratedComponentManagerHolder {
    /**
     * Written once under componentLock. It is volatile so threads that skip the lock still read a
     * complete object.
     */
    private volatile FragmentComponentManager componentManager;

    private ContextWrapper contextWrapper;

    /**
     * Decides whether getContext may return the stale wrapper once the fragment is detached. It is
     * fixed at the moment the wrapper is first built.
     */
    private boolean contextReady;
    private final Object componentLock = new Object();
    /**
     * Both onAttach overloads reach injectIfNecessary on one attach, and this flag makes the
     * second call a no-op.
     */
    private boolean injected = false;

    private void initContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Read only when the wrapper is first created, so later changes to the flag do not
            // affect this instance.
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    protected void injectIfNecessary() {
        if (!injected) {
            // Marked before binding, so the dialog is bound at most once per instance, even if
            // bindDialog throws.
            injected = true;
            ((SelectVariationListener) generatedComponent()).bindDialog((SelectVariationDialogV2) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // Double-checked locking keeps concurrent first calls from each building their own
                // manager.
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

    @Override
    public Context getContext() {
        // Returns null before attach, and after detach when contextReady is false. Otherwise it
        // returns the cached wrapper.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands Hilt the base factory so it can create injected view models, with the base factory
        // as the fallback.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        initContext();
        injectIfNecessary();
    }

    @NonNull
    @Override
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is rebound to a wrapper so that inflated views see the injected context and
        // not the bare host one.
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        boolean sameActivity = true;
        ContextWrapper currentWrapper = contextWrapper;
        // A mismatch is only possible when a wrapper exists from a previous attach to a different
        // activity.
        if (currentWrapper != null && FragmentComponentManager.findActivity(currentWrapper) != activity) {
            sameActivity = false;
        }
        // Rejects reattaching a retained instance to a new activity, since the wrapper was made
        // once for the first host.
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        injectIfNecessary();
    }
}
