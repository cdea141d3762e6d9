/*
 * Sets which wishlist screen an intent opens, based on a flag read from the current user session.
 */
package app.wishlist.ui

import android.content.Context
import android.content.Intent
import com.dorrenia.wish.activity.wishlistpage.WishlistPageActivity
import com.dorrenia.wish.ui.buoi.wishlist.page.WishlistLandingActivity
import session.UserSession

object WishlistRouter {

    /**
     * Changes the given intent in place, setting only its target class, so any extras already on
     * it are kept.
     */
    fun setWishlistClass(context: Context, intent: Intent) {
        if (UserSession.getInstance().shouldShowWishlistPage()) {
            intent.setClass(context, WishlistPageActivity::class.java)
        } else {
            intent.setClass(context, WishlistLandingActivity::class.java)
        }
    }
}
