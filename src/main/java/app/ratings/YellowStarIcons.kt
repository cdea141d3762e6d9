/*
 * Yellow star set where width, height and density give empty, half and filled star drawable ids;
 * enabled is true.
 */
package app.ratings

import app.address.SizeSpec
import com.dorrenia.wish.R

class YellowStarIcons() : SizeSpec {
    override val width: Int get() = R.drawable.ic_empty_star_50x50
    override val height: Int get() = R.drawable.ic_half_star_50x50
    override val density: Int get() = R.drawable.ic_filled_star_50x50
    override val enabled: Boolean get() = true
}
