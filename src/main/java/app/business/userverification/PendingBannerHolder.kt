/*
 * Keeps one banner in process-wide state until a screen whose signup flag matches the stored one
 * shows it. setPendingBanner and setSignupFlow fill that state, and showPendingBanner consumes it.
 */
package app.business.userverification

import com.dorrenia.wish.api.model.IconedBannerSpec
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.views.common.IconedBannerDialog

object PendingBannerHolder {

    private var pendingBanner: IconedBannerSpec? = null
    private var signupFlow: Boolean = false

    @JvmStatic
    fun showPendingBanner(baseActivity: BaseActivity, isSignupFlow: Boolean) {
        if (signupFlow != isSignupFlow) return

        val banner = pendingBanner
        if (banner != null) {
            IconedBannerDialog.show(baseActivity, banner, 3000L)

            // The banner is cleared after showing, so it appears once. A mismatched flag returns
            // early and leaves the banner waiting.
            pendingBanner = null
        }
    }

    fun setSignupFlow(isSignupFlow: Boolean) {
        signupFlow = isSignupFlow
    }

    fun setPendingBanner(banner: IconedBannerSpec?) {
        pendingBanner = banner
    }
}
