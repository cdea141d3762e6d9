/*
 * Shows a feed banner row as a rounded card with no elevation. Each setup call applies the title
 * and action text specs, starts the background, action-icon and action-background image loads,
 * wires the click handler and logs an impression. A click logs a click event and opens the row's
 * deeplink, but only when the row has one. The two image requests are kept in lateinit fields so
 * that a later setup call, or detaching from the window, can cancel a load that is still running
 * before it writes into the reused views.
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
import com.dorrenia.wish.api.model.ShortInlineBannerRow
import com.dorrenia.wish.api.model.getExtraInfo

class ShortInlineBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CardView(context, attrs, defStyleAttr) {

    private val binding = TallInlineBannerBinding.inflate(getLayoutInflater(), this)

    /**
     * Both requests stay unassigned until the first non-null URL arrives, which is why every
     * cancel first checks isInitialized.
     */
    private lateinit var actionImageRequest: ImageLoader.ImageRequest
    private lateinit var actionBackgroundImageRequest: ImageLoader.ImageRequest

    init {
        elevation = 0.0f
        radius = getDimensionFloat(R.dimen.corner_radius_pv2)
    }

    private fun cancelActionImageRequest() {
        if (::actionImageRequest.isInitialized) {
            actionImageRequest.cancel()
        }
    }

    private fun cancelActionBackgroundRequest() {
        if (::actionBackgroundImageRequest.isInitialized) {
            actionBackgroundImageRequest.cancel()
        }
    }

    /**
     * With no deeplink nothing happens, so no click event is logged either. The view argument is
     * the card itself.
     */
    private fun onBannerClicked(shortInlineBannerRow: ShortInlineBannerRow, view: View, v: View) {
        shortInlineBannerRow.actionDeeplink?.let { deeplink ->
            EventLogger.TrackingEvent.CLICK_SHORT_INLINE_FEED_BANNER.sendWithExtras(shortInlineBannerRow.getExtraInfo())
            view.openDeeplink(deeplink)
        }
    }

    private fun setActionIcon(iconUrl: String?) {
        if (iconUrl == null) return
        // textSize is in pixels, so the icon becomes a square as tall as the text. For example,
        // 14sp at density 3 gives a 42x42 icon.
        val iconSize = binding.textViewAction.textSize.toInt()
        // Cancelling before reassigning keeps a slower earlier load from replacing the icon of the
        // current row.
        cancelActionImageRequest()
        actionImageRequest = ImageLoader.ImageRequest(iconUrl)
        actionImageRequest.resize(iconSize, iconSize)
        actionImageRequest.setTarget(ShortInlineBannerActionIconTarget(binding))
        ImageLoader.getInstance().load(actionImageRequest)
    }

    private fun setActionBackground(url: String?) {
        // A null URL returns before cancelling, so an earlier request keeps running and the action
        // view keeps any background it already had.
        if (url == null) return
        cancelActionBackgroundRequest()
        actionBackgroundImageRequest = ImageLoader.ImageRequest(url)
        actionBackgroundImageRequest.setTarget(object : ImageLoader.RequestTarget() {
            override fun showBitmap(bitmap: Bitmap, loadingSource: ImageLoader.LoadSource?) {
                // The bitmap is set as the action text view's background and is stretched to the
                // view's bounds.
                val drawable = BitmapDrawable(resources, bitmap)
                binding.textViewAction.background = drawable
            }

            override fun clearTarget() {
            }
        })
        ImageLoader.getInstance().load(actionBackgroundImageRequest)
    }

    private fun setBackground(backgroundImageUrl: String?) {
        backgroundImageUrl?.let { binding.imageView.loadImage(it) }
    }

    /**
     * Pending loads are cancelled so they stop delivering bitmaps after detach. Nothing in this
     * class restarts them on reattach; only another setup call does.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelActionImageRequest()
        cancelActionBackgroundRequest()
    }

    /**
     * Call this on every bind. It replaces the click listener, so clicks always use the latest
     * row. It also sends an impression on each call, so binding the same row again logs again.
     */
    fun setup(shortInlineBannerRow: ShortInlineBannerRow) {
        binding.textViewTitle.applyTextViewSpec(shortInlineBannerRow.titleTextSpec)
        binding.textViewAction.applyTextViewSpec(shortInlineBannerRow.actionTextSpec)
        setBackground(shortInlineBannerRow.backgroundImageUrl)
        setOnClickListener {
            onBannerClicked(shortInlineBannerRow, this, it)
        }
        setActionIcon(shortInlineBannerRow.actionIconUrl)
        setActionBackground(shortInlineBannerRow.actionBackgroundImageUrl)
        EventLogger.TrackingEvent.IMPRESSION_SHORT_INLINE_FEED_BANNER.sendWithExtras(shortInlineBannerRow.getExtraInfo())
    }

    /**
     * Puts the loaded bitmap to the right of the action text at its intrinsic size, which the
     * resize made text-sized. A small gap separates the icon from the text.
     */
    private class ShortInlineBannerActionIconTarget(private val binding: TallInlineBannerBinding) : ImageLoader.RequestTarget() {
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
