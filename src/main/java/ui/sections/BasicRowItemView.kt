/*
 * Row item view that inflates ImageTextBinding4 into itself; setup loads the spec's image URL into
 * the image and styles the caption from the spec's captionTextSpec.
 */
package ui.sections

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ImageTextBinding4
import app.text2.applyTextViewSpec
import app.text2.getLayoutInflater
import cart.rowspec.BasicRowItemSpec
import com.dorrenia.wish.ui.image.StaticNetworkImageView

class BasicRowItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Inflated with this view as parent during construction, so the image and caption exist before
     * setup is first called.
     */
    private val binding: ImageTextBinding4 = ImageTextBinding4.inflate(getLayoutInflater(), this)

    fun setup(spec: BasicRowItemSpec) {
        binding.image.apply {
            this.loadImage(spec.getImageUrl())
        }
        binding.caption.applyTextViewSpec(spec.captionTextSpec)
    }
}
