/*
 * Hilt's injection base for a ForgotPasswordDetailsFragment. When the fragment attaches, it wraps
 * the host context with FragmentComponentManager and injects the fragment once through the
 * component, cast to ForgotPasswordDetailsInjector. The component manager is built lazily on first
 * use and shared by generatedComponent and injection. getContext and the layout inflater both hand
 * out the wrapped context, and view models come from Hilt's default fragment factory around the
 * base one.
 */
package com.dorrenia.wish.ui.views.buoi.userverification;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dialogs.ForgotPasswordDetailsInjector;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_ForgotPasswordDetailsFragment extends Fragment implements GeneratedComponentManager<Object> {
    private ContextWrapper contextWrapper;
    /**
     * Set alongside the wrapper; when true, getContext keeps returning the wrapper even after the
     * base context is gone.
     */
    private boolean contextFallback;
    private final Object componentLock = new Object();
    private volatile FragmentComponentManager componentManager;
    /**
     * Both onAttach overloads call injectFragment, so this flag keeps injection to a single run
     * per instance.
     */
    private boolean injected = false;

    Hilt_ForgotPasswordDetailsFragment() {
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final FragmentComponentManager getComponentManager() {
        // Double-checked lazy creation: the volatile read skips the lock once the manager exists,
        // and the check inside the lock stops two threads from both creating one.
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

    private void initContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFallback = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    protected void injectFragment() {
        if (!injected) {
            // Set before injecting, so a later attach does not inject again.
            injected = true;
            ((ForgotPasswordDetailsInjector) generatedComponent()).inject((ForgotPasswordDetailsFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && !contextFallback) {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        injectFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Cloning the inflater in a wrapped context lets views inflated by this fragment reach the
        // same component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // A repeat attach is accepted only when the cached wrapper belongs to the same activity;
        // otherwise checkState fails with the given message.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        injectFragment();
    }
}
