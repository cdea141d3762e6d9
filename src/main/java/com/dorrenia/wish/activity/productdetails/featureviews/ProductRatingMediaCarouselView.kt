/*
 * Shows a horizontal carousel of rating photos and videos for one product and pages in more as the
 * user scrolls. create applies layout defaults and hides the view, then bindProductData attaches
 * an adapter over displayedImages and requests the first 30 items. Results arrive through
 * onMediaLoaded, which appends them to allImages, rebuilds displayedImages and imageIndices, and
 * reveals the view. Item visibility drives both the deduplicated impression logging and the
 * next-page check. Taps open a single-item viewer or the full gallery, and each one writes the
 * edited media from its result back into the lists.
 */
package com.dorrenia.wish.activity.productdetails.featureviews

import analytics.EventLogger.TrackingEvent
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.imageviewer.ImageViewerActivity
import com.dorrenia.wish.activity.imageviewer.photovideoviewer.PhotoVideoView
import com.dorrenia.wish.activity.imageviewer.photovideoviewer.PhotoVideoViewerActivity
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.api.model.WishProductExtraImage
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.scrollview.ObservableScrollView
import com.dorrenia.wish.ui.view.Resettable
import app.binding.HorizontalListBinding2
import app.text2.findBaseActivity
import app.text2.getDimensionPixelSize
import app.text2.getStringRes
import app.text2.gone
import app.text2.layoutInflater
import app.text2.setPaddingNullable
import app.text2.visible
import app.image2.ImagePrefetcher
import app.fonts.IntentExtras
import app.fonts.putParcelableExtra
import app.media.LoadMediaSourcesSuccessSpec
import app.media.MediaSourcesRepository
import app.product.WrappedMediaSources
import spans.Recyclable

class ProductRatingMediaCarouselView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle), Recyclable, Resettable, ObservableScrollView.ScrollVisibilityListener {

    private val binding: HorizontalListBinding2 = HorizontalListBinding2.inflate(layoutInflater, this)
    /**
     * Set only by bindProductData, so any method that reads product or loadMoreMediaSources needs
     * that call to have run first; create makes sure it has.
     */
    private lateinit var product: WishProduct
    private lateinit var loadMoreMediaSources: MediaSourcesRepository
    /**
     * Null until bindProductData builds it, which is why rebuildDisplayedImages notifies it
     * through a safe call.
     */
    private var mediaAdapter: ProductImageAdapter? = null
    /**
     * The list the adapter renders. This same instance is given to the adapter, so it is cleared
     * and refilled in place and never reassigned.
     */
    private val displayedImages: ArrayList<WishProductExtraImage> = ArrayList()
    /**
     * Every item received so far, in arrival order. It is replaced wholesale when the full gallery
     * returns an updated list.
     */
    private val allImages: ArrayList<WishProductExtraImage> = ArrayList()
    /**
     * For each displayed position, the index of that item in allImages. The single-item viewer
     * result uses it to write edits back.
     */
    private val imageIndices: MutableList<Int> = ArrayList()
    private val loggedPositions: MutableSet<Int> = LinkedHashSet()

    private var nextOffset: Int = 0
    private var noMoreMediaSources: Boolean = false
    /**
     * True only while onMediaLoaded is applying a page; maybeLoadMore makes no request during that
     * time.
     */
    private var isAppending: Boolean = false

    private val visibilityTracker: ImagePrefetcher = ImagePrefetcher()

    private val itemClickListener: PhotoVideoView.ImageClickListener =
        PhotoVideoView.ImageClickListener { position ->
            openImageViewer(position)
            // Clicks pass false, so every tap is logged, unlike impressions, which are logged once
            // per position.
            logItemEvent(position, TrackingEvent.CLICK_ANDROID_UGC_RATING_MEDIA, false)
        }

    override fun resume() {
        visibilityTracker.resumeAll()
        binding.list.resume()
    }

    fun setGone() {
        binding.progressBar.gone()
    }

    /**
     * A null spec changes nothing and the call yields null. Otherwise the page is appended after
     * everything already loaded.
     */
    fun onMediaLoaded(mediaSpec: LoadMediaSourcesSuccessSpec?) =
        mediaSpec?.let { spec ->
            isAppending = true
            allImages.addAll(spec.extraImages)
            rebuildDisplayedImages()

            // Each page overwrites the paging state, so the latest page decides whether more can
            // be requested and from which offset.
            noMoreMediaSources = spec.noMoreMedia
            nextOffset = spec.nextOffset

            binding.progressBar.gone()
            isAppending = false

            // The view starts gone. It is revealed by the first page that leaves allImages
            // non-empty, so a product with no media keeps the carousel hidden.
            if (visibility == GONE && allImages.size > 0) {
                visible()
            }
        }

