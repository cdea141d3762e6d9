/*
 * Lists the three tabs the media viewer can show.
 */
package com.dorrenia.wish.activity.mediaviewer

enum class MediaViewerTab { EXPLORE, VIDEOS, RELATED }
