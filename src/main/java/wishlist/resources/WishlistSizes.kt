package wishlist.resources

import com.dorrenia.wish.R

/**
 * The drawable ids of the icons that the wishlist screens show.
 */
object WishlistSizes {
    val startIcon = R.drawable.ic_wishlist_edit
    val primaryIcon = R.drawable.ic_wishlist_privacy_private
    val accentIcon = R.drawable.ic_wishlist_privacy_public
    val endIcon = R.drawable.ic_wishlist_delete
}
