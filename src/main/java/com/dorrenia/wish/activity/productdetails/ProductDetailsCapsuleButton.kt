package com.dorrenia.wish.activity.productdetails

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WishProduct

/**
 * The small rounded capsule over the product images: a "play video" label, the index of the image
 * shown, or the position among all photos and videos; a booster product's capsule shows the ad
 * badge instead.
 */
class ProductDetailsCapsuleButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    enum class MediaCountType {
        PlayVideo,
        ImageIndex,
        PhotoVideoCount,
    }

    private val firstText = TextView(context)
    private val secondText = TextView(context)
    private val capsule = GradientDrawable()

    private var fragment: Fragment? = null
    private var product: WishProduct? = null
    private var type: MediaCountType? = null
    private var photoCount = 0
    private var videoCount = 0
    private var currentItemPosition = 0

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val padding = resources.getDimensionPixelSize(R.dimen.capsule_button_padding)
        setPadding(padding * 2, padding, padding * 2, padding)
        capsule.cornerRadius = resources.getDimension(R.dimen.capsule_button_corner_radius)
        background = capsule
        secondText.setPadding(padding, 0, 0, 0)
        secondText.visibility = GONE
        addView(firstText)
        addView(secondText)
        applyBackground(false)
    }

    /** The page fragment the capsule belongs to; null where the capsule is not on a fragment's page. */
    fun setFragment(fragment: Fragment?) {
        this.fragment = fragment
    }

    @JvmOverloads
    fun setProduct(
        product: WishProduct?,
        type: MediaCountType,
        photoCount: Int = 0,
        videoCount: Int = 0,
        isWhiteBackgroundNeeded: Boolean = false,
    ) {
        this.product = product
        this.type = type
        this.photoCount = photoCount
        this.videoCount = videoCount
        applyBackground(isWhiteBackgroundNeeded)
        updateText()
    }

    /** The position, from 0, of the photo or video shown; the capsule counts from 1. */
    fun setCurrentItemPosition(position: Int) {
        currentItemPosition = position
        updateText()
    }

    fun setSecondText(text: String?) {
        secondText.text = text
        secondText.visibility = if (text.isNullOrEmpty()) GONE else VISIBLE
    }

    /** Only a booster product shows its capsule. */
    fun setBooster(isBooster: Boolean) {
        visibility = if (isBooster) VISIBLE else GONE
    }

    fun setAdBadge(text: String?) {
        type = null
        firstText.text = text
    }

    private fun updateText() {
        firstText.text = when (type) {
            MediaCountType.PlayVideo -> resources.getString(R.string.capsule_play_video)
            MediaCountType.ImageIndex -> resources.getString(R.string.capsule_image)
            MediaCountType.PhotoVideoCount -> resources.getString(
                R.string.capsule_media_position,
                minOf(currentItemPosition + 1, maxOf(photoCount + videoCount, 1)),
                photoCount + videoCount,
            )
            null -> firstText.text
        }
    }

    /** White capsule with dark text over light images, else a dark translucent one with white text. */
    private fun applyBackground(isWhiteBackgroundNeeded: Boolean) {
        capsule.setColor(if (isWhiteBackgroundNeeded) Color.WHITE else Color.argb(153, 0, 0, 0))
        val textColor = if (isWhiteBackgroundNeeded) Color.rgb(33, 33, 33) else Color.WHITE
        firstText.setTextColor(textColor)
        secondText.setTextColor(textColor)
    }
}
