/*
 * Collects everything one image request needs in fields that only its own chained setters can
 * change, and each setter returns the same builder. GlideImageLoader reads these fields: view,
 * context and fragment select the request host, imageView receives the picture, and url, bitmap
 * and resourceId are the candidate sources. The terminal calls into, intoView and clearImage hand
 * the builder to ImageLoaders; both into variants first record the ImageView.
 */
package app.image.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.attrs.ImageLoaders
import app.image.ImageRequestOptions
import app.image.RoundCornerTransform
import resources.ResourceFilter
import kotlin.Pair

class ImageLoaderBuilder : app.imageloader.ImageLoaderBuilder {
    var context: Context? = null
        private set
    var view: View? = null
        private set
    var fragment: Fragment? = null
        private set
    /**
     * Kept apart from view: view only selects the host, while this is the view the image is drawn
     * into or cleared from.
     */
    var imageView: ImageView? = null
        private set
    /**
     * Only the first non-null of url, bitmap and resourceId, in that order, is loaded.
     */
    var url: String? = null
        private set
    var bitmap: Bitmap? = null
        private set
    var resourceId: Int? = null
        private set
    var centerCrop: Boolean = false
        private set
    var fitCenter: Boolean = false
        private set
    var circleCrop: Boolean = false
        private set
    /**
     * Stored as width, then height.
     */
    var overrideSize: Pair<Int, Int>? = null
        private set
    var placeholderDrawable: Drawable? = null
        private set
    var placeholderId: Int? = null
        private set
    var fallbackId: Int? = null
        private set
    var errorId: Int? = null
        private set
    var options: ImageRequestOptions? = null
        private set
    var transform: RoundCornerTransform? = null
        private set
    var listener: ResourceFilter? = null
        private set

    fun setView(view: View?): app.imageloader.ImageLoaderBuilder = apply { this.view = view }

    fun setContext(context: Context?) = apply { this.context = context }

    fun setFragment(fragment: Fragment?) = apply { this.fragment = fragment }

    override fun load(url: String?): app.imageloader.ImageLoaderBuilder = apply { this.url = url }

    override fun setResource(resId: Int?): app.imageloader.ImageLoaderBuilder =
        apply { this.resourceId = resId }

    override fun setBitmap(bitmap: Bitmap): app.imageloader.ImageLoaderBuilder = apply { this.bitmap = bitmap }

    override fun setOptions(options: ImageRequestOptions): app.imageloader.ImageLoaderBuilder =
        apply { this.options = options }

    override fun transform(transform: RoundCornerTransform): app.imageloader.ImageLoaderBuilder =
        apply { this.transform = transform }

    override fun resize(width: Int, height: Int): app.imageloader.ImageLoaderBuilder =
        apply { this.overrideSize = Pair(width, height) }

    /**
     * Clears both placeholder kinds, so applyOptions sets no placeholder at all.
     */
    override fun noPlaceholder(): app.imageloader.ImageLoaderBuilder = apply { this.placeholderDrawable = null; this.placeholderId = null }

    /**
     * Only sets a flag; if centerCrop is also set, fitCenter wins because applyOptions applies it
     * second.
     */
    override fun fit(): app.imageloader.ImageLoaderBuilder = apply { this.fitCenter = true }

    override fun centerCrop(): app.imageloader.ImageLoaderBuilder = apply { this.centerCrop = true }

    override fun setListener(listener: ResourceFilter): app.imageloader.ImageLoaderBuilder =
        apply { this.listener = listener }

    override fun setPlaceholderId(id: Int?): app.imageloader.ImageLoaderBuilder =
        apply { this.placeholderId = id }

    override fun setFallbackId(id: Int?): app.imageloader.ImageLoaderBuilder =
        apply { this.fallbackId = id }

    override fun setErrorId(id: Int?): app.imageloader.ImageLoaderBuilder =
        apply { this.errorId = id }

    /**
     * The target is recorded before the hand-off because the Glide load and clear paths return
     * early without an ImageView.
     */
    override fun into(imageView: ImageView) {
        this.imageView = imageView

        ImageLoaders.initBuilder(this)
    }

    override fun intoView(imageView: ImageView) {
        this.imageView = imageView

        ImageLoaders.prepareBuilder(this)
    }

    /**
     * Leaves imageView untouched, so it relies on a view stored by an earlier into or intoView;
     * without one, GlideImageLoader's clear path does nothing.
     */
    override fun clearImage() {
        ImageLoaders.applyBuilder(this)
    }
}
