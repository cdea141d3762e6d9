/*
 * Adds Hilt dependency injection to the shipping-address splash fragment. It wraps the fragment's
 * context and layout inflater in a component context and creates the component manager lazily. It
 * injects the fragment once, on whichever onAttach overload runs first. getContext, both onAttach
 * overloads and the default ViewModel factory all go through the shared component context and
 * manager.
 */
package com.dorrenia.wish.dialog.address;

import androidx.viewbinding.ViewBinding;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import update.Overflow;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.BindingUiFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

abstract class Hilt_RequestShippingAddressSplashFragment<A extends BaseActivity, BINDING extends ViewBinding> extends BindingUiFragment<A, BINDING> implements GeneratedComponentManagerHolder {
    /**
     * Created once, on the first initComponentContext call, and reused for every later getContext.
     */
    private ContextWrapper componentContext;
    /**
     * Lets getContext return the wrapper even when the fragment's own context is null, but only
     * when the context fix is disabled.
     */
    private boolean contextInitialized;
    private final Object componentLock = new Object();
    /**
     * Volatile so that the double-checked locking in componentManager publishes a fully built
     * manager to other threads.
     */
    private volatile FragmentComponentManager componentManager;
    private boolean injected = false;

    private void initComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Before attach, the base context is null and this returns null, unless the context fix is
        // disabled and the wrapper was already created.
        if (super.getContext() == null && !this.contextInitialized) {
            return null;
        }
        initComponentContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void injectIfNeeded() {
        // The flag is set before inject runs. Because both onAttach overloads call this, injection
        // happens exactly once per fragment instance.
        if (!this.injected) {
            this.injected = true;
            ((Overflow) generatedComponent()).inject((RequestShippingAddressSplashFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated by this fragment get the component context, so they can resolve Hilt
        // bindings.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        boolean sameActivity = true;
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // If a wrapper already exists for a different activity, the fragment was retained across
        // activities, and checkState fails.
        if (contextWrapper != null && FragmentComponentManager.findActivity(contextWrapper) != activity) {
            sameActivity = false;
        }
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        injectIfNeeded();
    }
}
