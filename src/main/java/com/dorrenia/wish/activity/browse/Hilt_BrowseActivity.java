/*
 * Base class that triggers injection for BrowseActivity once a Context exists. The constructor
 * registers a listener, and that listener calls inject. The activity's generated component is cast
 * to BrowseActivityInjector, which then fills the activity's fields.
 */
package com.dorrenia.wish.activity.browse;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.dorrenia.wish.ui.activities.common.DrawerActivity;

public abstract class Hilt_BrowseActivity extends DrawerActivity {
   private boolean injected = false;

   Hilt_BrowseActivity() {
      this.registerContextListener();
   }

   private void registerContextListener() {
      this.addOnContextAvailableListener(new OnContextAvailableListener() {
         @Override
         public void onContextAvailable(Context context) {
            Hilt_BrowseActivity.this.inject();
         }
      });
   }

   @Override
protected void inject() {
      // The flag makes repeat calls, from the listener or from subclasses, do nothing after the
      // first injection.
      if(!this.injected) {
         this.injected = true;
         ((BrowseActivityInjector)((dagger.hilt.internal.GeneratedComponentManager)dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((BrowseActivity)dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
      }

   }
}
