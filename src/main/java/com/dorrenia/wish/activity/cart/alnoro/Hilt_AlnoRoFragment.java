/*
 * Gives the fragment a dependency-injection component and makes its context, inflater and
 * view-model factory go through that component. The component manager is made lazily under a lock
 * and shared by generatedComponent and inject. On attach, the component context wrapper is built
 * first and then injection runs once, so members are filled before later lifecycle steps.
 * getContext hands out the wrapper, never the raw host context.
 */
package com.dorrenia.wish.activity.cart.alnoro;

import dagger.hilt.android.flags.FragmentGetContextFix;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import cart.CartFragmentInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AlnoRoFragment extends Fragment implements GeneratedComponentManager<Object> {

    /** A {@link Context} wrapper for the requested component. */
    private ContextWrapper componentContext;

    /**
     * Read from the host context the first time initComponentContext runs. Until then it stays
     * false, so getContext returns null while no host context exists.
     */
    private boolean contextFixDisabled;

    /**
     * Volatile so the unlocked null check in getComponentManager sees a manager fully built by
     * another thread.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentLock = new Object();

    /**
     * Both onAttach overloads call inject, and both may run for one attach. This flag keeps
     * injection to a single pass.
     */
    private boolean injectionStarted = false;

    Hilt_AlnoRoFragment() {
        super();
    }

    /**
     * Builds the wrapper only once; later calls keep the first wrapper, which the activity check
     * in onAttach(Activity) compares against.
     */
    private void initComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /** Returns the generated component for this object. */
    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /** Returns the ComponentManager for this object, creating it if needed. */
    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking: the common path skips the lock, and the second check inside the
        // lock stops two threads from each making a manager.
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
     * Creates the ComponentManager instance for this object.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Casts the component to CartFragmentInjector and injects into this object, cast to
     * AlnoRoFragment. This only works when the runtime object is that subclass.
     */
    protected void inject() {
        if (!injectionStarted) {
            injectionStarted = true;
            ((CartFragmentInjector) generatedComponent()).inject((AlnoRoFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // When the fragment has no host context, null is returned unless the fix is disabled. In
        // that case the wrapper is built and returned anyway.
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory, so view models made for this fragment can draw on the
        // component.
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater around a component-backed context, so views inflated for this
        // fragment see that context and not the bare activity.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // On a second attach, the stored wrapper must resolve to the same activity. A different
        // activity fails with this message before re-injection is tried.
        Preconditions.checkState(
                componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        inject();
    }
}
