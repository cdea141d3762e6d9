package com.dorrenia.wish.ui.image

import android.content.Context
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view that can let go of its drawable while it is off screen ([releaseImages]) and put
 * the same drawable back when it shows again ([restoreImages]).
 */
open class AutoReleasableImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {
    private var releasedDrawable: Drawable? = null

    open fun releaseImages() {
        if (drawable != null) {
            releasedDrawable = drawable
            super.setImageDrawable(null)
        }
    }

    open fun restoreImages() {
        releasedDrawable?.let { super.setImageDrawable(it) }
        releasedDrawable = null
    }

    /** Stops the drawable's animation, if it is an animated one. */
    fun stop() {
        (drawable as? Animatable)?.stop()
    }

    /** Starts the drawable's animation, if it is an animated one. */
    fun start() {
        (drawable as? Animatable)?.start()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        // A new image replaces whatever was released.
        releasedDrawable = null
        super.setImageDrawable(drawable)
    }
}
