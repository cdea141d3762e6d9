/*
 * Describes one action bar menu entry. In bindToMenu it becomes a BadgedIconView action view, a
 * plain icon, or a bold text view, and is then set to show always or only in the overflow. Only
 * the primary constructor can set a badge count or enable animation; the secondary constructors
 * fix these at 0 and false. The companion factories load an icon through the application instance,
 * tint it with the manager's primaryTextColor using SRC_ATOP, and pair it with a title string and
 * a menu id.
 */
package app.actionbar

import com.dorrenia.wish.R
import android.annotation.SuppressLint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import com.dorrenia.wish.application.main.WishApplication
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.text.ThemedTextView
import com.dorrenia.wish.ui.view.BadgedIconView

@SuppressLint("NonConstantResourceId")
class MenuActionItem(
    override val title: String,
    override val actionId: Int,
    val icon: Drawable?,
    private val badgeCount: Int,
    private val canAnimate: Boolean,
    private val hasCustomView: Boolean
) : MenuItemSpec {

    /**
     * This is read at bind time, so it must be set before bindToMenu to take effect: true maps to
     * SHOW_AS_ACTION_NEVER and false to SHOW_AS_ACTION_ALWAYS.
     */
    var showAsOverflow = false
    /**
     * A per-instance flag set on the first bounce, so an item bounces at most once however many
     * times it is rebound.
     */
    private var animated = false

    /**
     * Resolves the resource through the application context and delegates to the next constructor,
     * so hasCustomView is false, the badge is 0 and there is no animation.
     */
    constructor(
        title: String,
        actionId: Int,
        iconResourceId: Int
    ) : this(title, actionId, ContextCompat.getDrawable(WishApplication.getInstanceOrThrow(), iconResourceId))

    constructor(
        title: String,
        actionId: Int,
        iconDrawable: Drawable? = null,
        hasCustomView: Boolean = false
    ) : this(title, actionId, iconDrawable, 0, false, hasCustomView)

    private fun setupActionView(menuItem: MenuItem, activity: BaseActivity) {
        menuItem.actionView = BadgedIconView(activity, this@MenuActionItem)
        // The cast holds because the action view is the BadgedIconView created on the line above.
        menuItem.actionView?.setOnClickListener { activity.onActionViewClicked(it as BadgedIconView) }

        if (shouldAnimate()) {
            animateActionView(menuItem.actionView)
        }
    }

    private fun setupTextAction(menuItem: MenuItem, activity: BaseActivity) {
        val textViewWrapper = ThemedTextView(activity)
        textViewWrapper.text = title
        @Suppress("DEPRECATION")
        textViewWrapper.setTextAppearance(activity, R.style.text_appearance)
        textViewWrapper.setTypeface(textViewWrapper.typeface, Typeface.BOLD)
        val padding = activity.resources.getDimensionPixelSize(R.dimen.three_sp)
        textViewWrapper.setPadding(padding, 0, padding, 0)
        menuItem.actionView = textViewWrapper
        // Taps on the text view go to onOptionsItemSelected with this MenuItem, so the activity
        // handles them like an ordinary menu selection.
        menuItem.actionView?.setOnClickListener {
            activity.onOptionsItemSelected(menuItem)
        }
    }

    /**
     * A custom view takes precedence even when an icon is set; an icon comes next; with neither,
     * the title is shown as text.
     */
    override fun bindToMenu(menuItem: MenuItem, activity: BaseActivity) {
        if (usesCustomView()) {
            setupActionView(menuItem, activity)
        } else if (icon != null) {
            menuItem.setIcon(icon)
        } else {
            setupTextAction(menuItem, activity)
        }
        menuItem.setShowAsAction(
            if (isShowAsOverflow()) MenuItem.SHOW_AS_ACTION_NEVER
            else MenuItem.SHOW_AS_ACTION_ALWAYS
        )
    }

    /**
     * The item is marked animated before the view is checked, so a null action view still uses up
     * the one bounce.
     */
    private fun animateActionView(actionBarItemView: View?) {
        markAnimated()
        actionBarItemView?.let(ActionBarItems::animateBounce)
    }

    private fun shouldAnimate() = canAnimate && !animated
    /**
     * Clamps the count to at most 99: 150 gives 99 and 42 gives 42, while values below zero are
     * returned unchanged.
     */
    fun getBadgeCount() = badgeCount.takeIf { it <= 99 } ?: 99
    private fun usesCustomView() = hasCustomView
    private fun markAnimated() {
        animated = true
    }

    private fun isShowAsOverflow() = showAsOverflow

    companion object {
        @JvmStatic
        fun createBackItem(manager: ActionBarManager): MenuItemSpec {
            val drawable =
                ContextCompat.getDrawable(WishApplication.getInstanceOrThrow(), R.drawable.arrow_back_black)
                    ?.apply {
                        setColorFilter(manager.primaryTextColor, PorterDuff.Mode.SRC_ATOP)
                    }
            // The trailing false fills the secondary constructor's hasCustomView, so the back
            // arrow is bound as a plain icon.
            return MenuActionItem(
                WishApplication.getInstanceOrThrow().getString(R.string.back),
                R.id.menu_action_back,
                drawable,
                false
            )
        }

        fun createOutlineItem(
            manager: ActionBarManager,
            isOutline: Boolean,
            matchTheme: Boolean
        ): MenuItemSpec {
            // isOutline picks the outline heart over the filled one. The tint is applied only when
            // matchTheme is set and the drawable loaded.
            val iconDrawable =
                ContextCompat.getDrawable(
                    WishApplication.getInstanceOrThrow(),
                    if (isOutline) R.drawable.heart_outline_24 else R.drawable.heart_24
                )
            if (matchTheme && iconDrawable != null) {
                iconDrawable.setColorFilter(manager.primaryTextColor, PorterDuff.Mode.SRC_ATOP)
            }
            return MenuActionItem(
                WishApplication.getInstanceOrThrow().getString(R.string.wishlist),
                R.id.menu_action_floating_action_button,
                iconDrawable
            )
        }

        @JvmStatic
        fun createCartItem(manager: ActionBarManager): MenuItemSpec {
            val drawable =
                ContextCompat.getDrawable(WishApplication.getInstanceOrThrow(), R.drawable.ic_cart_black)
                    ?.apply {
                        setColorFilter(manager.primaryTextColor, PorterDuff.Mode.SRC_ATOP)
                    }
            return MenuActionItem(
                WishApplication.getInstanceOrThrow().getString(R.string.cart),
                R.id.menu_action_cart,
                drawable
            )
        }

        /** The search icon, in the bar's text color; its tap is handled as R.id.menu_search. */
        @JvmStatic
        fun createSearchItem(manager: ActionBarManager): MenuItemSpec =
            createIconItem(manager, R.string.search, R.id.menu_search, R.drawable.ic_search)

        /** The share icon, in the bar's text color; its tap is handled as R.id.share_product_item. */
        @JvmStatic
        fun createShareItem(manager: ActionBarManager): MenuItemSpec =
            createIconItem(manager, R.string.share, R.id.share_product_item, R.drawable.ic_share)

        private fun createIconItem(manager: ActionBarManager, titleRes: Int, actionId: Int, iconRes: Int): MenuItemSpec {
            // mutate gives this drawable its own state, so its color filter does not change other
            // drawables loaded from the same resource.
            val drawable =
                ContextCompat.getDrawable(WishApplication.getInstanceOrThrow(), iconRes)?.mutate()
                    ?.apply {
                        colorFilter =
                            PorterDuffColorFilter(manager.primaryTextColor, PorterDuff.Mode.SRC_ATOP)
                    }
            return MenuActionItem(WishApplication.getInstanceOrThrow().getString(titleRes), actionId, drawable)
        }

        fun createFilterItem(manager: ActionBarManager): MenuItemSpec {
            val drawable =
                ContextCompat.getDrawable(WishApplication.getInstanceOrThrow(), R.drawable.wf_sort_button)
                    ?.apply {
                        colorFilter =
                            PorterDuffColorFilter(manager.primaryTextColor, PorterDuff.Mode.SRC_ATOP)
                    }
            return MenuActionItem(
                WishApplication.getInstanceOrThrow().getString(R.string.action_bar_sort_title),
                R.id.menu_action_filter,
                drawable
            )
        }
    }
}
