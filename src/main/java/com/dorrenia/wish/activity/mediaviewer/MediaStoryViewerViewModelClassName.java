/*
 * Supplies the fully qualified class name of MediaStoryViewerViewModel as a fixed string.
 */
package com.dorrenia.wish.activity.mediaviewer;

public final class MediaStoryViewerViewModelClassName {
  public static String getViewModelClassName() {
    return "com.dorrenia.wish.activity.mediaviewer.MediaStoryViewerViewModel";
  }
}
