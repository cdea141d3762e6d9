/*
 * Renders one merchant spotlight card: a title, an optional star rating, an optional badge and
 * exactly three media views, clipped to a rounded white background. setup checks the media count,
 * stores the module and item positions, and binds each part. Taps on the card go to
 * onMerchantClick, while ready media go to onItemClick. Both read the positions and trackingParams
 * from this view, so they use the values from the most recent setup. reset and release pass
 * straight through to the three media views.
 */
package app.spotlight

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.StarRatingBannerBinding
import app.carousel.spec.RatingSpecModel
import app.feed.events.MerchantFeedCallbacks
import app.text2.applyTextViewSpec
import app.text2.getDimensionFloat
import app.text2.getLayoutInflater
import app.text2.setGone
import app.text2.setVisible
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.IconedBannerSpec
import com.dorrenia.wish.api.model.MerchantSpotlightSpec
import com.dorrenia.wish.api.model.NetworkMediaSpec
import crashreporting.CrashReporter
import feed2.FeedData
import feed2.FeedModule
import feed2.FeedTileLogger
import app.media2.MediaCallback
import spans.Recyclable

class MerchantSpotlightHomeItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), Recyclable {
    private val binding = StarRatingBannerBinding.inflate(getLayoutInflater(), this)
    /**
     * Both positions stay -1 until a setup that passes the media-count check.
     */
    private var modulePosition = -1
    private var itemPosition = -1
    private val trackingParams = FeedData(FeedTileLogger.FeedType.HORIZONTAL_SCROLL_VIEW.toString(), "", null, FeedModule.WSS_MERCHANT_SPOTLIGHT, null)

    init {
        // Taking the outline from the background drawable and clipping to it keeps children inside
        // the rounded corners.
        outlineProvider = ViewOutlineProvider.BACKGROUND
        clipToOutline = true
        clipChildren = true
        setBackgroundResource(R.drawable.rounded_white_background_corner_24dp)
        setLayoutParams(ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    override fun reset() {
        binding.firstMediaView.reset()
        binding.secondMediaView.reset()
        binding.thirdMediaView.reset()
    }

    override fun release() {
        binding.firstMediaView.release()
        binding.secondMediaView.release()
        binding.thirdMediaView.release()
    }

    fun setup(modulePosition: Int, itemPosition: Int, item: MerchantSpotlightSpec, interactionHandler: MerchantFeedCallbacks) {
        // Any count other than 3 hides the card and records a non-fatal exception; the positions,
        // click listener and bindings keep whatever they held before.
        if (item.mediaSpecs.size != 3) {
            visibility = View.GONE
            CrashReporter.recordException(Exception("Merchant Spotlight Home Page Module - Media size is ${item.mediaSpecs.size} whereas it should be 3"))
            return
        }

        this.modulePosition = modulePosition
        this.itemPosition = itemPosition
        // The lambda captures this call's arguments, so a later setup replaces it with new values.
        setOnClickListener { onItemClick(interactionHandler, this, modulePosition, itemPosition, item, it) }
        applyTextViewSpec(binding.title, item.titleSpec)
        setupRating(item.ratingSpec)
        setupBadge(item.badgeSpec)
        bindMedia(item, interactionHandler)
    }

    private fun bindMedia(item: MerchantSpotlightSpec, interactionHandler: MerchantFeedCallbacks) {
        val mediaCallback = createMediaCallback(interactionHandler)
        val corner = getDimensionFloat(R.dimen.rounded_corner_radius)

        // Only the first media view gets its corner radii set here; the other two are bound with
        // the same callback and no radii.
        binding.firstMediaView.setCornerRadii(corner, corner, 0f, 0f).setup(item.mediaSpecs[0], mediaCallback)
        binding.secondMediaView.setup(item.mediaSpecs[1], mediaCallback)
        binding.thirdMediaView.setup(item.mediaSpecs[2], mediaCallback)
    }

    private fun setupBadge(badgeSpec: IconedBannerSpec?) {
        binding.bannerView.apply {
            // A null badge hides the banner; otherwise it is shown and bound.
            if (badgeSpec == null) setGone() else {
                setVisible()
                bindDefaults(badgeSpec)
            }
        }
    }

    private fun setupRating(starRatingSpec: RatingSpecModel?) {
        binding.starRatingView.apply {
            // The rating follows the same rule: null hides the view.
            if (starRatingSpec == null) setGone() else {
                setVisible()
                this.setup(starRatingSpec)
            }
        }
    }

    private fun createMediaCallback(interactionHandler: MerchantFeedCallbacks) = ModuleMediaCallback(interactionHandler, this)

    /**
     * Holds the item view itself rather than copies of its fields, so onMediaReady reports
     * whatever positions the view holds when the media becomes ready.
     */
    private class ModuleMediaCallback(private val interactionHandler: MerchantFeedCallbacks, private val itemView: MerchantSpotlightHomeItemView) : MediaCallback {
        override fun onMediaReady(context: Context, media: NetworkMediaSpec) {
            // A ready media item is reported through onItemClick with the media spec, not the
            // merchant spec.
            interactionHandler.onItemClick(context, itemView.modulePosition, itemView.itemPosition, media, itemView.trackingParams)
        }

        override fun onMediaError(error: Throwable) {
            CrashReporter.recordException(error)
        }
    }

    companion object {
        /**
         * Sends the merchant spec with the positions captured when setup attached the listener.
         */
        private fun onItemClick(interactionHandler: MerchantFeedCallbacks, itemView: MerchantSpotlightHomeItemView, modulePosition: Int, itemPosition: Int, item: MerchantSpotlightSpec, view: View) {
            interactionHandler.onMerchantClick(itemView.context, modulePosition, itemPosition, item, itemView.trackingParams)
        }
    }
}
