/*
 * Connects a bottom-sheet dialog to Hilt dependency injection. On attach it wraps the host
 * context, builds a per-fragment component on first use and passes the concrete
 * SelectVariationDialog to VariationDialogInjector for injection. getContext, the layout inflater
 * and the default view model factory all return the wrapped context or Hilt's factory, so later
 * lookups reach that same component. Attaching the instance to a second, different activity is
 * rejected.
 */
package com.dorrenia.wish.activity.productdetails.productdetails2.addtocart;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import app.pdp.variation.VariationDialogInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_SelectVariationDialog extends BottomSheetDialogFragment implements GeneratedComponentManagerHolder {
    /**
     * Built at most once, on first use, by componentManager(). It is volatile so the unlocked null
     * check sees a fully constructed manager.
     */
    private volatile FragmentComponentManager componentManager;

    private ContextWrapper contextWrapper;

    /**
     * Taken from the get-context flag on the first initContext. When true, getContext keeps
     * returning the wrapper even after the base context becomes null on detach.
     */
    private boolean contextReady;
    private final Object componentLock = new Object();
    /**
     * Stops a second injection, because both onAttach overloads call injectIfNecessary during the
     * same attach.
     */
    private boolean injected = false;

    private void initContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    protected void injectIfNecessary() {
        if (!injected) {
            // The flag is set before the injector call, so any repeated or re-entrant call does
            // nothing, even if that injection throws.
            injected = true;
            ((VariationDialogInjector) generatedComponent()).injectSelectVariationDialog((SelectVariationDialog) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            // Rechecking inside the lock stops two threads that both saw null from each creating a
            // manager.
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

    @Override
    public Context getContext() {
        // Before the first attach both values are unset, so this returns null. After detach it
        // also returns null, unless the flag made contextReady true.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the base factory with Hilt's fragment factory so injected view models can be
        // created for this dialog.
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
        // Clones the inflater onto a wrapper so that views inflated for this dialog resolve their
        // context to the fragment's component.
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        boolean sameActivity = true;
        ContextWrapper currentWrapper = contextWrapper;
        // Only a wrapper left from an earlier attach can mismatch. On the first attach it is still
        // null and the check passes.
        if (currentWrapper != null && FragmentComponentManager.findActivity(currentWrapper) != activity) {
            sameActivity = false;
        }
        // Fails when the instance is attached to a new activity, because the wrapper is built only
        // once and would still point at the old one.
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        injectIfNecessary();
    }
}
