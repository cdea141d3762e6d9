/*
 * Draws a bottom-bar entry from an inflated icon-and-label layout and can play a short pop-in
 * animation on its icon. The destination enum creates it, then sets the image and label; colors
 * and the animation are driven later by whoever owns the bar.
 */
package app.bottomnav

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.BottomNavItemBinding
import app.text2.setAutoSizeText
import com.dorrenia.wish.R

class BottomNavItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = BottomNavItemBinding.inflate(LayoutInflater.from(context), this)
    /**
     * In milliseconds: the icon pops in over 200 ms.
     */
    private val animationDuration = 200L
    /**
     * Grows the icon from 80% to full size in both axes, pivoting on its own center (0.5 relative
     * to self). One instance is reused, and each startAnimation call restarts it.
     */
    private val scaleAnimation = ScaleAnimation(
        0.8f, 1f,
        0.8f, 1f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f
    )
        .apply { duration = animationDuration }

    /**
     * Exposes the icon view so callers can anchor or animate it directly.
     */
    fun getIcon(): View = binding.bottomNavDestIcon

    init {
        id = generateViewId()
    }

    fun setImage(imageResId: Int) {
        binding.bottomNavDestIcon.setImageResource(imageResId)
    }

    fun setImageColor(color: Int) {
        binding.bottomNavDestIcon.setColorFilter(color)
    }

    fun setTextColor(color: Int) {
        binding.label.setTextColor(color)
    }

    /**
     * Same auto-size setup as the badge view, but it does not force the label visible, and it
     * returns the label through apply.
     */
    fun setLabelText(textResId: Int) = binding.label.apply {
        setAutoSizeText(R.dimen.auto_size_text, R.dimen.bottom_nav_badge_view_auto_size_text)
        setText(textResId)
    }

    fun playAnimation() {
        binding.bottomNavDestIcon.startAnimation(scaleAnimation)
    }

}
