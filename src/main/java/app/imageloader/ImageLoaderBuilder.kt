/*
 * Declares a fluent image-loading builder. Its configuration calls each return a builder, so they
 * can be chained. intoView, into and clearImage end the chain without returning one.
 */
package app.imageloader

import android.graphics.Bitmap
import android.widget.ImageView
import app.image.ImageRequestOptions
import app.image.RoundCornerTransform
import resources.ResourceFilter

interface ImageLoaderBuilder {
    /**
     * The url is nullable, so callers can pass a missing address without checking it first.
     */
    fun load(url: String?): ImageLoaderBuilder

    fun fit(): ImageLoaderBuilder

    fun resize(width: Int, height: Int): ImageLoaderBuilder

    fun centerCrop(): ImageLoaderBuilder

    fun transform(transform: RoundCornerTransform): ImageLoaderBuilder

    fun setPlaceholderId(placeHolderId: Int?): ImageLoaderBuilder

    fun setFallbackId(fallbackId: Int?): ImageLoaderBuilder

    fun setResource(resId: Int?): ImageLoaderBuilder

    fun setErrorId(errorId: Int?): ImageLoaderBuilder

    fun setOptions(optionsWrapper: ImageRequestOptions): ImageLoaderBuilder

    fun setListener(listener: ResourceFilter): ImageLoaderBuilder

    fun setBitmap(bitmap: Bitmap): ImageLoaderBuilder

    fun noPlaceholder(): ImageLoaderBuilder

    fun intoView(imageView: ImageView)

    fun into(imageView: ImageView)

    fun clearImage()
}
