/*
 * Shows a product module's images and videos in a compact swipeable gallery that inherits from
 * ProductImageGallery. setup hands the module spec to the inherited gallery, attaches the
 * gallery's photo adapter to the pager and fills in the media-count capsule and the booster/ad
 * badge. The view is also its own media listener and video-seen callback. A tap opens the image
 * viewer in compact mode, and each page selection logs a scroll event before calling
 * onPhotoPageSelected. refresh re-runs the video-seen action that the inherited gallery provides.
 */
package com.dorrenia.wish.activity.productdetails.productdetails2.related.garrofen.view

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager
import analytics.EventLogger
import elvolor.ProductDetailsLogger
import app.rennerel.DensityMode
import app.text2.getStringRes
import app.text2.setGone
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.productdetails.ProductDetailsCapsuleButton
import com.dorrenia.wish.activity.productdetails.ProductMediaAdapter
import com.dorrenia.wish.activity.productdetails.Refreshable
import com.dorrenia.wish.activity.productdetails.productdetails2.related.garrofen.ProductDetailsGarrofenViewModel
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec
import config.ExperimentDataCenter
import productimage.ProductImageGallery

class GarrofenImageModuleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ProductImageGallery(context, attrs, defStyleAttr),
    ProductMediaAdapter.MediaListener, Refreshable {

    private var currentPage = 0

    override fun onMediaReady() {
    }

    /**
     * The viewer opens at the tapped position and uses the same compact density that setup passes
     * to the gallery.
     */
    override fun onMediaClicked(position: Int) {
        launchImageViewerActivity(position, DensityMode.COMPACT)
    }

    fun setup(
        spec: PdpModuleSpec.ProductImageModuleSpec,
        browsedViewModel: ProductDetailsGarrofenViewModel,
    ) {
        setImageSpecAndVideoInfo(
            spec = spec,
            photoAdapterCallback = this,
            onVideoSeenCallback = this,
            mode = DensityMode.COMPACT,
        )

        // The view model is asked about the ad badge only when the experiment flag is on.
        // Otherwise the product is never treated as a booster, whatever the spec says.
        val isBoosterProduct = if (
            ExperimentDataCenter.instance.isAdBadgeOnGarrofenModeEnabled
        ) {
            browsedViewModel.shouldShowAdBadge(spec.productId)
        } else {
            false
        }

        binding.apply {
            // When there is a video, three pages on each side of the current one stay attached to
            // the pager instead of being rebuilt as the user swipes.
            if (spec.videoInfo != null) {
                pager.setOffscreenPageLimit(3)
            }
            pager.tag = "IMAGE_CAROUSEL"
            pager.adapter = photoAdapter
            setMediaSources()
            // Old listeners are removed first, so calling setup again does not stack listeners
            // that would log every page selection more than once.
            pager.clearOnPageChangeListeners()
            // The starting page is set before the listener is added, so moving to it does not log
            // a scroll event.
            pager.currentItem = currentPage
            pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageScrollStateChanged(state: Int) {}

                override fun onPageSelected(position: Int) {
                    with(ProductDetailsLogger) {
                        // videoExtraInfo is read at selection time, so it reports the page that
                        // was just selected.
                        EventLogger.TrackingEvent.CLICK_SCROLL_MAIN_PRODUCT_IMAGE.logGarrofenEvent(
                            browsedViewModel,
                            extraInfo = videoExtraInfo,
                        )
                    }
                    onPhotoPageSelected(position)
                }
            })
            // The impression for the starting page is tracked here because no page-selected
            // callback fires for it.
            trackMerchantVideoImpression(currentPage)
            secondCapsuleButton.setFragment(fragment = null)
            // The photo and video counts are read after setMediaSources, so the capsule reflects
            // the sources that were just set.
            secondCapsuleButton.setProduct(
                product = null,
                type = ProductDetailsCapsuleButton.MediaCountType.PhotoVideoCount,
                photoCount = photoAdapter.imageCount,
                videoCount = photoAdapter.videoCount,
                isWhiteBackgroundNeeded = true,
            )
            showPhotoVideoCount()
            setViewPagerIndicator()
            setBoosterProduct(isBoosterProduct = isBoosterProduct)
            spacer.setGone()
            pageIndicator.setGone()
        }
    }

    override fun refresh() {
        setVideoSeenAction()
    }

    /**
     * The ad badge text is always set, and the booster flag decides separately how the capsule
     * presents it.
     */
    private fun setBoosterProduct(isBoosterProduct: Boolean) {
        binding.apply {
            capsuleButton.setBooster(isBooster = isBoosterProduct)
            capsuleButton.setAdBadge(text = capsuleButton.getStringRes(R.string.ad_badge))
        }
    }

    /**
     * A new map is built on each read. For example, with the pager on item 2 and a video at
     * position 2, it holds position "2" and is_video "true".
     */
    private val videoExtraInfo: HashMap<String, String>
        get() {
            val extraInfo = HashMap<String, String>()
            extraInfo["position"] = binding.pager.currentItem.toString()
            extraInfo["is_video"] =
                (imageSpec.videoPosition == binding.pager.currentItem).toString()
            return extraInfo
        }
}
