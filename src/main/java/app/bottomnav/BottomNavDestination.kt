/*
 * Lists every bottom-bar destination and, for each one, its tracking events, whether it is shown,
 * the intent that opens it and the view that represents it. Callers read isVisible to pick
 * entries, build each one's view with createView, and on a tap fire clickEvent and start
 * createIntent. Every intent except PDP_REFRESH's passes through applyNavFlags, which makes
 * switching tabs reuse an existing activity without a transition. Some entries are gated by
 * experiment flags, which are read each time isVisible is checked, so one flag can swap one tab
 * for another.
 */
package app.bottomnav

import analytics.EventLogger.TrackingEvent
import android.content.Context
import android.content.Intent
import android.view.View
import app.fonts.put
import app.wishlist.ui.WishlistRouter
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.browse.BrowseActivity
import com.dorrenia.wish.activity.cart.CartActivity
import com.dorrenia.wish.activity.categories.CategoriesActivity
import com.dorrenia.wish.activity.bravofen.BravoFenFeedActivity
import com.dorrenia.wish.activity.mediaviewer.MediaStoryViewerActivity
import com.dorrenia.wish.activity.more.MoreActivity
import com.dorrenia.wish.activity.notifications.NotificationsActivity
import com.dorrenia.wish.api.model.SolmeLiaSource
import com.dorrenia.wish.ui.bottomnav.CartIconView
import config.ExperimentDataCenter
import feed2.FeedData
import feed2.FeedModule
import feed2.FeedTileLogger

/**
 * Extra keys shared with the receiving activities; the no-animation key is set true for every tab
 * and only overridden to false by the cart-split case.
 */
const val EXTRA_NO_ANIMATION = "ExtraNoAnimationIntent"
const val EXTRA_REQUIRES_NOTIFICATION_RELOAD = "ExtraRequiresNotificationReload"

enum class BottomNavDestination {

