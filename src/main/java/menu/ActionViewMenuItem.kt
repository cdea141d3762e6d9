/*
 * Supplies an always-shown toolbar menu item whose action view is a padded themed text label
 * showing the add string. Tapping the label runs the onClick lambda passed in. bindToMenu builds
 * the label on its first call and attaches that same instance on every later bind.
 */
package menu

import android.view.MenuItem
import android.view.View
import app.actionbar.MenuItemSpec
import app.text2.getDimensionPixelSize
import com.dorrenia.wish.R
import com.dorrenia.wish.application.main.WishApplication
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.text.ThemedTextView

/**
 * The action view menu item.
 */
class ActionViewMenuItem(
    private val onClick: () -> Unit,
) : MenuItemSpec {

    override val actionId: Int
        get() = R.id.action_add

    /**
     * Stays null until the first bindToMenu call. It can be read from outside but is only set
     * here.
     */
    var actionView: ThemedTextView? = null
        private set
    override val title: String
        get() = WishApplication.getInstance().getString(R.string.add)

    override fun bindToMenu(menuItem: MenuItem, baseActivity: BaseActivity) {
        // The action view is created once and reused on later binds
        val view = this.actionView ?: ThemedTextView(baseActivity).apply {
            text = title
            val sideMargin = getDimensionPixelSize(R.dimen.fourteen_padding)
            setPadding(sideMargin, 0, sideMargin, 0)
            // The label's own listener forwards to onClick and ignores the clicked view.
            setOnClickListener(::onActionViewClicked)
        }
        this.actionView = view
        menuItem.actionView = view
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    private fun onActionViewClicked(view: View) {
        onClick()
    }
}
