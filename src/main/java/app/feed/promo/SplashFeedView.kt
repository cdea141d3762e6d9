/*
 * A product tile for the splash feed. Only badges of type 3 count as featured, and any change to
 * badge display also hides the title and counter and shows the top and bottom icons.
 */
package app.feed.promo

import android.content.Context
import android.util.AttributeSet
import app.text2.setGone
import app.text2.setVisible
import com.dorrenia.wish.activity.feed.TextStyle
import com.dorrenia.wish.api.model.WishProductBadge

class SplashFeedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : TextStyle(
    context, attrs, defStyle
) {

    override fun isFeaturedBadge(badge: WishProductBadge): Boolean =
        badge.type == 3

    override fun setShowProductBadges(showProductBadges: Boolean) {
        super.setShowProductBadges(showProductBadges)

        // Runs after the parent call, so these visibility settings take effect last.
        binding.titleText.setGone()
        binding.counterText.setGone()

        binding.iconTop.setVisible()
        binding.iconBottom.setVisible()
    }
}
