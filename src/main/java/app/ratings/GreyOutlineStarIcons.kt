/*
 * Grey outline star set: width and density give drawable ids, while reading height always throws
 * UnsupportedOperationException and enabled is false.
 */
package app.ratings

import app.address.SizeSpec
import com.dorrenia.wish.R

class GreyOutlineStarIcons() : SizeSpec {
    override val width: Int get() = R.drawable.ic_one_star_63x63
    override val height: Int get() = throw UnsupportedOperationException("Grey Star doesn't support half stars")
    override val density: Int get() = R.drawable.ic_grey_outline_63x63
    override val enabled: Boolean get() = false
}
