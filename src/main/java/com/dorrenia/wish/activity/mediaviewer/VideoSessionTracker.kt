/*
 * Once register adds it to the process lifecycle, the ON_CREATE event stores a new session id, a
 * random UUID followed by the current epoch milliseconds, under the VideosAppSessionId preference
 * key.
 */
package com.dorrenia.wish.activity.mediaviewer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import app.device.LoginPreferences
import java.util.Date
import java.util.UUID

class VideoSessionTracker : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun onAppCreated() {
        val uid = UUID.randomUUID()
        val now = Date()
        LoginPreferences.setString("VideosAppSessionId", "$uid${now.time}")
    }

    fun register() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }
}
