/*
 * Routes image-loading requests to one lazily created provider, a GlideImageLoader. The for*
 * methods return a builder bound to a context, fragment or view. initBuilder, prepareBuilder and
 * applyBuilder pass a builder on to the provider's network, cache or default setup, but only when
 * it is the Glide builder type.
 */
package app.attrs

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import androidx.fragment.app.Fragment
import app.image.glide.GlideImageLoader
import app.image.glide.ImageLoaderBuilder as GlideImageLoaderBuilder
import app.imageloader.ImageLoaderBuilder
import app.imageloader.ImageLoaderProvider

object ImageLoaders {
    /**
     * Created on first access to loader and reused after that; lazy's default mode synchronizes
     * that first creation.
     */
    private val imageLoader: Lazy<ImageLoaderProvider?> = lazy {
        createImageLoader()
    }

    val loader: ImageLoaderProvider?
        get() = imageLoader.value

    @JvmStatic
    fun forContext(context: Context): ImageLoaderBuilder? {
        return loader!!.imageLoaderForContext(context)
    }

    @JvmStatic
    fun forActivity(activity: Activity): ImageLoaderBuilder {
        // An Activity is handled as a plain Context here, so it takes the same path as forContext.
        return loader!!.imageLoaderForContext(activity)
    }

    @JvmStatic
    fun forFragment(fragment: Fragment): ImageLoaderBuilder {
        return loader!!.imageLoaderForFragment(fragment)
    }

    @JvmStatic
    fun forView(view: View): ImageLoaderBuilder {
        return loader!!.imageLoaderForView(view)
    }

    @JvmStatic
    fun with(view: View): ImageLoaderBuilder = forView(view)

    fun initBuilder(imageLoaderBuilder: ImageLoaderBuilder) {
        // A builder of any other type is ignored without error; prepareBuilder and applyBuilder
        // make the same check.
        if (imageLoaderBuilder is GlideImageLoaderBuilder) {
            loader!!.configureNetwork(imageLoaderBuilder)
        }
    }

    fun loadBitmap(context: Context, url: String): Bitmap? {
        return loader!!.loadBitmap(context, url)
    }

    fun prepareBuilder(imageLoaderBuilder: ImageLoaderBuilder) {
        if (imageLoaderBuilder is GlideImageLoaderBuilder) {
            loader!!.configureCache(imageLoaderBuilder)
        }
    }

    fun applyBuilder(imageLoaderBuilder: ImageLoaderBuilder) {
        if (imageLoaderBuilder is GlideImageLoaderBuilder) {
            loader!!.configureDefaults(imageLoaderBuilder)
        }
    }

    private fun createImageLoader(): ImageLoaderProvider? {
        return GlideImageLoader()
    }
}

/** The image loader bound to this view's lifecycle (ImageLoaders.forView). */
fun View.imageLoader(): ImageLoaderBuilder = ImageLoaders.forView(this)
