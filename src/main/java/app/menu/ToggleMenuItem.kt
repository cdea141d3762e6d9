/*
 * Menu entry showing one title with one of two drawables, chosen by a Boolean state. bindToMenu
 * creates or reuses a cached text view and redraws it. setToggleState redraws only when the state
 * actually changes.
 */
package app.menu

import android.graphics.drawable.Drawable
import android.view.MenuItem
import app.actionbar.MenuItemSpec
import com.dorrenia.wish.ui.activities.common.BaseActivity

class ToggleMenuItem(
    override val title: String,
    private val onDrawable: Drawable?,
    private val offDrawable: Drawable?,
    override val actionId: Int,
    private val shouldShowAsAction: Int,
    private val onClicked: () -> Unit,
    private var toggleState: Boolean
) : MenuItemSpec {
    private var actionView: TextActionView? = null

    override fun bindToMenu(menuItem: MenuItem, baseActivity: BaseActivity) {
        var actionView = actionView ?: TextActionView(baseActivity).apply {
            setOnClickListener {
                onClicked()
            }
        }

        this.actionView = actionView

        // refresh reads the cache field, so it must run after that field is assigned. It runs on
        // every bind.
        refresh()
        menuItem.actionView = actionView
        menuItem.setShowAsAction(shouldShowAsAction)
    }

    private fun refresh() {
        actionView?.setup(
            title,
            if (toggleState) onDrawable else offDrawable
        )
    }

    fun setToggleState(newToggleState: Boolean) {
        // Before the first bind, refresh does nothing, but the stored state is still applied when
        // the view is later bound.
        if (toggleState == newToggleState) return
        toggleState = newToggleState
        refresh()
    }
}