    override fun reset() {
        pause()
    }

    override fun onVisible() {
        // do nothing
    }

    override fun onFirstVisible() {
        TrackingEvent.IMPRESSION_ANDROID_UGC_RATING_CAROUSEL.send()
    }

    override fun pause() {
        visibilityTracker.pauseAll()
        binding.list.pause()
    }

    /**
     * Requests the next 30 items when the user nears the end. The repository's hasMoreMedia() must
     * be true and no page may be applying. With 30 displayed the threshold is 25, so positions 26
     * to 29 trigger a request. With fewer than 5 displayed, any visible position triggers one.
     */
    private fun maybeLoadMore(position: Int) {
        if (!noMoreMediaSources && loadMoreMediaSources.hasMoreMedia() && !isAppending) {
            // load more images when we're 5 items from the end
            val nextPageStartPosition = displayedImages.size - 5
            if (position > nextPageStartPosition) {
                binding.progressBar.visible()
                loadMoreMediaSources.loadMediaSources(product.productId, nextOffset, 30)
            }
        }
    }

    /**
     * With shouldLogUniqueEvents true, a position is sent once and then recorded. With false, it
     * is sent every time and never recorded. Example: the impression for position 3 is sent on
     * first sight and skipped afterwards, while each click at 3 is sent. A position outside
     * displayedImages sends and records nothing.
     */
    private fun logItemEvent(position: Int, event: TrackingEvent, shouldLogUniqueEvents: Boolean) {
        if (!shouldLogUniqueEvents || !loggedPositions.contains(position)) {
            displayedImages.getOrNull(position)?.let { image ->
                val params =
                    mapOf(
                        "rating_id" to (image.ratingId ?: ""),
                        "product_id" to product.productId,
                        "index" to position.toString(),
                        "user_id" to (image.uploader?.userId ?: ""),
                        "in_carousel" to "true",
                        "image_id" to (image.imageId ?: ""),
                        "video_id" to (image.videoId ?: ""),
                        "media_type" to image.sourceType.toString(),
                        "num_displayed" to displayedImages.size.toString(),
                    )
                event.sendForProductWithExtras(product.productId, params)
                if (shouldLogUniqueEvents) {
                    loggedPositions.add(position)
                }
            }
        }
    }

    /**
     * The adapter is built before the first request so that the rebuild in onMediaLoaded has an
     * adapter to notify. On a fresh view the first request uses nextOffset 0.
     */
    private fun bindProductData(
        product: WishProduct,
        loadMoreMediaSources: MediaSourcesRepository,
    ) {
        this.product = product
        this.loadMoreMediaSources = loadMoreMediaSources

        binding.title.text = getStringRes(R.string.pdp_ratings_media_carousel_title)

        val adapter = ProductImageAdapter(
            context,
            displayedImages,
            visibilityTracker,
            itemClickListener,
        )
        mediaAdapter = adapter

        binding.list.apply {
            setAdapter(adapter, false)
            setOnViewVisibleListener { position, _ ->
                logItemEvent(position, TrackingEvent.IMPRESSION_ANDROID_UGC_RATING_CAROUSEL_ITEM, true)
                maybeLoadMore(position)
            }
        }

        binding.caption.setOnClickListener {
            openPhotoVideoViewer()
        }
        binding.progressBar.visible()
        loadMoreMediaSources.loadMediaSources(product.productId, nextOffset, 30)
    }

