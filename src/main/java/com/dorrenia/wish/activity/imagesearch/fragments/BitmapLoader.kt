/*
 * Downloads an image from a URL and shrinks it to a small thumbnail for image search results.
 * Network failures give null instead of an exception.
 */
package com.dorrenia.wish.activity.imagesearch.fragments

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.IOException
import java.net.URL
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class BitmapLoader {
    companion object {
        suspend fun loadBitmap(imageUrl: String?): Bitmap? = suspendCoroutine { cont -> // run synchronously
            try {
                val originalBitmap = URL(imageUrl).openConnection().getInputStream().use {
                        BitmapFactory.decodeStream(it) }
                // Scales to a fixed 100 by 100 pixels, so a non-square image is stretched rather
                // than cropped; filtering smooths the result.
                val resizedBitmap = Bitmap.createScaledBitmap(originalBitmap, 100, 100, true)
                cont.resume(resizedBitmap)
            } catch (e: IOException) {
                // On failure the caller gets null, which it treats as no image.
                cont.resume(null)
            }
        }
    }
}
