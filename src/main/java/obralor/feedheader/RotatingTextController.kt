/*
 * Supplies the pages for the header's rotating texts and tracks which page comes next.
 * ObraLorFeedHeaderView reads its period and threshold in whole seconds, and its lastMinute flag,
 * on each countdown tick. Each page is a single-line text view tagged with its spec.
 */
package obralor.feedheader

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.text2.applyTextViewSpec
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.ui.text.ThemedTextView

class RotatingTextController(
    private val rotatingTextSpecs: List<WishTextViewSpec>,
    rotatePeriodMillis: Long,
    lastMinuteThresholdMillis: Long
) {
    val pagerAdapter = object : PagerAdapter() {
        override fun getCount() = rotatingTextSpecs.size

        // instantiateItem returns the view itself as the page key, so comparing identity is
        // enough.
        override fun isViewFromObject(view: View, obj: Any) = view == obj

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val textSpec = rotatingTextSpecs[position]
            return ThemedTextView(container.context).apply {
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
                gravity = Gravity.CENTER_VERTICAL
                applyTextViewSpec(textSpec)
                tag = textSpec
                container.addView(this)
            }
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        override fun getItemPosition(view: Any): Int {
            // The tag set in instantiateItem maps a page back to its spec. A spec no longer in the
            // list gives POSITION_NONE, so the pager drops that page.
            val pos = rotatingTextSpecs.indexOf((view as View).tag)
            return if (pos == -1) POSITION_NONE else pos
        }
    }
    private var currentIndex = 0
    /**
     * Whole seconds by integer division: 3000 ms gives 3, and anything under 1000 ms gives 0.
     */
    val rotatePeriodSeconds = rotatePeriodMillis / 1000
    val lastMinuteThresholdSeconds = lastMinuteThresholdMillis / 1000
    var lastMinute = false

    /**
     * Pre-increment makes the first call return 1, since page 0 is shown first. With 3 texts the
     * calls give 1, 2, 0, 1 and so on. An empty list gives -1.
     */
    fun nextIndex() = if (rotatingTextSpecs.isNotEmpty()) {
        ++currentIndex % rotatingTextSpecs.size
    } else {
        -1
    }
}
