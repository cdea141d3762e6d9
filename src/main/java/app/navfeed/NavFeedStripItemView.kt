/*
 * A ConstraintLayout cell for one nav-feed strip item that inflates its binding into itself when
 * constructed. setup applies the spec's background, icon and title. The icon is shown and loaded
 * only when a URL is present and hidden otherwise, and the adapter calls clearIcon when the view
 * is recycled.
 */
package app.navfeed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.attrs.ImageLoaders
import app.binding.NavFeedStripItemViewBinding
import app.text2.applyTextViewSpec
import app.text2.layoutInflater
import app.text2.setGone
import com.dorrenia.wish.api.model.NavFeedStripItemSpec
import com.dorrenia.wish.api.model.asDrawable

class NavFeedStripItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding = NavFeedStripItemViewBinding.inflate(layoutInflater, this)

    private fun setIcon(iconUrl: String?) {
        if (iconUrl != null) {
            // The view is set visible explicitly because a reused view may have been hidden by an
            // earlier bind with a null URL.
            binding.icon.visibility = View.VISIBLE
            ImageLoaders.forView(this)
                .load(iconUrl)
                .intoView(binding.icon)
        } else {
            binding.icon.setGone()
        }
    }

    fun setup(spec: NavFeedStripItemSpec) {
        // A null backgroundSpec sets the background to null, which removes any background left
        // from a previous bind.
        this.background = spec.backgroundSpec?.asDrawable(-1)
        this.setIcon(spec.iconUrl)
        binding.title.applyTextViewSpec(spec.titleSpec)
    }

    fun clearIcon() {
        ImageLoaders.forView(this).into(binding.icon)
    }
}
