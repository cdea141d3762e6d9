/*
 * Binds a prebuilt view as a menu item's action view, pads it according to the cart count, and
 * forwards clicks to onClick with the activity.
 */
package app.actionbar

import com.dorrenia.wish.R
import android.view.MenuItem
import android.view.View
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.activities.common.getPixelDimension

class CartActionItem(
    private val cartCount: Int = 0,
    private val view: View,
    override val title: String,
    override val actionId: Int,
    private val canAnimate: Boolean,
    private val showAsAction: Int = MenuItem.SHOW_AS_ACTION_ALWAYS,
    private val onClick: (BaseActivity) -> Unit,
) : MenuItemSpec {

    override fun bindToMenu(menuItem: MenuItem, activity: BaseActivity) {
        bindWithPadding(menuItem, activity, false)
    }

    /**
     * Right padding is fifteen_dp when needRightPadding is true, else nine_dp. Bottom padding is
     * nine_dp only when cartCount is 0 or less. Example: count 3 bound through bindToMenu gives
     * (0, 0, nine_dp, 0).
     */
    fun bindWithPadding(menuItem: MenuItem, activity: BaseActivity, needRightPadding: Boolean) {
        val rightPadding =
            if (needRightPadding) {
                activity.getPixelDimension(R.dimen.fifteen_dp)
            } else {
                activity.getPixelDimension(R.dimen.nine_dp)
            }
        if (cartCount > 0) {
            view.setPadding(0, 0, rightPadding, 0)
        } else {
            view.setPadding(
                0, 0,
                rightPadding,
                activity.getPixelDimension(R.dimen.nine_dp)
            )
        }

        menuItem.actionView = view
        menuItem.setShowAsAction(showAsAction)
        menuItem.actionView?.setOnClickListener { onClick(activity) }
        // Nothing records that the bounce ran, so it repeats on every bind while canAnimate is
        // true.
        if (canAnimate) {
            ActionBarItems.animateBounce(view)
        }
    }
}
