/*
 * Shows a module title whose label can be folded to one line or unfolded to two, toggled by an
 * arrow image. setup binds the title text and background colour. When the arrow is shown, it also
 * installs a handler that flips the unfolded flag, passes the new value to the caller, then
 * updates the line count and the arrow drawable. titleClickListener must be assigned before setup
 * for it to be applied.
 */
package com.dorrenia.wish.activity.productdetails.productdetails2.overview.modules.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.binding.ImageTextItemBinding6
import app.fonts.ColorUtil
import com.dorrenia.wish.R
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec
import app.text2.bindTextView
import app.text2.fromTextSpec
import app.text2.layoutInflater
import app.text2.resetTextView
import app.text2.setVisibilityOrGone

class BrowsedTitleModuleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ImageTextItemBinding6.inflate(layoutInflater, this)

    /**
     * True means expanded, which shows the up arrow.
     */
    private var unfolded: Boolean = false
    var titleClickListener: View.OnClickListener? = null

    private fun updateArrowIcon() {
        val drawableRes = if (unfolded) {
            R.drawable.ic_arrow_up
        } else {
            R.drawable.ic_arrow_down
        }
        binding.image.setImageDrawable(ContextCompat.getDrawable(context, drawableRes))
    }

    private fun setTitleMaxLines(collapsed: Boolean) {
        binding.label.maxLines = if (collapsed) {
            1
        } else {
            2
        }
    }

    fun setArrowVisible(show: Boolean) {
        binding.image.setVisibilityOrGone(show)
    }

    fun setup(
        spec: PdpModuleSpec.TitleModuleSpec,
        showArrow: Boolean,
        unfold: Boolean,
        arrowAction: (Boolean) -> Unit,
    ) {
        unfolded = unfold
        binding.label.apply {
            resetTextView()
            bindTextView(spec.title.fromTextSpec())
            // Max lines follow showArrow, not unfold. With an arrow the title starts at one line
            // even when unfold is true, and without an arrow it gets two lines.
            setTitleMaxLines(showArrow)
            // A listener from an earlier setup is not cleared when titleClickListener is null.
            titleClickListener?.also { setOnClickListener(it) }
        }

        spec.backgroundColor?.also {
            binding.root.setBackgroundColor(ColorUtil.parseColorOrDefault(it, Color.WHITE))
        }

        if (showArrow) {
            updateArrowIcon()
            // Each tap inverts unfolded before calling arrowAction, so the callback receives the
            // new state. For example, a tap while folded passes true and allows two lines.
            binding.image.setOnClickListener {
                unfolded = !unfolded
                arrowAction.invoke(unfolded)
                setTitleMaxLines(!unfolded)
                updateArrowIcon()
            }
        }
    }
}
