/*
 * Connects the save-for-later fragment to its Hilt fragment component. On attach, it wraps the
 * host context once and then injects the fragment through the ElementWrapper view of that
 * component. The component manager is created lazily and shared, so generatedComponent, inject and
 * the context wrapper all reach the same component. getContext and onGetLayoutInflater return
 * component-aware contexts, and the default view model factory is routed through Hilt.
 */
package com.dorrenia.wish.activity.cart.newcart.features.saveforlater;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.dorrenia.wish.ui.activities.common.BaseActivity;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import di.ElementWrapper;
import androidx.viewbinding.ViewBinding;

public abstract class Hilt_SaveForLaterFragment<A extends BaseActivity, BINDING extends ViewBinding>
        extends BasePageFragment<A, BINDING> implements GeneratedComponentManagerHolder {
    /**
     * Holds the component-aware wrapper around the host context. It is set on the first attach or
     * getContext and never reset here, so null means it has not been built yet.
     */
    private ContextWrapper componentContext;

    /**
     * Declared volatile so the double-checked locking in componentManager publishes a fully built
     * manager to other threads.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean getContextFixDisabled;

    /**
     * Makes repeated attach calls inject only once.
     */
    private boolean injected = false;

    /**
     * Runs only once, so later calls keep the first wrapper. Until it runs, getContextFixDisabled
     * stays false.
     */
    private void ensureContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            getContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager componentManager() {
        // The first check skips the lock once the manager exists. The second check, inside the
        // lock, makes two racing threads create only one manager.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Overridable hook that componentManager calls at most once.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            // Set before injecting, so any later call returns at once, even if the injection
            // throws.
            injected = true;
            ((ElementWrapper) generatedComponent()).injectSaveForLaterFragment(UnsafeCasts.<SaveForLaterFragment>unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // With no host context, unless the fix is disabled, this returns null instead of wrapping a null
        // context.
        if (super.getContext() == null && !getContextFixDisabled) {
            return null;
        }
        ensureContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory so view models requested from this fragment can be supplied
        // by Hilt.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails if the fragment is attached again to a different activity, because the kept
        // wrapper and the injected fields belong to the first one.
        Preconditions.checkState(componentContext == null ||
                FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! " +
                "Hilt Fragments should not be retained.");
        ensureContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater over a component-aware wrapper so views inflated through this
        // fragment can reach its component.
        return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
    }
}
