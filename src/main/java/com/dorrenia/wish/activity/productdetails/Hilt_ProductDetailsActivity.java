/*
 * Base for the product details activity that runs dependency injection once, when the activity's
 * context becomes available, through a listener registered in the constructor.
 */
package com.dorrenia.wish.activity.productdetails;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.dorrenia.wish.ui.activities.common.DrawerActivity;

abstract class Hilt_ProductDetailsActivity extends DrawerActivity {
    private boolean injected;

    Hilt_ProductDetailsActivity() {
        injected = false;
        addContextListener();
    }

    // Injects dependencies once the context becomes available.
    private void addContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(final Context context) {
                Hilt_ProductDetailsActivity.this.inject();
            }
        });
    }

    @Override
    protected void inject() {
        // The flag makes repeat calls do nothing; it is set before injecting, so the component's
        // ProductDetailsActivityInjector injects into this activity at most once.
        if (!injected) {
            injected = true;
            ((ProductDetailsActivityInjector) ((dagger.hilt.internal.GeneratedComponentManager) dagger.hilt.internal.UnsafeCasts.unsafeCast(this))
                    .generatedComponent()).inject((ProductDetailsActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }
}
