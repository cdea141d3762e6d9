/*
 * Adapts the app's image-loader interface to Glide. Builders collect a host (view, context or
 * fragment), a target ImageView, a source and display options. configureDefaults preloads,
 * configureCache loads into the ImageView and configureNetwork clears it, and each does nothing
 * when the builder is some other implementation. Every path checks isInvalidContext, picks a
 * request manager from the host and builds the request through applyOptions, which may attach a
 * DownloadListenerAdapter so a ResourceFilter decides the outcome. loadBitmap stands apart and is
 * synchronous.
 */
package app.image.glide

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import androidx.fragment.app.Fragment
import app.attrs.GlideRequest
import app.attrs.GlideRequestManager
import app.attrs.RequestManagers
import app.image.DrawableWrapper
import app.image.RoundCornerTransform
import app.imageloader.ImageLoaderProvider
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import resources.ResourceFilter
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.load.DataSource

class GlideImageLoader : ImageLoaderProvider {
    override fun configureDefaults(imageLoaderBuilder: app.imageloader.ImageLoaderBuilder) {
        (imageLoaderBuilder as? ImageLoaderBuilder)?.let { prefetchImage(it) }
    }

    override fun imageLoaderForView(view: View): app.imageloader.ImageLoaderBuilder =
        ImageLoaderBuilder().setView(view)

    override fun configureCache(imageLoaderBuilder: app.imageloader.ImageLoaderBuilder) {
        (imageLoaderBuilder as? ImageLoaderBuilder)?.let { loadImage(it) }
    }

    /**
     * Blocks the calling thread until Glide has decoded the full-size bitmap; a failed load
     * surfaces as an exception from get() rather than as a null result.
     */
    override fun loadBitmap(context: Context, url: String): Bitmap {
        val glideRequestManager = RequestManagers.forContext(context)
        val bitmap = glideRequestManager
            .asBitmap()
            .load(url)
            .submit()
            .get()

        return bitmap
    }

    override fun imageLoaderForContext(context: Context): app.imageloader.ImageLoaderBuilder =
        ImageLoaderBuilder().setContext(context)

    override fun configureNetwork(imageLoaderBuilder: app.imageloader.ImageLoaderBuilder) {
        (imageLoaderBuilder as? ImageLoaderBuilder)?.let { clearImage(it) }
    }

    override fun imageLoaderForFragment(fragment: Fragment): app.imageloader.ImageLoaderBuilder =
        ImageLoaderBuilder().setFragment(fragment)

    /**
     * The first non-null host wins, in the order view, context, fragment: a builder holding both a
     * view and a fragment uses the view's request manager.
     */
    private fun resolveRequestManager(imageLoaderBuilder: ImageLoaderBuilder): GlideRequestManager? {
        return imageLoaderBuilder.view?.let { RequestManagers.forView(it) }
            ?: imageLoaderBuilder.context?.let { RequestManagers.forContext(it) }
            ?: imageLoaderBuilder.fragment?.let { RequestManagers.forFragment(it) }
    }

    private fun isActivityGone(activity: Activity) = activity.isDestroyed || activity.isFinishing

    /**
     * Follows baseContext links until an Activity appears: a ContextThemeWrapper around an
     * Activity yields that Activity, while the application context ends at a non-wrapper base and
     * yields null.
     */
    private fun findActivity(context: Context): Activity? = when (context) {
        is Activity -> context
        is ContextWrapper -> findActivity(context.baseContext)
        else -> null
    }

    // True when the host activity is finishing or destroyed, or when no host is set at all.
    private fun isInvalidContext(builder: ImageLoaderBuilder) = builder
        .view?.context?.let { viewContext ->
            findActivity(viewContext)?.let {
                // A view whose context leads to no Activity counts as valid, and because a View
                // always has a context this branch never falls through to the later hosts.
                isActivityGone(it)
            } ?: false
        }
        ?: builder
            .context?.let {
                // Unlike the view branch, a plain context is not unwrapped, so an Activity behind
                // a ContextWrapper is treated as valid without its state being checked.
                if (it is Activity) {
                    isActivityGone(it)
                } else {
                    false
                }
            }
        ?: builder
            .fragment?.activity?.let {
                // A fragment not attached to an activity gives null here and falls through to the
                // final true, which blocks the request.
                isActivityGone(it)
            }
        ?: true

    /**
     * Both an ImageView and a request manager are needed; clearing through the manager cancels any
     * request on that view and releases its loaded resource.
     */
    private fun clearImage(builder: ImageLoaderBuilder) {
        if (isInvalidContext(builder)) { return }

        val view = builder.imageView ?: return
        val requestManager = resolveRequestManager(builder) ?: return
        requestManager.clear(view)
    }

    /**
     * Preloading needs a host and a source but no ImageView; sources are tried in the order url,
     * bitmap, resourceId.
     */
    private fun prefetchImage(builder: ImageLoaderBuilder) {
        if (isInvalidContext(builder)) { return }

        val requestManager = resolveRequestManager(builder) ?: return

        builder.url?.let {
            val prefetchTarget = applyOptions(
                request = requestManager.load(it),
                imageLoaderBuilder = builder
            ).preload()

            // preload() hands back its Target, so once a url is present the bitmap and resource
            // branches are skipped; they run only when url is null.
            if (prefetchTarget != null) { return }
        }

        builder.bitmap?.let {
            val prefetchTarget = applyOptions(
                request = requestManager.load(it),
                imageLoaderBuilder = builder
            ).preload()

            if (prefetchTarget != null) { return }
        }

        builder.resourceId?.let {
            applyOptions(
                request = requestManager.load(it),
                imageLoaderBuilder = builder
            ).preload()
        }
    }

