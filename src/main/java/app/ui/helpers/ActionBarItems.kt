package app.ui.helpers

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.view.MenuItem
import androidx.core.content.ContextCompat
import app.menu.TextMenuItem
import app.menu.ToggleMenuItem
import com.dorrenia.wish.application.main.WishApplication
import com.dorrenia.wish.ui.activities.common.BaseActivity

object ActionBarItems {

    /**
     * Uses SRC_ATOP so the colour replaces only the icon's opaque pixels and keeps its shape.
     * Returns null when no drawable resolves for the resource ID.
     */
    private fun tintDrawable(filterColor: Int, drawableResourceId: Int) : Drawable? {
        return ContextCompat.getDrawable(WishApplication.getInstance(), drawableResourceId)?.apply {
            colorFilter = PorterDuffColorFilter(filterColor, PorterDuff.Mode.SRC_ATOP)
        }
    }

    /**
     * Creates an TextMenuItem and attempts to add it to ActionBarManager
     * @param baseActivity activity to add item to
     * @param drawableResourceId resource ID for item icon to be tinted
     * @param titleResourceId resource ID for item string
     * @param actionId menu item ID
     * @param onClickListener listener to be called when menu item is clicked
     * @return new TextMenuItem
     */
    fun createActionItem(
        baseActivity: BaseActivity,
        drawableResourceId: Int,
        titleResourceId: Int,
        actionId: Int,
        onClickListener: () -> Unit
    ): TextMenuItem {
        // Falls back to white when the activity has no ActionBarManager.
        val drawable =
            tintDrawable(baseActivity.getActionBarManager()?.getIconColor() ?: Color.WHITE, drawableResourceId)
        val title = WishApplication.getInstance().getString(titleResourceId)
        val item = TextMenuItem(
            title,
            drawable,
            actionId,
            MenuItem.SHOW_AS_ACTION_ALWAYS,
            onClickListener
        )
        // With no ActionBarManager, the item is never added but is still returned, so the caller
        // gets a detached item.
        baseActivity.getActionBarManager()?.addMenuItem(item)
        return item
    }
    /**
     * Creates a ToggleMenuItem and attempts to add it to ActionBarManager
     * @param baseActivity activity to add item to
     * @param onDrawableResourceId resource ID for on state icon to be tinted
     * @param offDrawableResourceId resource ID for off state icon to be tinted
     * @param titleResourceId resource ID for item string
     * @param actionId menu item ID
     * @param toggleState current state of toggle. true for on, false for off
     * @param onClickListener listener to be called when menu item is clicked
     * @return new ToggleMenuItem
     */
    fun createToggleActionItem(
        baseActivity: BaseActivity,
        onDrawableResourceId: Int,
        offDrawableResourceId: Int,
        titleResourceId: Int,
        actionId: Int,
        toggleState: Boolean,
        onClickListener: () -> Unit
    ): ToggleMenuItem {
        // Both states are tinted with the same colour, so toggling swaps only the shape and not
        // the colour.
        val onDrawable =
            tintDrawable(baseActivity.getActionBarManager()?.getIconColor() ?: Color.WHITE, onDrawableResourceId)
        val offDrawable =
            tintDrawable(baseActivity.getActionBarManager()?.getIconColor() ?: Color.WHITE, offDrawableResourceId)
        val title = WishApplication.getInstance().getString(titleResourceId)
        val item = ToggleMenuItem(
            title,
            onDrawable,
            offDrawable,
            actionId,
            MenuItem.SHOW_AS_ACTION_ALWAYS,
            onClickListener,
            toggleState
        )
        // As with createActionItem, the item is returned even if there is no manager to add it to.
        baseActivity.getActionBarManager()?.addMenuItem(item)
        return item
    }
}
