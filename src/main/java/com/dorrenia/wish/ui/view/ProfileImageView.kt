package com.dorrenia.wish.ui.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WishImage
import com.dorrenia.wish.ui.image.NetworkImageView
import com.dorrenia.wish.ui.text.ThemedTextView

/**
 * A user's or merchant's avatar: their picture when there is one, else the first letter of their
 * name on a round colored background.
 */
class ProfileImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    private val imageView = NetworkImageView(context).apply {
        scaleType = android.widget.ImageView.ScaleType.CENTER_CROP
    }

    private val initialText = ThemedTextView(context).apply {
        gravity = Gravity.CENTER
        setTextColor(context.getColor(R.color.white))
        background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(context.getColor(R.color.main_primary))
        }
        visibility = View.GONE
    }

    init {
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(initialText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    @JvmOverloads
    fun setup(image: WishImage?, name: String?, circleCrop: Boolean = true) {
        if (image != null) {
            initialText.visibility = View.GONE
            imageView.visibility = View.VISIBLE
            imageView.circleCrop = circleCrop
            imageView.setImage(image)
        } else {
            imageView.visibility = View.GONE
            initialText.visibility = View.VISIBLE
            initialText.text = name?.trim()?.firstOrNull()?.uppercaseChar()?.toString().orEmpty()
        }
    }

    /** Sizes the avatar to [width] by [height] pixels. */
    fun setSize(width: Int, height: Int) {
        val params = layoutParams ?: LayoutParams(width, height)
        params.width = width
        params.height = height
        layoutParams = params
    }

    /** Clears the picture and the letter, so a reused view shows nothing of its last owner. */
    fun reset() {
        imageView.resetImage()
        initialText.text = null
    }
}
