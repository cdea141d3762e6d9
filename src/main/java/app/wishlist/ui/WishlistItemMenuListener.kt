/*
 * Handles clicks in a wishlist item's popup menu by passing the edit or privacy action, together
 * with the position fixed at construction, to the adapter.
 */
package app.wishlist.ui

import android.view.MenuItem
import android.widget.PopupMenu
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.wishlistpage.WishlistPageAdapter

class WishlistItemMenuListener(
    private val adapter: WishlistPageAdapter,
    private val position: Int
) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        // Returning true marks the click as handled, and false for any other item lets other
        // handlers process it.
        return when (menuItem.itemId) {
            R.id.menu_edit -> {
                adapter.onEditClicked(position)
                true
            }
            R.id.menu_privacy -> {
                adapter.togglePrivacy(position)
                true
            }
            else -> false
        }
    }
}
