/*
 * Menu entry whose action view is a single image that runs onClick with the activity it was first
 * bound to.
 */
package app.menu

import android.graphics.drawable.Drawable
import android.view.MenuItem
import app.actionbar.MenuItemSpec
import com.dorrenia.wish.ui.activities.common.BaseActivity

class ActionViewMenuItem(
    override val title: String,
    private val drawable: Drawable?,
    override val actionId: Int,
    private val shouldShowAsAction: Int,
    private val onClick: (BaseActivity) -> Unit
) : MenuItemSpec {
    private var actionView: ImageActionView? = null

    /**
     * The view is built on the first bind and then cached. Later binds reuse it, so its click
     * handler keeps the activity from that first bind.
     */
    override fun bindToMenu(menuItem: MenuItem, baseActivity: BaseActivity) {
        val actionView = actionView ?: ImageActionView(baseActivity).apply {
            setup(drawable)
            setOnClickListener {
                onClick(baseActivity)
            }
        }

        this.actionView = actionView
        menuItem.actionView = actionView
        menuItem.setShowAsAction(shouldShowAsAction)
    }
}
