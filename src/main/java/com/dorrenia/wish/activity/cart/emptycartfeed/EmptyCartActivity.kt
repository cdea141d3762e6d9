/*
 * Shows the cart screen when the cart is empty, as a drawer activity with a search bar and a
 * bottom nav that highlights the cart tab. The activity hosts an EmptyCartFeedFragment backed by a
 * base product feed service fragment, and the action bar shows an X icon. On exit it logs a
 * cart-close event and, when the launching intent carries a cart, a checkout exit event with that
 * cart's session ids. continueShopping and openFeedViewAll are public so that the feed's views can
 * navigate from this screen.
 */
package com.dorrenia.wish.activity.cart.emptycartfeed

import android.os.Bundle
import app.actionbar.ActionBarManager
import app.analytics4.CheckoutTracking
import app.analytics4.CartCheckoutInfo
import app.cart.timer.CartContext
import app.bottomnav.BottomNavDestination
import analytics.EventLogger
import analytics.AnalyticsTracker
import analytics.events.ScreenId
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.browse.UniversalFilteredFeedActivity
import com.dorrenia.wish.activity.feed.BaseProductFeedServiceFragment
import com.dorrenia.wish.api.model.WishCart
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.activities.common.DrawerActivity

class EmptyCartActivity : DrawerActivity() {
    override fun getTransitionType(): BaseActivity.TransitionType {
        // The sliding transition is used only while the activity is finishing. Every other
        // transition uses NONE.
        return if (isFinishing) {
            BaseActivity.TransitionType.SLIDING
        } else {
            BaseActivity.TransitionType.NONE
        }
    }

    override fun getPageType(): AnalyticsTracker.PageType {
        return AnalyticsTracker.PageType.EMPTY_CART
    }

    override fun createFeedFragment(): EmptyCartFeedFragment {
        return EmptyCartFeedFragment()
    }

    override fun createFeedServiceFragment(): BaseProductFeedServiceFragment {
        return BaseProductFeedServiceFragment()
    }

    /**
     * The cart is read again from the intent on every access, and it is null when the "WishCart"
     * extra is absent.
     */
    val cartFromIntent: WishCart?
        get() = intent.getParcelableExtra<WishCart>("WishCart")

    override fun handleExit() {
        // The superclass exit handling runs first, and both tracking calls follow it.
        super.handleExit()
        EventLogger.trackEventTypeWithInfo(
            EventLogger.TrackingEvent.CLICK_CART_CLOSE,
            linkedMapOf(
                "cart_type" to CartContext.PaymentCategory.COMMERCE_GOODS.toString()
            )
        )

        trackExitFromCart()
    }


    /**
     * Returns null without logging when the intent has no cart, and returns Unit after logging.
     * The current clock time becomes the event timestamp.
     */
    fun trackExitFromCart(): Unit? {
        val cart = cartFromIntent ?: return null

        CheckoutTracking.log(
            CartCheckoutInfo(
                CheckoutTracking.CartCheckoutAction.CLICK_EXIT_FROM_CART_PAGE,
                CheckoutTracking.CartCheckoutModule.CART_PAGE_MODULE,
                CheckoutTracking.CartCheckoutLocation.CART,
                cart.cartSessionId,
                cart.checkoutSessionId,
                System.currentTimeMillis(),
                null,
            )
        )
        return Unit
    }

    /** The empty cart's "continue shopping": back to the home feed, closing this screen. */
    fun continueShopping() {
        // If createIntent yields null, nothing is started, but this screen still finishes.
        BottomNavDestination.HOME.createIntent(this)?.let { startActivity(it) }
        finish()
    }

    /** The empty cart feed's "view all": the same feed, the latest products, on a screen of its own. */
    fun openFeedViewAll() {
        startActivity(UniversalFilteredFeedActivity.createIntent(this, "tabbed_feed_latest", null))
    }

    fun applyExitIcon() {
        // The safe call makes this a no-op while actionBarManager is null.
        actionBarManager?.setIcon(ActionBarManager.ActionBarIcon.X_ICON)
    }

    override fun hasBottomNav(): Boolean {
        return true
    }

    override fun initialize(savedInstanceState: Bundle?) {
        super.initialize(savedInstanceState)

        applyExitIcon()
    }

    override fun isBackEnabled(): Boolean {
        return true
    }

    override fun getTitleText(): String {
        return getString(R.string.title)
    }

    override fun getBottomNavDestination(): BottomNavDestination? {
        return BottomNavDestination.CART
    }

    override fun getScreenId(): ScreenId {
        return ScreenId.CART
    }

    override fun setupActionBar(actionBarManager: ActionBarManager) {
        actionBarManager.setTitle(getString(R.string.title))
        // The X icon is also set by applyExitIcon during initialize, so both paths leave the same
        // icon.
        actionBarManager.setIcon(ActionBarManager.ActionBarIcon.X_ICON)
    }

    override fun hasSearchBar(): Boolean {
        return true
    }
}
