/*
 * Menu entry whose action view shows a title and an image and calls onClicked when tapped.
 */
package app.menu

import android.graphics.drawable.Drawable
import android.view.MenuItem
import app.actionbar.MenuItemSpec
import com.dorrenia.wish.ui.activities.common.BaseActivity

class TextMenuItem(
    override val title: String,
    private val drawable: Drawable?,
    override val actionId: Int,
    private val shouldShowAsAction: Int,
    private val onClicked: () -> Unit
) : MenuItemSpec {
    private var actionView: TextActionView? = null

    override fun bindToMenu(menuItem: MenuItem, baseActivity: BaseActivity) {
        // The view is created and set up only on the first bind. Later binds attach the same
        // cached view to the new menu item.
        val actionView = actionView ?: TextActionView(baseActivity).apply {
            setup(title, drawable)
            setOnClickListener {
                onClicked()
            }
        }

        this.actionView = actionView
        menuItem.actionView = actionView
        menuItem.setShowAsAction(shouldShowAsAction)
    }
}
