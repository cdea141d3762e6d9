/*
 * Callback taking an integer playback state, which VideoPlayerView2 invokes for each player state
 * change.
 */
package com.dorrenia.wish.video;

public interface StateChangeListener {
    void onStateChanged(int state);
}
