/*
 * Declares how callers get image loader builders scoped to a view, a context or a fragment. It
 * also applies default, cache and network setup to a builder and loads a bitmap directly,
 * returning null when it has none.
 */
package app.imageloader

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import androidx.fragment.app.Fragment

interface ImageLoaderProvider {
    fun configureDefaults(imageLoaderBuilder: ImageLoaderBuilder)

    fun imageLoaderForView(view: View): ImageLoaderBuilder

    fun configureCache(imageLoaderBuilder: ImageLoaderBuilder)

    fun loadBitmap(context: Context, url: String): Bitmap?

    fun imageLoaderForContext(context: Context): ImageLoaderBuilder

    fun configureNetwork(imageLoaderBuilder: ImageLoaderBuilder)

    fun imageLoaderForFragment(fragment: Fragment): ImageLoaderBuilder
}
