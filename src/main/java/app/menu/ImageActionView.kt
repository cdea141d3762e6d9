/*
 * Action view holding one image, inflated from a layout into this container, with padding on the
 * end side only.
 */
package app.menu

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ActionImageViewBinding
import app.text2.getDimensionPixelSize
import app.text2.getLayoutInflater
import com.dorrenia.wish.R

class ImageActionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    init {
        setPadding(0, 0, getDimensionPixelSize(R.dimen.page_padding), 0)
    }

    /**
     * Each call inflates another copy of the layout into this view. ActionViewMenuItem calls it
     * only when it first creates the view.
     */
    fun setup(drawable: Drawable?) {
        val binding = ActionImageViewBinding.inflate(getLayoutInflater(), this)

        binding.imageView.setImageDrawable(drawable)
    }
}
