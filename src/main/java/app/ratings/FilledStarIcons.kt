/*
 * Star icon set whose width, height and density each return a drawable resource id, with enabled
 * always true.
 */
package app.ratings

import app.address.SizeSpec
import com.dorrenia.wish.R

object FilledStarIcons : SizeSpec {
    override val width: Int get() = R.drawable.ic_filled_star_rating_actionbar
    override val height: Int get() = R.drawable.ic_filled_star_rating_actionbar_half
    override val density: Int get() = R.drawable.filled_star_icons_drawable
    override val enabled: Boolean get() = true
}