    /**
     * The gallery receives every loaded item plus the paging state. The value returned by
     * addActivityResultListener becomes the request code. Without a BaseActivity or that value,
     * nothing starts, though the view-all event has already been sent.
     */
    private fun openPhotoVideoViewer() {
        TrackingEvent.CLICK_ANDROID_UGC_RATING_MEDIA_VIEW_ALL.send()

        val intent = Intent(context, PhotoVideoViewerActivity::class.java).apply {
            putParcelableExtra("ArgExtraWrappedMediaSources", WrappedMediaSources(allImages))
            putExtra("ArgExtraNoMoreMediaSources", noMoreMediaSources)
            putExtra("ArgExtraMediaSourcesNextOffset", nextOffset)
            putExtra("ArgExtraMediaLoadingType", 1)
            putExtra("ArgExtraProductId", product.productId)
        }

        findBaseActivity()?.addActivityResultListener(object :
            BaseActivity.ActivityResultListener {
            override fun onActivityResult(activity: BaseActivity, requestCode: Int, resultCode: Int, data: Intent?) {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    IntentExtras.getExtra(
                        data,
                        "ArgExtraUpdatedWrappedMediaSources",
                        WrappedMediaSources::class.java
                    )?.mediaSources?.let { updatedMediaSources ->
                        val updatedImages = ArrayList(updatedMediaSources)
                        // A successful result replaces the whole loaded list with the gallery's
                        // list and takes the paging state from the result. When those extras are
                        // absent, it defaults to no more media and offset 0.
                        allImages.clear()
                        allImages.addAll(updatedImages)
                        noMoreMediaSources = data.getBooleanExtra(
                            "ArgExtraNoMoreMediaSources",
                            true
                        )
                        nextOffset = data.getIntExtra(
                            "ArgExtraMediaSourcesNextOffset",
                            0
                        )
                        rebuildDisplayedImages()
                    }
                }
            }
        })?.let {
            findBaseActivity()?.startActivityForResult(intent, it)
        }
    }

    /**
     * A position outside displayedImages returns before anything is built or started.
     */
    private fun openImageViewer(position: Int) {
        displayedImages.getOrNull(position) ?: return

        val intent = Intent(context, ImageViewerActivity::class.java).apply {
            IntentExtras.putListExtra(this, "ExtraMediaSources", displayedImages)
            putExtra("ExtraIsUgcCarousel", true)
            putExtra("ExtraProductId", product.productId)
            putExtra("ExtraShowHelpfulButtons", true)
            putExtra("ExtraStartIndex", position)
            putExtra("ArgExtraNoMoreMediaSources", true)
            putExtra("ArgExtraMediaSourcesNextOffset", nextOffset)
            putExtra("ArgExtraMediaLoadingType", 1)
        }

        findBaseActivity()?.addActivityResultListener(object :
            BaseActivity.ActivityResultListener {
            override fun onActivityResult(activity: BaseActivity, requestCode: Int, resultCode: Int, data: Intent?) {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    IntentExtras.getExtra(
                        data,
                        "ArgExtraUpdatedWrappedMediaSources",
                        WrappedMediaSources::class.java
                    )?.mediaSources?.let { updatedMediaSources ->
                        // if MediaSources were changed, update UI to reflect state
                        if (updatedMediaSources.size >= displayedImages.size) {
                            //only need to update the images we've already loaded
                            (0 until  displayedImages.size).forEach { i ->
                                displayedImages[i] = updatedMediaSources[i]
                                // Each edit is written to both lists, and imageIndices locates the
                                // slot in allImages. Example: with 12 displayed and 15 returned,
                                // the first 12 in both lists are replaced and the extra 3 are
                                // dropped. If only 10 are returned, everything stays unchanged.
                                allImages[imageIndices[i]] = updatedMediaSources[i]
                            }
                            mediaAdapter?.notifyDataSetChanged()
                            binding.list.reloadItems()
                        }

                        // open the full gallery only after the updated media sources have been applied
                        if (data.getBooleanExtra("ExtraUserClickedGallery", false)) {
                            // Reached only after the edits above are applied, so the gallery
                            // receives the updated allImages.
                            openPhotoVideoViewer()
                        }
                    }
                }
            }
        })?.let {
            findBaseActivity()?.startActivityForResult(
                intent,
                it
            )
        }
    }

    /**
     * Copies allImages into displayedImages in order and records index i for position i. Example:
     * three items give imageIndices [0, 1, 2]. An empty allImages gives an empty range, which
     * leaves both lists empty.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun rebuildDisplayedImages() {
        displayedImages.clear()
        imageIndices.clear()
        (0..allImages.lastIndex).forEach {
            displayedImages.add(allImages[it])
            imageIndices.add(it)
        }
        mediaAdapter?.notifyDataSetChanged()
        binding.list.reloadItems()
    }

    /**
     * Sets bottom padding and full-width layout params for a LinearLayoutCompat parent, then hides
     * the view until onMediaLoaded finds media.
     */
    private fun setDefaultAttributes() {
        setPaddingNullable(bottom = getDimensionPixelSize(R.dimen.eighth_padding))

        layoutParams =
            LinearLayoutCompat.LayoutParams(
                LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
            )
        binding.list.clipToPadding = false

        gone()
    }

    companion object {

        /**
         * Defaults are applied before binding, so the view is already hidden and laid out when the
         * first page is requested.
         */
        fun create(
            context: Context,
            loadMoreMediaSources: MediaSourcesRepository,
            product: WishProduct,
        ): View {
            return ProductRatingMediaCarouselView(context).apply {
                setDefaultAttributes()
                bindProductData(product, loadMoreMediaSources)
            }
        }
    }
}
