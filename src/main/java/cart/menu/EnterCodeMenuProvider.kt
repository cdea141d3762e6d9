/*
 * Supplies an action-bar item for entering a promo code. Its id and title come from resources,
 * with the title read through the application context captured when the provider is built.
 * bindToMenu replaces the menu item's view with a padded icon ImageView, forces it to show as an
 * action, and forwards taps to the constructor's onClick with the activity given at bind time.
 */
package cart.menu

import android.content.Context
import android.view.MenuItem
import android.widget.ImageView
import app.actionbar.MenuItemSpec
import com.dorrenia.wish.R
import com.dorrenia.wish.application.main.WishApplication
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.activities.common.getPixelDimension

class EnterCodeMenuProvider(
    private val onClick: (baseActivity: BaseActivity) -> Unit
) : MenuItemSpec {

    private var context: Context = WishApplication.getInstance()
    private var actionImageView: ImageView? = null

    override val actionId: Int
        get() = R.id.action_enter_promo_code

    override val title: String
        get() = context.getString(R.string.lbl_enter_promo_code)

    override fun bindToMenu(menuItem: MenuItem, baseActivity: BaseActivity) {
        val imageView = ImageView(context).also {
            actionImageView = it
        }
        // The same pixel value from the dimension resource pads all four sides of the icon.
        val iconPadding = baseActivity.getPixelDimension(R.dimen.default_horizontal_split)

        with(imageView) {
            setImageDrawable(this@EnterCodeMenuProvider.context.getDrawable(R.drawable.icon_total_color_24dp))
            setPadding(iconPadding, iconPadding, iconPadding, iconPadding)
        }

        menuItem.actionView = imageView
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)

        // Because the item now has a custom action view, taps land on this listener on the view.
        menuItem.actionView?.setOnClickListener {
            onClick.invoke(baseActivity)
        }
    }
}
