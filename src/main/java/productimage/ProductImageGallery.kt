/*
 * A ConstraintLayout view that shows a product's photo and video pager with a count capsule,
 * builds its media list from a module spec, and opens a full-screen viewer.
 * setImageSpecAndVideoInfo must run first, because it sets the lateinit imageSpec, mainImage and
 * photoAdapter that page selection, the indicator, media sources and the viewer all read.
 * getVideoPosition decides where the video sits and logs an impression whenever isLatestFeed is
 * true. disappearTime is shared between showPhotoVideoCount and the delayed hide, so only the most
 * recent show's timer hides the capsule.
 */
package productimage

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.address.NetworkQualityDetector
import app.binding.ProductDetailsBinding
import app.rennerel.DensityMode
import app.device.LoginPreferences
import app.fonts.IntentExtras
import app.text2.findBaseActivity
import app.text2.getDimensionPixelSize
import analytics.EventLogger
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.imageviewer.ImageViewerActivity
import com.dorrenia.wish.activity.productdetails.ProductDetailsCapsuleButton
import com.dorrenia.wish.activity.productdetails.ProductMediaAdapter
import com.dorrenia.wish.activity.productdetails.Refreshable
import com.dorrenia.wish.api.model.WishImage
import com.dorrenia.wish.api.model.WishProductExtraImage
import com.dorrenia.wish.api.model.WishProductVideoInfo
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec
import com.dorrenia.wish.ui.activities.common.BaseActivity
import config.ExperimentDataCenter
import kotlin.math.max
import ui.extensions.setVisible

open class ProductImageGallery : ConstraintLayout {
  var videoInfo: WishProductVideoInfo? = null
  var imageScrollTracked: Boolean = false
  var merchantVideoTracked: Boolean = false
  lateinit var photoAdapter: ProductMediaAdapter
  lateinit var imageSpec: PdpModuleSpec.ProductImageModuleSpec

