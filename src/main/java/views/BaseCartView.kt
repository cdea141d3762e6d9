package views

import analytics.EventLogger
import android.os.Bundle
import android.widget.FrameLayout
import app.actionbar.ActionBarManager
import com.dorrenia.wish.activity.cart.CartActivity
import com.dorrenia.wish.activity.cart.CartFragment

/**
 * A page of the cart screen that the CartFragment shows: the cart with its review, or the address
 * book. The fragment initializes it once (onInit), refreshes it when the cart changes, hands it
 * back presses, and tells it when it is shown or hidden and when the screen resumes, pauses and
 * stops. The action bar shows actionBarTitleString, or else the string actionBarTitleId, and the
 * home button getActionBarHomeButtonMode when a page names one.
 */
abstract class BaseCartView(
    val cartFragment: CartFragment,
    cartActivity: CartActivity,
    savedInstanceState: Bundle?,
) : FrameLayout(cartActivity) {

    open val actionBarTitleId: Int
        get() = 0

    open val actionBarTitleString: String?
        get() = null

    open fun getActionBarHomeButtonMode(): ActionBarManager.ActionBarIcon? = null

    /** Sent each time the page is shown. */
    open fun getWishAnalyticImpressionEvents(): List<EventLogger.TrackingEvent> = emptyList()

    open fun onInit(savedInstanceState: Bundle?) {}

    open fun refresh() {}

    open fun supportsRefresh(): Boolean = false

    /** True when the page took the back press. */
    open fun onBackPressed(): Boolean = false

    open fun onShown() = onHostAttached()

    open fun onHidden() = onHostDetached()

    open fun onResume() = resumeChildren()

    open fun onPause() = pauseChildren()

    open fun onStop() {}

    /** The page came into its host: it starts what it runs while shown. */
    protected open fun onHostAttached() {}

    /** The page left its host: it stops what onHostAttached started. */
    protected open fun onHostDetached() {}

    /** The screen resumes: views that let go of their content take it back. */
    protected open fun resumeChildren() {}

    /** The screen pauses: views may let go of their content, such as images. */
    protected open fun pauseChildren() {}
}
