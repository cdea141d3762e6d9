/*
 * Draws a bottom-bar entry from an inflated icon-and-label layout, with a badge that only ever
 * shows or hides. Colors, label text and the badge are set from outside through small setters; the
 * pending count itself is never displayed.
 */
package app.bottomnav

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ImageTextPairBinding
import app.text2.setAutoSizeText
import app.text2.setVisible
import app.text2.setVisibleOrGone
import com.dorrenia.wish.R

class BottomNavBadgeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with this as parent puts the layout's views inside this ConstraintLayout, so the
     * setters below reach them through the binding.
     */
    private val binding = ImageTextPairBinding.inflate(LayoutInflater.from(context), this)

    init {
        // generateViewId gives each instance an id that cannot clash with resource ids, so a
        // parent layout can tell several badge views apart.
        id = generateViewId()
    }
    fun setImageColor(color: Int) {
        binding.secondIcon.setColorFilter(color)
    }
    fun setTextColor(color: Int) {
        binding.label.setTextColor(color)
    }
    /**
     * Sets auto-sizing before the text and then makes the label visible; it returns the label so
     * callers can adjust it further.
     */
    fun setLabelText(textResId: Int): TextView = binding.label.apply {
        setAutoSizeText(R.dimen.auto_size_text, R.dimen.bottom_nav_badge_view_auto_size_text)
        setText(textResId)
        setVisible()
    }

    fun setBadgeCount(count: Int) {
        // Any count of 1 or more shows the badge; 0 or a negative count hides it with GONE, so it
        // takes no space.
        val shouldShouldCount: Boolean = count > 0
        binding.bottomNavDestBadge.setVisibleOrGone(shouldShouldCount)
    }
}
