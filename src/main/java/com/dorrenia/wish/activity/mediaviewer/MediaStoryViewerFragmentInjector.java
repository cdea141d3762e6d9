/*
 * Callback through which Hilt_MediaStoryViewerFragment.inject hands over the fragment for
 * injection.
 */
package com.dorrenia.wish.activity.mediaviewer;

public interface MediaStoryViewerFragmentInjector {
  void injectFragment(MediaStoryViewerFragment fragment);
}
