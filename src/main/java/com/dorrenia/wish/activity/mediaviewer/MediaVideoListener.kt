/*
 * Callbacks a video page uses to report watch time, spec changes, and playback start and finish.
 */
package com.dorrenia.wish.activity.mediaviewer

import com.dorrenia.wish.api.model.MediaSpec

interface MediaVideoListener {
    fun addWatchedTime(videoId: String, videoStartTime: Long)
    fun updateSpec(spec: MediaSpec)
    fun onVideoStarted()
    fun onVideoFinished()
}
