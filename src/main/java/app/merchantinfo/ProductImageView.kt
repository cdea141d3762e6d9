/*
 * Shows the product's media, its main image, extra images and an optional video, in a pager sized
 * from the screen and the spec, and keeps it in step with the activity-scoped product details view
 * model. setup drives everything: it hands the spec to the base gallery, sizes the pager, builds
 * the ordered media list, attaches the page listener and restores the saved page. It then follows
 * variation selections and sets up the capsule button and the overlay action bar. Page changes and
 * clicks log events whose extras give the current page and whether it is the video, and clicks
 * open the image viewer at that page.
 */
package app.merchantinfo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import analytics.EventLogger
import app.binding.ProductDetailsBinding
import app.livedata.ObserverAttachListener
import elvolor.ProductDetailsLogger
import app.pdp.selection.ProductDetailsSelectedVariationState
import app.text2.getBaseActivity
import app.text2.getDimensionPixelSize
import app.text2.requireBaseActivity
import app.text2.setGone
import app.text2.setVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.imagesearch.ImageSearchResultsActivity
import com.dorrenia.wish.activity.imagesearch.fragments.ImageSearchResultsFragments
import com.dorrenia.wish.activity.productdetails.ProductDetailsCapsuleButton
import com.dorrenia.wish.activity.productdetails.ProductMediaAdapter
import com.dorrenia.wish.activity.productdetails.Refreshable
import com.dorrenia.wish.activity.productdetails.productdetails2.overview.ProductDetailsOverviewViewModel
import com.dorrenia.wish.activity.webview.WebViewActivity
import com.dorrenia.wish.api.model.WishProductExtraImage
import com.dorrenia.wish.api.model.asLegacy
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec
import com.dorrenia.wish.dialog.ageverification.AgeVerificationGate
import com.dorrenia.wish.ui.viewpager.SafeViewPager
import config.AppContext
import config.ExperimentDataCenter
import productimage.ProductImageGallery
import kotlin.math.max
import kotlin.math.min

class ProductImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ProductImageGallery(context, attrs, defStyleAttr), ProductMediaAdapter.MediaListener, Refreshable {
    /**
     * Taken from the hosting activity, so page index, scroll position, variation state and
     * wishlist state are shared with the other product details views.
     */
    private val viewModel = ViewModelProvider(requireBaseActivity()).get(ProductDetailsOverviewViewModel::class.java)

    /**
     * Read once per view; when true the share icon is left out even if the action bar spec asks
     * for it.
     */
    private val isShareHidden = ExperimentDataCenter.instance.isPdpTopFoldOptimizationEnabled()

    override fun onMediaReady() {
        // No-op
    }

    /**
     * A tap on a media page logs the click with the current page extras, then opens the viewer at
     * the tapped position.
     */
    override fun onMediaClicked(position: Int) {
        ProductDetailsLogger.logPdpEvent(
            EventLogger.TrackingEvent.CLICK_MOBILE_EXTRA_PHOTOS,
            viewModel,
            extraInfo = videoExtraInfo
        )
        launchImageViewerActivity(position)
    }

    /**
     * Latches the video info the first time refresh runs while the pager is on a video page; once
     * hasSeenVideo is set, later calls do nothing.
     */
    override fun refresh() {
        if (!hasSeenVideo) {
            val image = photoAdapter.getImageAt(binding.pager.currentItem)
            if (image.sourceType == WishProductExtraImage.SourceType.Video) {
                wishVideoInfo = image.videoInfo
                hasSeenVideo = true
            }
        }
    }

