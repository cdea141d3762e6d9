/*
 * Makes a product-details tab fragment, generic over its view binding, take part in Hilt
 * injection. It keeps ProductDetailsTabFragment as its base class. On attach it wraps the host
 * context and has a fragment component, reached as OverviewFragmentListener, receive the concrete
 * ProductDetailsOverviewFragment. The wrapper and Hilt's view model factory replace the plain
 * context, the inflater context and the default factory. The component manager is created once and
 * shared, and a retained instance moved to a different activity makes attach fail.
 */
package com.dorrenia.wish.activity.productdetails.productdetails2.overview;

import app.pdp.overview.OverviewFragmentListener;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.flags.FragmentGetContextFix;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.dorrenia.wish.activity.productdetails.productdetails2.ProductDetailsTabFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class Hilt_ProductDetailsOverviewFragment<BINDING extends ViewBinding> extends ProductDetailsTabFragment<BINDING> implements GeneratedComponentManagerHolder {
    /**
     * Lazily created by componentManager() and never replaced afterwards. Being volatile makes the
     * double-checked read outside the lock sound.
     */
    private volatile FragmentComponentManager componentManager;

    private ContextWrapper contextWrapper;

    /**
     * Once true, getContext hands back the wrapper even when the underlying fragment context has
     * already gone null.
     */
    private boolean contextReady;
    private final Object componentLock = new Object();
    /**
     * Prevents the listener from getting this fragment twice when both onAttach variants run in
     * one attach.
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
            // Setting the flag first means a failing or re-entrant onOverviewFragment call is not
            // repeated on the next attach.
            injected = true;
            ((OverviewFragmentListener) generatedComponent()).onOverviewFragment((ProductDetailsOverviewFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // The inner check covers threads that waited on the lock while another thread
                // created the manager.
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
        // For example, before attach super.getContext() is null and contextReady is false, so null
        // is returned and no wrapper is built around a missing context.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Routes view model creation through Hilt so injected view models work in this tab, backed
        // by the base factory.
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
        // The clone carries a wrapper around the inflater, so views inflated by this tab resolve
        // to the fragment's component.
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        boolean sameActivity = true;
        ContextWrapper currentWrapper = contextWrapper;
        // Compares the activity behind the existing wrapper with the new host. On a first attach
        // there is no wrapper and nothing to compare.
        if (currentWrapper != null && FragmentComponentManager.findActivity(currentWrapper) != activity) {
            sameActivity = false;
        }
        // Throws if the same fragment is attached to a different activity, because the wrapper is
        // cached and would keep the earlier host.
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        injectIfNecessary();
    }
}
