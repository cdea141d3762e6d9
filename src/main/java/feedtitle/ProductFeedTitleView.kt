package feedtitle

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.isVisible
import com.dorrenia.wish.activity.browse.TabFilterNavigator
import com.dorrenia.wish.ui.text.ThemedTextView

/** The feed's title above its products; hidden while the feed has no name. */
class ProductFeedTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ThemedTextView(context, attrs) {
    var tabSelector: TabFilterNavigator? = null
        private set

    fun setup(tabSelector: TabFilterNavigator) {
        this.tabSelector = tabSelector
    }

    fun setProductFeedTitle(title: String?) {
        text = title
        isVisible = !title.isNullOrEmpty()
    }
}
