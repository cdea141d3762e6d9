/*
 * Round, themed-frame container for a brand logo loaded from a URL; it passes the Recyclable and
 * Resettable lifecycle calls straight to its single network image view.
 */
package com.dorrenia.wish.activity.feed.newbranded

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.binding.NetworkImageBinding
import app.text2.getThemeDrawable
import app.text2.getLayoutInflater
import com.dorrenia.wish.R
import com.dorrenia.wish.ui.image.NetworkImageView
import com.dorrenia.wish.ui.view.Resettable
import spans.Recyclable

class AuthorizedBrandCircularLogoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), Recyclable, Resettable {
    private val binding = NetworkImageBinding.inflate(getLayoutInflater(), this)

    init {
        // Set before any image is requested, since setLogo may be called right after construction.
        binding.imageView.useDynamicScaling = true
        background = getThemeDrawable(R.drawable.circle_image_frame_background)
    }

    override fun onShown() {
        binding.imageView.onShown()
    }

    override fun reset() {
        binding.imageView.resetImage()
    }

    override fun onHidden() {
        binding.imageView.onHidden()
    }

    /**
     * A null URL goes to setImage(null) rather than to a load request, so a reused view does not
     * request a URL for a brand with no logo.
     */
    fun setLogo(logoUrl: String?) {
        when {
            logoUrl != null -> binding.imageView.setImageUrl(logoUrl, NetworkImageView.ResizeType.FIT)
            else -> binding.imageView.setImage(null)
        }
    }
}
