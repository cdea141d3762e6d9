/*
 * A feed item that shows one styled text line. It ignores the shown and hidden callbacks, and
 * setup applies the given text spec to its single text view.
 */
package app.search3

import android.content.Context
import app.binding.TextPairBinding
import app.text2.layoutInflater
import app.text2.setTextViewSpec
import com.dorrenia.wish.activity.feed.FeedItemView
import com.dorrenia.wish.api.model.WishTextViewSpec

class SearchTitleView(context: Context) : FeedItemView(context) {

    val binding = TextPairBinding.inflate(layoutInflater, this, true)

    override fun onShown() {
        // no-op
    }

    override fun onHidden() {
        // no-op
    }

    fun setup(spec: WishTextViewSpec) {
        binding.snpModuleTextPairText.setTextViewSpec(spec)
    }
}
