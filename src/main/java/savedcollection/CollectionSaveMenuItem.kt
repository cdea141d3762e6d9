/*
 * Action-bar bookmark toggle for saving a collection, supplied to the menu as a MenuItemSpec.
 * bindToMenu builds a tinted ImageView once, attaches it as the item's action view on every bind,
 * and reports it through onLoaded. A tap flips the saved flag, redraws the icon for the new state
 * and passes the view to onClicked. The class itself keeps only this local flag and makes no
 * request.
 */
package savedcollection

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import app.actionbar.MenuItemSpec
import app.text2.getDimensionPixelSize
import app.text2.getThemeDrawable
import com.dorrenia.wish.R
import com.dorrenia.wish.application.main.WishApplication
import com.dorrenia.wish.ui.activities.common.BaseActivity

class CollectionSaveMenuItem(
    private var saved: Boolean,
    private var textColor: Int,
    private val onLoaded: (View) -> Unit,
    private val onClicked: (View) -> Unit
) : MenuItemSpec {

    /**
     * Null until the first bindToMenu, which is the only method that assigns it.
     */
    var actionView: ImageView? = null
        private set

    /**
     * The flag is flipped before the icon is rebuilt so that the drawable shows the new state. The
     * click listener is only created inside bindToMenu, after actionView has been assigned.
     */
    private fun onActionClicked(imageView: ImageView, view: View) {
        saved = !saved
        imageView.setImageDrawable(buildIcon(imageView))
        onClicked.invoke(actionView as View)
    }

    /**
     * Tints the theme drawable with textColor using SRC_ATOP, which keeps the icon's shape but
     * replaces its colours. Returns null when the theme yields no drawable.
     */
    private fun buildIcon(view: View): Drawable? {
        return view.getThemeDrawable(iconResource(saved))?.apply {
            colorFilter = PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_ATOP)
        }
    }

    @DrawableRes
    private fun iconResource(saved: Boolean) =
        if (saved) R.drawable.ic_bookmark_accent else R.drawable.ic_bookmark_foreground

    override val actionId: Int
        get() = R.id.action_save_collection

    override val title: String
        get() = WishApplication.getInstance().getString(R.string.action_save)

    override fun bindToMenu(menuItem: MenuItem, baseActivity: BaseActivity) {
        // Later binds reuse the existing view, so the saved state and icon survive the menu being
        // rebuilt.
        actionView = actionView ?: run {
            val imageView = ImageView(baseActivity).apply {
                layoutParams =
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                setImageDrawable(buildIcon(this))

                // The left and right padding come from two different dimensions, and the vertical
                // padding is zero.
                setPadding(
                    getDimensionPixelSize(R.dimen.toolbar_action_horizontal_padding),
                    0,
                    getDimensionPixelSize(R.dimen.toolbar_action_horizontal_padding_now),
                    0
                )
                setOnClickListener {
                    onActionClicked(this, it)
                }
            }
            imageView
        }

        menuItem.actionView = actionView
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        onLoaded.invoke(actionView as View)
    }
}
