/*
 * A constraint layout that inflates its binding layout into itself. Callers can set the label text
 * or resize the root from dimension resources.
 */
package textview

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DimenRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ConstraintImageTextBinding
import app.text2.getDimensionPixelSize
import app.text2.getLayoutInflater
import app.text2.setGone
import app.text2.setVisible
import app.text2.updateLayoutParams

class ResizableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: ConstraintImageTextBinding

    init {
        binding = ConstraintImageTextBinding.inflate(getLayoutInflater(), this, true)
    }

    fun setText(text: String?) {
        // A null text hides the label via setGone. Any non-null text, even an empty one, shows it.
        if (text != null) {
            binding.label.setText(text)
            binding.label.setVisible()
        } else {
            binding.label.setGone()
        }
    }

    fun setSize(@DimenRes widthRes: Int, @DimenRes heightRes: Int) {
        // Both arguments are dimension resource ids converted to pixels, not raw pixel sizes.
        binding.root.updateLayoutParams {
            width = getDimensionPixelSize(widthRes)
            height = getDimensionPixelSize(heightRes)
        }
    }
}
