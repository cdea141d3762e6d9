/*
 * A feed item with one caption and one image, on a themed background, full parent width and
 * wrapped height. setup fills in the caption and makes the image act as the close control. The
 * shown and hidden hooks do nothing.
 */
package feed.banner

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import app.binding.ImageTextBinding7
import app.text2.getThemeColor
import app.text2.layoutInflater
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.feed.FeedItemView

class BannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FeedItemView(context, attrs, defStyle) {
    /**
     * The layout is inflated into this view while the property is initialized, which happens
     * before the init block below runs.
     */
    var binding = ImageTextBinding7.inflate(layoutInflater, this)

    override fun onShown() {
    }

    override fun onHidden() {
    }

    init {
        setBackgroundColor(getThemeColor(R.color.background5))
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    fun setup(message: String, onCloseClickedListener: View.OnClickListener) {
        binding.caption.text = message
        binding.image.setOnClickListener(onCloseClickedListener)
    }
}
