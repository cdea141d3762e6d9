/*
 * Action view showing a title beside an image. The layout is inflated once, at construction, so
 * setup only replaces the text and picture and can be called repeatedly.
 */
package app.menu

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ImageTextItemBinding4
import app.text2.getDimensionPixelSize
import app.text2.getLayoutInflater
import com.dorrenia.wish.R

class TextActionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Property initializers and init blocks run in declaration order, so the layout exists before
     * the equal padding is applied on all sides.
     */
    val binding = ImageTextItemBinding4.inflate(getLayoutInflater(), this)

    init {
        setPadding(
            getDimensionPixelSize(R.dimen.seven_padding),
            getDimensionPixelSize(R.dimen.seven_padding),
            getDimensionPixelSize(R.dimen.seven_padding),
            getDimensionPixelSize(R.dimen.seven_padding)
        )
    }

    fun setup(title: String, drawable: Drawable?) {
        binding.textView.text = title
        binding.imageView.setImageDrawable(drawable)
    }
}
