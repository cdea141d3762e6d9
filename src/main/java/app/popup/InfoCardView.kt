/*
 * A constraint layout that inflates an image card binding into itself when constructed. Subclasses
 * fill the header through setHeader: the title goes to the third text, the description to the
 * first text, and the drawable resource to the image.
 */
package app.popup

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ImageCardBinding2
import app.text2.getLayoutInflater

open class InfoCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding = ImageCardBinding2.inflate(getLayoutInflater(), this)

    protected fun setHeader(title: String?, description: String?, iconRes: Int) {
        binding.thirdText.text = title
        binding.firstText.text = description
        binding.networkImage.setImageResource(iconRes)
    }
}