    HOME {
        override val clickEvent: TrackingEvent = TrackingEvent.CLICK_BOTTOM_NAV_HOME
        override val impressionEvent: TrackingEvent = TrackingEvent.IMPRESSION_BOTTOM_NAV_HOME

        // A constant true, unlike the getter-based entries, so this tab ignores experiment state.
        override val isVisible: Boolean = true
        override fun createIntent(context: Context): Intent? {
            return Intent(context, BrowseActivity::class.java)
                .applyNavFlags()
        }

        override fun createView(context: Context): BottomNavItemView {
            return BottomNavItemView(context).apply {
                setImage(R.drawable.ui5_bottom_nav_home_icon)
                setLabelText(R.string.bottom_nav_home)
            }
        }
    },
    DEAL_HUB {
        override val clickEvent: TrackingEvent = TrackingEvent.CLICK_BOTTOM_NAV_BRAVOFEN
        override val impressionEvent: TrackingEvent = TrackingEvent.IMPRESSION_BOTTOM_NAV_BRAVOFEN

        // The opposite of WISHLIST's getter on the same flag, so exactly one of DEAL_HUB and
        // WISHLIST is visible at any moment.
        override val isVisible: Boolean
            get() = !ExperimentDataCenter.getInstance().isNewTabbedPagesEnabled
        override fun createIntent(context: Context): Intent? {
            return Intent(context, BravoFenFeedActivity::class.java)
                .applyNavFlags()
        }

        override fun createView(context: Context): BottomNavItemView {
            return BottomNavItemView(context).apply {
                setImage(R.drawable.ui5_bottom_nav_featured_icon)
                setLabelText(R.string.bottom_nav_featured)
            }
        }
    },
    CATEGORIES {
        override val clickEvent: TrackingEvent = TrackingEvent.CLICK_BOTTOM_NAV_CATEGORIES
        override val impressionEvent: TrackingEvent = TrackingEvent.IMPRESSION_BOTTOM_NAV_CATEGORIES

        override val isVisible: Boolean = true
        override fun createIntent(context: Context): Intent? {
            // Tags the launched feed as the category feed opened from the new bottom bar, passed
            // under "ExtraFeedData".
            val feedData = FeedData(
                FeedTileLogger.FeedType.CATEGORY.toString(),
                null,
                module = FeedModule.NEW_BOTTOM_NAV
            )
            val intent = Intent(context, CategoriesActivity::class.java)
                .applyNavFlags()
            intent.put("ExtraFeedData", feedData)
            return intent
        }

        override fun createView(context: Context): BottomNavItemView {
            return BottomNavItemView(context).apply {
                setImage(R.drawable.ui5_bottom_nav_categories_icon)
                setLabelText(R.string.bottom_nav_categories)
            }
        }
    },
    WISHLIST {
        override val clickEvent: TrackingEvent = TrackingEvent.CLICK_BOTTOM_NAV_WISHLIST
        override val impressionEvent: TrackingEvent = TrackingEvent.IMPRESSION_BOTTOM_NAV_WISHLIST

        override val isVisible: Boolean
            get() = ExperimentDataCenter.getInstance().isNewTabbedPagesEnabled
        override fun createIntent(context: Context): Intent? {
            val feedData = FeedData(
                FeedTileLogger.FeedType.WISHLIST.toString(),
                null,
                module = FeedModule.NEW_BOTTOM_NAV
            )
            // Starts with no target component; WishlistRouter fills in which wishlist screen to
            // open before the nav flags are applied.
            val intent = Intent()
                .apply { WishlistRouter.setWishlistClass(context, this) }
                .applyNavFlags()
            intent.put("ExtraFeedData", feedData)
            return intent
        }

        override fun createView(context: Context): BottomNavItemView {
            return BottomNavItemView(context).apply {
                setImage(R.drawable.ui5_bottom_nav_wishlist_icon)
                setLabelText(R.string.bottom_nav_favourites)
            }
        }
    },
    VIDEOS {
        override val clickEvent: TrackingEvent = TrackingEvent.CLICK_BOTTOM_NAV_SHOWROOM
        override val impressionEvent: TrackingEvent = TrackingEvent.IMPRESSION_BOTTOM_NAV_SHOWROOM

        // Never shown in the bar, but it still builds a working intent, so it can be opened by
        // code that looks up this entry directly.
        override val isVisible: Boolean = false
        override fun createIntent(context: Context): Intent? {
            return MediaStoryViewerActivity
                .createIntent(context, SolmeLiaSource.BOTTOM_NAV)
                .applyNavFlags()
        }

        override fun createView(context: Context): BottomNavItemView {
            return BottomNavItemView(context).apply {
                setImage(R.drawable.ui5_bottom_nav_stories_icon)
                setLabelText(R.string.bottom_nav_stories)
            }
        }
    },
    CART {
        override val clickEvent: TrackingEvent = TrackingEvent.CLICK_BOTTOM_NAV_CART
        override val impressionEvent: TrackingEvent = TrackingEvent.IMPRESSION_BOTTOM_NAV_CART

        // CART and NOTIFICATIONS read the same flag in opposite ways, so the condensed layout
        // swaps the cart tab for notifications.
        override val isVisible: Boolean
            get() = !ExperimentDataCenter.getInstance().isAlnoRoCondensedEnabled
        override fun createIntent(context: Context): Intent? {
            val intent = Intent(context, CartActivity::class.java).applyNavFlags()
            // With cart split on, this overrides the no-animation extra set by applyNavFlags to
            // false and asks for a slide-up animation instead. The FLAG_ACTIVITY_NO_ANIMATION flag
            // stays set either way.
            if (ExperimentDataCenter.getInstance().isCartSplitEnabled) {
                intent.putExtra(EXTRA_NO_ANIMATION, false)
                intent.putExtra("ExtraAnimateSlideUpDown", true)
            }
            return intent
        }

        // Overrides the View? return type with a narrower one, so the cart tab uses its own icon
        // view and only sets a label here.
        override fun createView(context: Context): CartIconView {
            return CartIconView(context).apply {
                createLabel(R.string.bottom_nav_cart)
            }
        }
    },
    NOTIFICATIONS {
        override val clickEvent: TrackingEvent = TrackingEvent.CLICK_BOTTOM_NAV_NOTIFICATIONS
        override val impressionEvent: TrackingEvent = TrackingEvent.IMPRESSION_BOTTOM_NAV_NOTIFICATIONS

        override val isVisible: Boolean
            get() = ExperimentDataCenter.getInstance().isAlnoRoCondensedEnabled
        override fun createIntent(context: Context): Intent? {
            val intent = Intent(context, NotificationsActivity::class.java).applyNavFlags()
            // Checks the same flag that makes this tab visible, so the reload extra is added
            // whenever the condensed layout is on.
            if (ExperimentDataCenter.getInstance().isAlnoRoCondensedEnabled) {
                intent.putExtra(EXTRA_REQUIRES_NOTIFICATION_RELOAD, true)
            }
            return intent
        }

        // Uses the badge view, whose count is set later through setBadgeCount; no icon image is
        // set here.
        override fun createView(context: Context): BottomNavBadgeView {
            return BottomNavBadgeView(context).apply {
                setLabelText(R.string.bottom_nav_notifications)
            }
        }
    },
    MENU {
        override val clickEvent: TrackingEvent = TrackingEvent.CLICK_BOTTOM_NAV_MENU
        override val impressionEvent: TrackingEvent = TrackingEvent.IMPRESSION_BOTTOM_NAV_MENU

        override val isVisible: Boolean = true
        override fun createIntent(context: Context): Intent? {
            return Intent(context, MoreActivity::class.java)
                .applyNavFlags()
        }

        override fun createView(context: Context): BottomNavItemView {
            return BottomNavItemView(context).apply {
                setImage(R.drawable.ui5_bottom_nav_menu_icon)
                setLabelText(R.string.bottom_nav_menu)

            }
        }

    },
    /**
     * Returns null from every member and is never visible, so any code that iterates all entries
     * must cope with null events, intents and views.
     */
    PDP_REFRESH {
        override val isVisible: Boolean = false

        override val clickEvent: Nothing? = null
        override val impressionEvent: Nothing? = null

        override fun createIntent(context: Context): Nothing? = null

        override fun createView(context: Context): Nothing? = null
    };

    /**
     * Nullable only so that PDP_REFRESH can return null; every other entry supplies real values.
     */
    abstract val clickEvent: TrackingEvent?
    abstract val impressionEvent: TrackingEvent?

    abstract val isVisible: Boolean
    abstract fun createIntent(context: Context): Intent?
    abstract fun createView(context: Context): View?

    protected fun Intent.applyNavFlags(): Intent {
        // Assigning flags replaces any flags already on the intent instead of adding to them.
        // REORDER_TO_FRONT brings a running instance of the target activity forward instead of
        // stacking a new copy.
        putExtra(EXTRA_NO_ANIMATION, true)
        flags = (Intent.FLAG_ACTIVITY_NO_ANIMATION
                or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        return this
    }
}
