/*
 * Injects MediaStoryViewerActivity's dependencies once, on top of DrawerActivity: the constructor
 * registers a context-available listener, and when it fires, inject casts this activity's
 * component to MediaStoryViewerActivityInjector and passes the activity in.
 */
package com.dorrenia.wish.activity.mediaviewer;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.dorrenia.wish.ui.activities.common.DrawerActivity;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_MediaStoryViewerActivity extends DrawerActivity {
  /**
   * Guards inject, so later context callbacks or direct calls do nothing after the first
   * injection.
   */
  private boolean injected = false;
  Hilt_MediaStoryViewerActivity() {
    super();
    registerContextListener();
  }

  // Injection runs once the activity's context becomes available.
  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        Hilt_MediaStoryViewerActivity.this.inject();
      }
    });
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((MediaStoryViewerActivityInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent())
          .injectActivity((MediaStoryViewerActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
