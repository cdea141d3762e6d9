package wishexpress

import android.content.Context
import android.util.AttributeSet
import app.text2.applyTextViewSpec
import app.text2.findBaseActivity
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.ui.text.ThemedTextView

/** The Wish Express banner of a feed: the spec's text, opening its deep link on a tap when clickable. */
class ExpressBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ThemedTextView(context, attrs) {

    fun setup(spec: WishTextViewSpec, clickable: Boolean) {
        applyTextViewSpec(spec)
        val deeplink = spec.deeplink
        if (clickable && deeplink != null) {
            setOnClickListener { findBaseActivity(this)?.handleDeepLink(deeplink) }
        } else {
            setOnClickListener(null)
        }
    }
}
