/*
 * Shows a tall feed banner row as a rounded card with no elevation. Each setup call applies the
 * title, subtitle and action text specs, loads the background image, starts an action-icon load,
 * wires the click handler and logs an impression. A click logs a click event and opens the row's
 * deeplink, but only when the row has one. The icon request is kept in a lateinit field so that a
 * later setup call, or detaching from the window, can cancel a load that is still running.
 */
package com.dorrenia.wish.activity.feed

import analytics.EventLogger
import app.binding.TallInlineBannerBinding
import app.image2.ImageLoader
import app.text2.applyTextViewSpec
import app.text2.getDimensionFloat
import app.text2.getLayoutInflater
import app.text2.openDeeplink
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.View
import androidx.cardview.widget.CardView
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.TallInlineBannerRow
import com.dorrenia.wish.api.model.getExtraInfo

class TallInlineBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CardView(context, attrs, defStyleAttr) {

    private val binding = TallInlineBannerBinding.inflate(getLayoutInflater(), this)

    /**
     * Stays unassigned until a non-null icon URL arrives, which is why cancelling first checks
     * isInitialized.
     */
    private lateinit var actionImageRequest: ImageLoader.ImageRequest

    init {
        elevation = 0.0f
        radius = getDimensionFloat(R.dimen.corner_radius_pv2)
    }

    private fun cancelActionImageRequest() {
        if (::actionImageRequest.isInitialized) {
            actionImageRequest.cancel()
        }
    }

    /**
     * A row without a deeplink is ignored, so no click event is logged. v is this card, and the
     * deeplink opens from it.
     */
    private fun onBannerClicked(tallInlineBannerRow: TallInlineBannerRow, v: TallInlineBannerView, view: View) {
        tallInlineBannerRow.actionDeeplink?.let { deeplink ->
            EventLogger.TrackingEvent.CLICK_TALL_INLINE_FEED_BANNER.sendWithExtras(tallInlineBannerRow.getExtraInfo())
            v.openDeeplink(deeplink)
        }
    }

    private fun setActionIcon(iconUrl: String?) {
        if (iconUrl == null) return
        // The icon is square with the action text's pixel size as its side, for example 42x42 for
        // 14sp text at density 3. Any earlier request is cancelled before the field is replaced.
        val iconSize = binding.textViewAction.textSize.toInt()
        cancelActionImageRequest()
        actionImageRequest = ImageLoader.ImageRequest(iconUrl)
        actionImageRequest.resize(iconSize, iconSize)
        actionImageRequest.setTarget(TallInlineBannerActionIconTarget(binding))
        ImageLoader.getInstance().load(actionImageRequest)
    }

    private fun setBackground(backgroundImageUrl: String?) {
        backgroundImageUrl?.let { binding.imageView.loadImage(it) }
    }

    /**
     * Stops the icon load so it cannot write into a detached view. Only a later setup call starts
     * a new one.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelActionImageRequest()
    }

    /**
     * Replaces the click listener with one bound to this row. It sends an impression on every
     * call, including repeat binds of the same row.
     */
    fun setup(tallInlineBannerRow: TallInlineBannerRow) {
        binding.textViewTitle.applyTextViewSpec(tallInlineBannerRow.titleTextSpec)
        binding.textViewSubtitle.applyTextViewSpec(tallInlineBannerRow.subtitleTextSpec)
        binding.textViewAction.applyTextViewSpec(tallInlineBannerRow.actionTextSpec)
        setBackground(tallInlineBannerRow.backgroundImageUrl)
        setOnClickListener {
            onBannerClicked(tallInlineBannerRow, this, it)
        }
        setActionIcon(tallInlineBannerRow.actionIconUrl)
        EventLogger.TrackingEvent.IMPRESSION_TALL_INLINE_FEED_BANNER.sendWithExtras(tallInlineBannerRow.getExtraInfo())
    }

    /**
     * Sets the bitmap as the right-side compound drawable of the action text, with a small gap
     * between text and icon.
     */
    private class TallInlineBannerActionIconTarget(private val binding: TallInlineBannerBinding) : ImageLoader.RequestTarget() {
        override fun showBitmap(bitmap: Bitmap, loadingSource: ImageLoader.LoadSource?) {
            binding.textViewAction.apply {
                setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    BitmapDrawable(resources, bitmap),
                    null
                )
                compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.v2_small_gap)
            }
        }
        override fun clearTarget() {}
    }
}