    fun setup(imageSpec: PdpModuleSpec.ProductImageModuleSpec) {
        // Runs first, because the sizing and media-list steps below read the inherited imageSpec,
        // videoInfo, mainImage and extraImages rather than the argument.
        setImageSpecAndVideoInfo(imageSpec, this, this, viewModel.isShareEnabled)

        // Gating applies only when the spec asks for it and stored consent is not exactly true, so
        // both missing and false consent count as not given.
        val ageVerificationRequired = imageSpec.shouldRequireAgeVerification && (AppContext.getInstance().ageConsentInfo?.value != true)

        binding.actionRow.apply {
            // The action row becomes a tappable prompt; the gate's first callback refreshes the
            // view model and the second does nothing.
            if (ageVerificationRequired) {
                setVisible()
                isClickable = true
                setOnClickListener {
                    AgeVerificationGate.showAgeVerificationIfNeeded(requireBaseActivity(), true, {
                        viewModel.refresh()
                    }, {
                    })
                }
                binding.subtitleText.text = context.getString(R.string.product_image_view_text)
                binding.titleText.text = context.getString(R.string.product_image_view_text_2)
            } else {
                // Clickability and the handler are cleared too, so a later setup call without
                // gating leaves no stale gate handler.
                setGone()
                isClickable = false
                setOnClickListener(null)
            }
        }

        binding.pager.setImageViewLayoutParam()
        if (imageSpec.videoInfo != null) {
            // With a video present, up to three pages on each side of the current one stay
            // created.
            binding.pager.offscreenPageLimit = 3
        }

        binding.pager.tag = "IMAGE_CAROUSEL"
        binding.pager.adapter = photoAdapter
        buildMediaSources()
        // Cleared first so that calling setup again does not stack page listeners, which would log
        // each page change more than once.
        binding.pager.clearOnPageChangeListeners()
        binding.pager.addOnPageChangeListener(
            object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    viewModel.currentPhotoIndex = position
                    // Landing on page 0 is not logged as a scroll; every other selected page is.
                    if (position != 0) {
                        ProductDetailsLogger.logPdpEvent(
                            EventLogger.TrackingEvent.CLICK_SCROLL_MAIN_PRODUCT_IMAGE,
                            viewModel,
                            extraInfo = videoExtraInfo
                        )
                    }
                    onPhotoPageSelected(position)
                }

                override fun onPageScrollStateChanged(state: Int) {}
            }
        )
        val scrollPosition = viewModel.scrollPosition
        // Set after the listener is attached, so when the saved page differs from the current one,
        // moving to it also updates currentPhotoIndex and runs onPhotoPageSelected.
        binding.pager.setCurrentItem(scrollPosition)
        val overviewState = viewModel.selectedVariationState
        val overviewObserver = Observer<ProductDetailsSelectedVariationState> {
            // The pager follows variation changes only when the view model reports
            // welvaNorSelected and either image selector flag is on.
            if (viewModel.welvaNorSelected && (ExperimentDataCenter.instance.isPdpImageSelectorV1 || ExperimentDataCenter.instance.isPdpImageSelectorV2)) {
                selectVariationImage(binding.pager)
            }
        }
        // observeForever keeps the observer active regardless of lifecycle; the live data and
        // observer pair is handed to an ObserverAttachListener registered on this view's attach
        // state changes.
        overviewState.observeForever(overviewObserver)
        addOnAttachStateChangeListener(ObserverAttachListener(overviewState, overviewObserver))
        // Under the V1 flag the pager also jumps to the current selection right away, not only on
        // later changes.
        if (ExperimentDataCenter.instance.isPdpImageSelectorV1) {
            selectVariationImage(binding.pager)
        }

        trackMerchantVideoImpression(scrollPosition)
        // The capsule shows the photo and video counts from the adapter; tapping it logs against
        // the spec's product id and opens the viewer at the current page.
        binding.secondCapsuleButton.apply {
            setFragment(null)
            setProduct(
                null,
                ProductDetailsCapsuleButton.MediaCountType.PhotoVideoCount,
                photoAdapter.imageCount,
                photoAdapter.videoCount,
                true
            )
            setOnClickListener {
                EventLogger.trackEventType(
                    EventLogger.TrackingEvent.CLICK_PHOTO_VIDEO_CAPSULE_CLICK,
                    imageSpec.productId,
                    videoExtraInfo
                )
                launchImageViewerActivity(binding.pager.currentItem)
            }
        }
        showPhotoVideoCount()
        setViewPagerIndicator()
        setupActionBar()
    }

    private fun setupActionBar() {
        val binding = binding
        val actionBarSpec = viewModel.actionBarSpec
        actionBarSpec?.apply {
            // The wishlist toggle is set up only for layout value 1, after which WishlistObserver
            // mirrors userWishedState values onto it.
            if (wishlistIconLayout == 1) {
                binding.overlayActionBar.setupWishlist(userWished) { viewModel.onWishlistClicked() }
                val liveData = viewModel.userWishedState
                val observer = WishlistObserver<Boolean>(binding)
                liveData.observeForever(observer)
                addOnAttachStateChangeListener(ObserverAttachListener<Boolean?>(liveData, observer))
            }
            // Share needs layout value 1 and the flag read into isShareHidden to be off.
            if (shareIconLayout == 1 && !isShareHidden) {
                binding.overlayActionBar.setupShare(viewModel.welveLiaSpec?.asLegacy()) {
                    viewModel.onShareClicked()
                }
            }
        }

        // The V2 flag is checked first, so with both image search flags on, the fragment path wins
        // over the activity path.
        if (ExperimentDataCenter.instance.isSimilarItemsByImageSearchV2) {
            binding.footerText.setVisible()
            binding.footerText.setOnClickListener {
                EventLogger.TrackingEvent.CLICK_PDP_FIND_SIMILAR_ITEMS.send()
                getBaseActivity()?.apply {
                    ImageSearchResultsFragments.newInstance(
                        Bundle().apply {
                            putString("image_url", mainImage.baseUrlString)
                            putString("pid", viewModel.productId)
                            putString("source", "pdp")
                        }
                    ).show(supportFragmentManager, "RESULT_IMAGE_SEARCH")
                }
            }
        } else if (ExperimentDataCenter.instance.isSimilarItemsByImageSearchEnabled) {
            binding.footerText.setVisible()
            binding.footerText.setOnClickListener {
                EventLogger.TrackingEvent.CLICK_PDP_FIND_SIMILAR_ITEMS.send()
                getBaseActivity()?.apply {
                    context.startActivity(
                        ImageSearchResultsActivity.createIntent(
                            context,
                            mainImage.baseUrlString,
                            viewModel.productId,
                            "pdp"
                        )
                    )
                }
            }
        } else {
            // Hidden with its listener removed so a rerun of setup without either flag leaves no
            // stale handler.
            binding.footerText.setGone()
            binding.footerText.setOnClickListener(null)
        }

        // The 3D link shows only for a non-empty renderer URL; null and empty both hide it.
        if (!imageSpec.ar3dRendererUrl.isNullOrEmpty()) {
            binding.priceText.text = imageSpec.ar3dRendererText
            binding.priceText.setVisible()
            binding.priceText.setOnClickListener {
                getBaseActivity()?.apply {
                    // Opens the renderer URL in the web view with action bar items hidden and the
                    // product name as title.
                    Intent().apply {
                        setClass(context, WebViewActivity::class.java)
                        putExtra("ExtraUrl", imageSpec.ar3dRendererUrl)
                        putExtra("ExtraHideActionBarItems", true)
                        putExtra("ExtraActionBarTitle", viewModel.productName)
                        context.also { it.startActivity(this) }
                    }
                }
            }
        } else {
            binding.priceText.setGone()
            binding.priceText.setOnClickListener(null)
        }
    }

    // Moves the pager to the media that matches each selected variation
    private fun selectVariationImage(imageViewpager: SafeViewPager) {
        // Each selected variation can move the pager in turn, so with several selections the last
        // match wins.
        viewModel.selectedVariationState.value?.selectedVariations?.forEach {
            // A sequence id that is null or -1 makes the variation fall back to the main image
            // entry.
            var index: Int? = if (it.extraPhotoSequenceId != null && it.extraPhotoSequenceId != -1) {
                mediaSources?.indexOfFirst { image -> it.extraPhotoSequenceId == image.sequenceId }
            } else {
                mediaSources?.indexOfFirst { image -> mainImage == image.image }
            }
            // indexOfFirst returns -1 when nothing matches, and that, like a null mediaSources,
            // leaves the pager unchanged; a match on a video entry is skipped as well.
            index?.takeIf { found -> found >= 0 }?.let { pos ->
                val image = photoAdapter.getImageAt(pos)
                if (image.sourceType == WishProductExtraImage.SourceType.Image) {
                    imageViewpager.currentItem = pos
                    ProductDetailsLogger.logPdpEvent(EventLogger.TrackingEvent.CLICK_PDP_MATCH_IMAGE_AND_VARIATION, viewModel)
                }
            }
        }
    }

    /**
     * Forwards each non-null wishlist state to the overlay toggle; null values are ignored.
     */
    class WishlistObserver<T>(private val binding: ProductDetailsBinding) : Observer<Boolean?> {
        override fun onChanged(value: Boolean?) {
            value?.let { binding.overlayActionBar.updateToggleState(it) }
        }
    }

    /**
     * Orders media as main image, then extra images, then the video inserted at its clamped
     * position. Example: a main image plus three extras gives size 4; a video position of 7 clamps
     * to 4 and appends the video, while -2 clamps to 0 and places it before the main image.
     */
    private fun buildMediaSources() {
        val result = arrayListOf<WishProductExtraImage>()
        result.add(WishProductExtraImage(mainImage))
        result.addAll(extraImages)

        val videoPosition = getVideoPosition(imageSpec.videoPosition)
        videoInfo?.also { videoInfo ->
            result.add(
                min(
                    max(0, videoPosition),
                    result.size
                ),
                WishProductExtraImage(videoPosition, videoInfo)
            )
        }
        mediaSources = result
    }

    /**
     * Returns the smaller of a ratio-based cap and a screen-based size. Example: width 1080,
     * aspect ratio 1.0 and original height 500 at density 3 give 1080 by ratio and 1500 original,
     * so the cap is min(1080, max(540, 1500)) = 1080. With height 2400 and the four dimensions
     * summing to 600, the screen size is max(1800, sixth dimension), so the result is 1080.
     */
    private fun getImageHeightForProduct(): Int {
        // Calculate image height based on image aspect ratio
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val width = display.width
        val height = display.height
        val metrics = DisplayMetrics()
        display.getMetrics(metrics)
        val scale = metrics.density
        // Width divided by the aspect ratio, so the ratio is width over height; a merchant video's
        // ratio replaces the image's.
        val imageHeightByRatio = (
            width / when (videoInfo?.isMerchantVideo) {
                true -> {
                    videoInfo!!.aspectRatio
                }
                else -> {
                    imageSpec.aspectRatio
                }
            }
            ).toInt()

        // The spec's original height is scaled by display density into pixels; zero stays zero.
        val originalImageHeight = if (imageSpec.originalImageHeight != 0) (imageSpec.originalImageHeight * scale).toInt() else 0
        // The larger of half the screen width and the original height caps the ratio height, so a
        // zero original height caps it at half the width.
        val imageHeightMax = min(imageHeightByRatio, max(width / 2, originalImageHeight))
        // The display height minus four fixed dimensions, but never below a sixth dimension.
        val imageHeightMin = max(
            (
                height -
                    (
                        getDimensionPixelSize(R.dimen.product_image_view_get_dimension_pixel_size_2) +
                            getDimensionPixelSize(R.dimen.product_image_view_get_dimension_pixel_size_3) +
                            getDimensionPixelSize(R.dimen.product_image_view_get_dimension_pixel_size_4) +
                            getDimensionPixelSize(R.dimen.product_image_view_get_dimension_pixel_size_5)
                        )
                ),
            getDimensionPixelSize(R.dimen.product_image_view_get_dimension_pixel_size_6)
        )
        return min(imageHeightMin, imageHeightMax)
    }

    private fun View.setImageViewLayoutParam() {
        val imageHeight = getImageHeightForProduct()
        layoutParams.height = imageHeight
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
    }

    /**
     * Built fresh on each read, so it reflects the pager at logging time; is_video is "true" only
     * when the current page equals the spec's videoPosition.
     */
    private val videoExtraInfo: HashMap<String, String>
        get() {
            val extraInfoParams = HashMap<String, String>()
            extraInfoParams["position"] = binding.pager.currentItem.toString()
            extraInfoParams["is_video"] = (imageSpec.videoPosition == binding.pager.currentItem).toString()
            return extraInfoParams
        }
}
