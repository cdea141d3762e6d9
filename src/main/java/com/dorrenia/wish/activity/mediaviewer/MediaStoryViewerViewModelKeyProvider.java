/*
 * Builds the view-model key by passing the fixed class name from
 * MediaStoryViewerViewModelClassName through ClassNames.require.
 */
package com.dorrenia.wish.activity.mediaviewer;

import provider.ClassNames;
import provider.ObjectParser;

public final class MediaStoryViewerViewModelKeyProvider implements ObjectParser<String> {
  public static String getViewModelKey() {
    return ClassNames.require(MediaStoryViewerViewModelClassName.getViewModelClassName());
  }
}
