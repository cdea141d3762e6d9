/*
 * Hosts the wishlist landing screen. The base activity gets the landing fragment as its main
 * content and, when an AppNavigator module is registered, a bottom navigation fragment keyed by
 * this class's simple name. Slide transitions play on creation and when the activity finishes.
 */
package com.dorrenia.wish.ui.buoi.wishlist.page

import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import app.ui.helpers2.LoginGuardViewModel
import app.ui.helpers2.applySlideInTransition
import app.ui.helpers2.applySlideOutTransition
import services.AppNavigator
import services.DelegateRegistry

class WishlistLandingActivity : Hilt_WishlistLandingActivity<LoginGuardViewModel>() {

    private val viewModelDelegate: Lazy<LoginGuardViewModel> = viewModels()
    override val viewModel: LoginGuardViewModel
        get() = viewModelDelegate.value

    override fun createMainFragment(): Fragment {
        return WishlistLandingFragment.newInstance()
    }

    override fun createBottomNavFragment(): Fragment? {
        return DelegateRegistry.findModule(AppNavigator::class.java)
            ?.createFragment(WishlistLandingActivity::class.java.simpleName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        applySlideInTransition()
    }

    override fun onPause() {
        super.onPause()

        // The slide-out only runs for a finishing activity, so pausing to show another screen
        // leaves transitions alone.
        if (isFinishing) {
            applySlideOutTransition()
        }
    }
}
