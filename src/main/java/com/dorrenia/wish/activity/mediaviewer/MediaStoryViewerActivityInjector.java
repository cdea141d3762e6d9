/*
 * Callback through which Hilt_MediaStoryViewerActivity.inject hands over the activity for
 * injection.
 */
package com.dorrenia.wish.activity.mediaviewer;

public interface MediaStoryViewerActivityInjector {
  void injectActivity(MediaStoryViewerActivity activity);
}
