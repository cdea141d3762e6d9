package boostbadge

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.dorrenia.wish.R

/**
 * The badge a product tile shows for a boosted (promoted) product: the "Boosted" label.
 */
class BoostBadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {
    init {
        setText(R.string.boosted)
    }
}
