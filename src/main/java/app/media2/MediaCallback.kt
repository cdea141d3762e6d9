/*
 * Media event callbacks whose empty default bodies let implementers override only the events they
 * need.
 */
package app.media2

import android.content.Context
import com.dorrenia.wish.api.model.NetworkMediaSpec

interface MediaCallback {
    fun onMediaError(error: Throwable) {}

    fun onMediaReady(context: Context, media: NetworkMediaSpec) {}

    fun onMediaLoaded(media: NetworkMediaSpec) {}
}