    /**
     * Uses the same source order as prefetchImage, but into() binds the request to the ImageView,
     * and Glide cancels an earlier request on that view, so repeated calls replace rather than
     * stack.
     */
    private fun loadImage(builder: ImageLoaderBuilder) {
        if (isInvalidContext(builder)) { return }

        val view = builder.imageView ?: return
        val requestManager = resolveRequestManager(builder) ?: return

        builder.url?.let {
            val containerTarget = applyOptions(
                request = requestManager.load(it),
                imageLoaderBuilder = builder
            ).into(view)

            if (containerTarget != null) { return }
        }

        builder.bitmap?.let {
            val containerTarget = applyOptions(
                request = requestManager.load(it),
                imageLoaderBuilder = builder
            ).into(view)

            if (containerTarget != null) { return }
        }

        builder.resourceId?.let {
            applyOptions(
                request = requestManager.load(it),
                imageLoaderBuilder = builder
            ).into(view)
        }
    }

    /**
     * Each option call changes request in place and its result is dropped, hence the lint
     * suppression. Later transformation calls replace earlier ones: with fit() and centerCrop()
     * both set, fitCenter wins, and a RoundCornerTransform replaces all three crops.
     */
    @SuppressLint("CheckResult")
    fun applyOptions(
        request: GlideRequest<Drawable>,
        imageLoaderBuilder: ImageLoaderBuilder,
    ): GlideRequest<Drawable> {
        if (imageLoaderBuilder.centerCrop) {
            request.centerCrop()
        }
        if (imageLoaderBuilder.fitCenter) {
            request.fitCenter()
        }
        if (imageLoaderBuilder.circleCrop) {
            request.circleCrop()
        }
        imageLoaderBuilder.placeholderDrawable?.let { placeholderDrawable ->
            request.placeholder(placeholderDrawable)
        }
        // This runs after the drawable placeholder, so when both are set the resource id is the
        // one shown.
        imageLoaderBuilder.placeholderId?.let { placeholderId ->
            request.placeholder(placeholderId)
        }
        imageLoaderBuilder.fallbackId?.let { fallbackId ->
            request.fallback(fallbackId)
        }
        imageLoaderBuilder.errorId?.let { errorId ->
            request.error(errorId)
        }
        // The merge comes after the crop and placeholder settings, so fields set in
        // options.delegate override those, and the transform and size below can override it in
        // turn.
        imageLoaderBuilder.options?.let { options ->
            request.apply(options.delegate)
        }
        imageLoaderBuilder.transform?.let { transform ->
            when (transform) {
                is RoundCornerTransform.RoundCorner -> {
                    // RoundedCorners needs a positive radius, so a null radius becomes 1 pixel.
                    request.transform(RoundedCorners(transform.radius ?: 1))
                }
                is RoundCornerTransform.CenterCropRoundCorner -> {
                    // The crop runs first, so the corners are rounded on the cropped bounds.
                    request.transform(com.bumptech.glide.load.resource.bitmap.CenterCrop(), RoundedCorners(transform.radius ?: 1))
                }
                is RoundCornerTransform.CenterCropGranularRoundCorner -> {
                    // GranularRoundedCorners takes its radii clockwise from top-left, so
                    // bottomRight comes before bottomLeft.
                    request.transform(
                        com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                        GranularRoundedCorners(
                            transform.topLeft,
                            transform.topRight,
                            transform.bottomRight,
                            transform.bottomLeft
                        )
                    )
                }
                is RoundCornerTransform.GranularRoundCorner -> {
                    request.transform(
                        GranularRoundedCorners(
                            transform.topLeft,
                            transform.topRight,
                            transform.bottomRight,
                            transform.bottomLeft
                        )
                    )
                }
            }
        }

        imageLoaderBuilder.listener?.let { listener ->
            request.listener(toGlideListener(listener))
        }

        // resize(300, 150) stores Pair(300, 150) and becomes override(300, 150): width first,
        // height second.
        imageLoaderBuilder.overrideSize?.let { overrideSize ->
            request.override(
                overrideSize.first,
                overrideSize.second
            )
        }

        return request
    }

    fun toGlideListener(downloadListener: ResourceFilter): RequestListener<Drawable> {
        return DownloadListenerAdapter(downloadListener)
    }

    /**
     * When either callback returns true, Glide treats the event as handled and the target gets
     * neither the error drawable nor the resource. So an enabled filter hides failures, and a
     * loaded image reaches the view only when matches() returns false.
     */
    class DownloadListenerAdapter(
        private val downloadListener: ResourceFilter,
    ): RequestListener<Drawable> {
        // Called when the load fails.
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean,
        ) = downloadListener.isEnabled()

        // Called when the resource is ready.
        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean,
        ) = downloadListener.matches(
            if (resource is GifDrawable) {
                // Only GIF resources are wrapped; every other drawable reaches the filter as null.
                DrawableWrapper(
                    resource
                )
            } else {
                null
            }
        )
    }
}