  var mediaSources: ArrayList<WishProductExtraImage>? = null

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
    context,
    attrs,
    defStyleAttr
  )

  lateinit var mainImage: WishImage
  val binding = ProductDetailsBinding.inflate(LayoutInflater.from(context), this, true)
  val extraImages: MutableList<WishProductExtraImage> = ArrayList()
  val seenUserImages: MutableSet<Int> = LinkedHashSet()
  var disappearTime = System.currentTimeMillis()
  private val useConstrainedLayout =
    ExperimentDataCenter.instance.isPdpTopFoldOptimizationEnabled()

  companion object {
    // Hides the count only if no later show call pushed the deadline back
    private fun hidePhotoVideoCount(
      gallery: ProductImageGallery,
      productBinding: ProductDetailsBinding
    ) {
      if (System.currentTimeMillis() >= gallery.disappearTime) {
        productBinding.capsuleButton.setVisible(false)
      }
    }
  }

  fun trackMerchantVideoImpression(position: Int) {
    // Logs at most one merchant-video impression per instance; the flag is set only once an item
    // at this position actually carries a merchant video.
    if (merchantVideoTracked) return
    if (position >= photoAdapter.count) return

    val image = photoAdapter.getImageAt(position)
    image.videoInfo?.takeIf { it.isMerchantVideo }?.let {
      val params: MutableMap<String, String?> = HashMap()
      params["position"] = position.toString()
      params["video_url"] = it.getUrlString(null)
      params["video_id"] = it.videoId
      params["merchant_id"] = it.merchantId
      params["product_id"] = imageSpec.productId
      EventLogger.TrackingEvent.IMPRESSION_MERCHANT_VIDEO_PDP.sendWithExtras(params)
      merchantVideoTracked = true
    }
  }

  fun onPhotoPageSelected(position: Int) {
    val productBinding = binding
    val videoPosition: Int = imageSpec.videoPosition

    // Because && binds tighter than ||, the -1 check guards only the first clause; with
    // videoPosition 2, selecting page 1 or page 3 counts as having watched the video.
    if (videoPosition != -1 && position == videoPosition - 1 || position == videoPosition.inc()) {
      photoAdapter.trackVideoWatched()
    }

    photoAdapter.setCurrentIndex(position)
    productBinding.capsuleButton.apply {
      setCurrentItemPosition(position)
      setProduct(
        null,
        ProductDetailsCapsuleButton.MediaCountType.PhotoVideoCount,
        photoAdapter.imageCount,
        photoAdapter.videoCount,
        true
      )
    }
    showPhotoVideoCount()
    trackMerchantVideoImpression(position)
  }

  fun showPhotoVideoCount() {
    // With a show at t and another at t+1000, the deadline becomes t+4000, so the first callback
    // at t+3000 sees an unexpired deadline and leaves the capsule visible.
    disappearTime = System.currentTimeMillis() + 3000
    binding.capsuleButton.setVisible(true)
    binding.capsuleButton.postDelayed({
      hidePhotoVideoCount(this@ProductImageGallery, binding)
    }, 3000)
    // Each call under the experiment re-anchors the capsule's start to endGuideline and its bottom
    // to the top of startGuideline, then reassigns the params so the layout picks them up.
    if (useConstrainedLayout) {
      binding.capsuleButton.layoutParams = (binding.capsuleButton.layoutParams as LayoutParams).apply {
        startToStart = binding.endGuideline.id
        bottomToTop = binding.startGuideline.id
      }
    }
  }

  fun refreshPhotoAdapter() {
    photoAdapter.destroy()
    photoAdapter.releaseAll()
  }

  /** The holder is recycled: the video player is let go; the next setup builds a new adapter. */
  fun onRecycled() {
    // The check is needed because a holder can be recycled before any spec was set, and touching
    // the uninitialized adapter would throw.
    if (::photoAdapter.isInitialized) refreshPhotoAdapter()
  }

  fun setImageSpecAndVideoInfo(
    spec: PdpModuleSpec.ProductImageModuleSpec,
    photoAdapterCallback: ProductMediaAdapter.MediaListener,
    onVideoSeenCallback: Refreshable,
    isLatestFeed: Boolean = true,
    mode: DensityMode = DensityMode.FULL,
  ) {
    imageSpec = spec

    // mainImage is assigned only when the spec supplies one; the adapter built below reads it.
    spec.mainImage?.apply {
      mainImage = WishImage(baseUrl, smallUrl, mediumUrl, largeUrl, null, altText)
    }
    extraImages.clear()
    // Entries with empty URLs are dropped, and an entry counts as video when its URL contains
    // "video".
    for ((key, value) in spec.extraPhotoUrls) {
      if (value.isNotEmpty()) {
        val extraImage = WishProductExtraImage(
          key,
          value,
          spec.extraPhotoCacheBust,
          value.contains("video")
        )
        extraImages.add(extraImage)
      }
    }
    // Sorts ascending by sequenceId, so the adapter and setMediaSources see extras in sequence
    // order regardless of map order.
    extraImages.sortWith { ldsImage: WishProductExtraImage, rdsImage: WishProductExtraImage ->
      ldsImage.sequenceId - rdsImage.sequenceId
    }
    videoInfo = spec.videoInfo?.let { WishProductVideoInfo(it) }

    // A new adapter is built on every call, and computing the video position here also sends the
    // internet-check event when isLatestFeed is true.
    photoAdapter = ProductMediaAdapter(
      context,
      photoAdapterCallback,
      imageSpec.productId,
      mainImage,
      videoInfo,
      getVideoPosition(imageSpec.videoPosition, isLatestFeed, mode),
      null,
      extraImages,
      findBaseActivity()
    )

    photoAdapter.playerFactory = onVideoSeenCallback
    seenUserImages.clear()
  }

  var hasSeenVideo = false
  var wishVideoInfo: WishProductVideoInfo? = null

  /**
   * Records the first video page the user is on; if the current page is not a video it returns
   * without setting the flag, so a later call can still record one.
   */
  fun setVideoSeenAction() {
    if (!hasSeenVideo) {
      val currentIndex = binding.pager.currentItem
      val extraImage = photoAdapter.getImageAt(currentIndex)
      if (extraImage.sourceType !== WishProductExtraImage.SourceType.Video) return
      wishVideoInfo = extraImage.videoInfo
      hasSeenVideo = true
    }
  }

  fun setViewPagerIndicator() {
    val productBinding = binding
    val count = photoAdapter.imageCount + photoAdapter.videoCount
    // With one image and no video the count is 1, so the indicator is left as laid out.
    if (count > 1) {
      val params = productBinding.pageIndicator.layoutParams as LayoutParams
      // -1 clears the top anchor so the indicator can be pinned to the pager's bottom edge
      // instead.
      params.topToBottom = -1
      params.bottomToBottom = productBinding.pager.id
      params.setMargins(
        0,
        0,
        0,
        getDimensionPixelSize(R.dimen.spacing_xxs)
      )
      productBinding.pageIndicator.layoutParams = params
      productBinding.pageIndicator.setup(
        productBinding.pager,
        2,
        2
      )
    }
  }

  // On a good connection in full mode the video moves to the front
  fun getVideoPosition(
      originalVideoPosition: Int,
      isLatestFeed: Boolean = true,
      mode: DensityMode = DensityMode.FULL,
  ): Int {
    // -1 means no position was given, so the video defaults to index 1, right after the main
    // image.
    var videoPosition: Int = originalVideoPosition
    if (videoPosition == -1) {
      videoPosition = 1
    }

    if (isLatestFeed) {
      val connectionQuality = NetworkQualityDetector.getConnectionQuality(context)
      val good = connectionQuality == NetworkQualityDetector.ConnectionQuality.GOOD || connectionQuality == NetworkQualityDetector.ConnectionQuality.EXCELLENT

      val params: MutableMap<String, String?> = HashMap()
      params["is_connection_good"] = good.toString()
      params["app_session_id"] = LoginPreferences.getString("VideosAppSessionId")
      EventLogger.TrackingEvent.IMPRESSION_PDP_INTERNET_CHECK.sendWithExtras(params)

      // Example: an original position of 3 becomes 0 on a GOOD or EXCELLENT connection in FULL
      // mode, but stays 3 in COMPACT mode or when isLatestFeed is false, and no event is sent in
      // the false case.
      if (good && mode == DensityMode.FULL) {
        videoPosition = 0
      }
    }
    return videoPosition
  }

  fun launchImageViewerActivity(imageIndex: Int, mode: DensityMode = DensityMode.FULL) {
    val intent = Intent()
    intent.setClass(context, ImageViewerActivity::class.java)
    // The list is built lazily in COMPACT mode whatever mode was passed, so the full-screen list
    // places the video without the FULL-mode move to the front.
    if (mediaSources == null) {
      setMediaSources(mode = DensityMode.COMPACT)
    }
    IntentExtras.putExtraList(
      intent,
      "ExtraMediaSources",
      mediaSources
    )
    // The viewer gets the start index and playback position so it can continue from the page and
    // time shown here.
    intent.putExtra("ExtraIsGarrofenMode", mode == DensityMode.COMPACT)
    intent.putExtra("ExtraStartIndex", imageIndex)
    intent.putExtra("ExtraProductId", imageSpec.productId)
    // Using this extra field to send video current position in case of video image type
    intent.putExtra(
      "ExtraVIdeoCurrentPosition",
      photoAdapter.playbackPosition
    )
    findBaseActivity()?.let {
      it.startActivityForResult(
        intent, it.registerActivityResultListener(
          object : BaseActivity.ActivityResultListener {
            override fun onActivityResult(
              activity: BaseActivity,
              requestCode: Int,
              resultCode: Int,
              data: Intent?
            ) {
              // The viewer's result may carry a new index, which falls back to the current page;
              // playback is restored only when the source at that index is a video, and getOrNull
              // guards an out-of-range index.
              data?.let {
                val updatedIndex =
                  data.getIntExtra(
                    "ExtraStartIndex",
                    binding.pager.currentItem
                  )
                binding.pager.currentItem = updatedIndex
                if (mediaSources?.getOrNull(updatedIndex)?.sourceType == WishProductExtraImage.SourceType.Video) {
                  photoAdapter.seekVideoTo(
                    data.getLongExtra(
                      "ExtraVIdeoCurrentPosition",
                      0
                    )
                  )
                }
              }
            }
          })
      )
    }
  }

  fun setMediaSources(isLatestFeed: Boolean = true, mode: DensityMode = DensityMode.FULL) {
    val sources = ArrayList<WishProductExtraImage>()
    // The main image is always index 0, followed by the sorted extras.
    sources.add(WishProductExtraImage(mainImage))
    sources.addAll(extraImages)
    val videoPosition = getVideoPosition(imageSpec.videoPosition, isLatestFeed, mode)
    videoInfo?.let {
      // The index is clamped to 0..size; with three extras (size 4), position 1 gives [main,
      // video, e1, e2, e3], while position 10 appends the video at index 4.
      val position = max(0, videoPosition).coerceAtMost(sources.size)
      val videoImage =
        WishProductExtraImage(videoPosition, it)
      sources.add(position, videoImage)
    }
    mediaSources = sources
  }
}
