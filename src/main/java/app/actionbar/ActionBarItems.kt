/*
 * Builds the MenuItemSpec entries the action bar shows. These are a cart entry whose custom view
 * displays the current cart count and may bounce when bound, two icon entries that share the cart
 * title and id but draw different icons, and an overflow entry from EnterCodeMenuProvider. Each
 * factory resolves strings and drawables through the application instance rather than an activity.
 * Each also wires the optional ItemClickListener into the click handler, so a null listener makes
 * that notification a no-op. CartActionItem and MenuActionItem call animateBounce while binding.
 */
package app.actionbar

import com.dorrenia.wish.R
import android.view.View
import android.view.animation.Animation
import android.view.animation.BounceInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.ScaleAnimation
import androidx.core.content.ContextCompat
import app.bottomnav.BottomNavDestination
import app.menu.ActionViewMenuItem
import cart.menu.EnterCodeMenuProvider
import analytics.EventLogger
import com.dorrenia.wish.application.main.WishApplication
import com.dorrenia.wish.ui.activities.common.getStringResource
import com.dorrenia.wish.ui.bottomnav.CartIconView
import config.AppContext

/** Creates the menu items used in the action bar. */
object ActionBarItems {

    /**
     * Scales the view up, then bounces it back to its normal size.
     */
    @JvmStatic
    fun animateBounce(view: View) {
        // Pivots at 0.5 RELATIVE_TO_SELF on both axes keep the view's center fixed, so it grows
        // evenly outward; this leg doubles the size, from 1x to 2x.
        val scaleUp =
            ScaleAnimation(
                1f, 2f, 1f, 2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
            )
        scaleUp.duration = 200
        scaleUp.interpolator = DecelerateInterpolator()
        // The return leg goes from 2x back to 1x over 500 ms; with the 200 ms grow, the whole
        // bounce lasts about 700 ms.
        val scaleAnimation =
            ScaleAnimation(
                2f, 1f, 2f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
            )
        scaleAnimation.duration = 500
        scaleAnimation.interpolator = BounceInterpolator()

        // The shrink starts from the grow's end callback because a view runs one Animation at a
        // time; starting both here would let the second replace the first.
        scaleUp.setAnimationListener(
            object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    view.startAnimation(scaleAnimation)
                }

                override fun onAnimationRepeat(animation: Animation) {}
            }
        )
        view.startAnimation(scaleUp)
    }

    @JvmStatic
    fun createCartItem(
        actionBarManager: ActionBarManager,
        canAnimate: Boolean,
        itemClickedListener: ActionBarManager.ItemClickListener?
    ): MenuItemSpec {
        val application = WishApplication.getInstanceOrThrow()
        val title = application.getStringResource(R.string.title)
        // The count is read once, when the item is built, and goes both to the icon view and to
        // CartActionItem, which uses it to choose padding.
        val cartCount = AppContext.getInstance().currentCartCount
        val cartIconView = CartIconView(application)
        cartIconView.setCount(cartCount)
        // Animation is on when canAnimate is true or the activity's cart icon controller reports a
        // pending animation. Because || short-circuits, consumeAnimationPending is called only
        // when canAnimate is false. On click, the event type is sent if the activity has one, the
        // listener is notified, and the cart screen opens only if BottomNavDestination.CART yields
        // an intent.
        return CartActionItem(
            cartCount,
            cartIconView,
            title,
            R.id.action_bar_items_id,
            canAnimate || actionBarManager.activity.getCartIconController().consumeAnimationPending(),
            onClick = { activity ->
                activity.getClickEventType()?.send()
                itemClickedListener?.onItemClicked()
                val intent = BottomNavDestination.CART.createIntent(activity)
                if (intent != null) {
                    activity.startActivity(intent)
                }
            }
        )
    }

    @JvmStatic
    fun createIconItem(
        actionBarManager: ActionBarManager,
        itemClickedListener: ActionBarManager.ItemClickListener?
    ): MenuItemSpec {
        val application = WishApplication.getInstanceOrThrow()
        val drawable = ContextCompat.getDrawable(application, R.drawable.drawable)
        // This has the same title and menu id as createAltIconItem; the two differ only in the
        // drawable.
        return ActionViewMenuItem(
            application.getStringResource(R.string.cart),
            drawable,
            R.id.menu_action_cart,
            2
        ) { itemClickedListener?.onItemClicked() }
    }

    @JvmStatic
    fun createAltIconItem(
        actionBarManager: ActionBarManager,
        itemClickedListener: ActionBarManager.ItemClickListener?
    ): MenuItemSpec {
        val application = WishApplication.getInstanceOrThrow()
        val drawable = ContextCompat.getDrawable(application, R.drawable.ic_cart_black)
        return ActionViewMenuItem(
            application.getStringResource(R.string.cart),
            drawable,
            R.id.menu_action_cart,
            2
        ) { itemClickedListener?.onItemClicked() }
    }

    @JvmStatic
    fun createOverflowItem(itemClickedListener: ActionBarManager.ItemClickListener?): MenuItemSpec {
        // With a null listener, the callback handed to the provider does nothing.
        return EnterCodeMenuProvider { itemClickedListener?.onItemClicked() }
    }
}
