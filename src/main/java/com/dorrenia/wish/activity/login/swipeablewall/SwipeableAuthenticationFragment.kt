/*
 * Shows a login dialog over a bare progress layout and reacts to how the user dismisses it.
 * onBindingReady copies two flags from the activity and calls showAuthFlow, which opens a relogin,
 * sign-in or sign-up dialog in the normal flow, or a banner-specific sign-in in the conversion
 * flow. A confirming dismissal starts a temp-user session: success finishes signup, and failure
 * reopens the dialog with an error. isResumed is set in onBecomeVisible and cleared in onPause,
 * and each dismiss callback does nothing while it is false.
 */
package com.dorrenia.wish.activity.login.swipeablewall

import app.address.ValuedEnum
import app.binding.ProgressBarBinding
import app.login2.BannerType
import app.login2.LoginHelper
import com.dorrenia.wish.activity.tempuser.view.TempUserDialogs
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.activities.common.BindingUiFragment
import com.dorrenia.wish.ui.activities.common.ServiceFragment
import login.LoginNavigation

class SwipeableAuthenticationFragment :
    BindingUiFragment<SwipeableAuthenticationActivity, ProgressBarBinding>() {
    private var isLouxFlow = false
    private var hasExistingAccount = false
    private var isResumed = false

    /**
     * Each call adds a new observer bound to this fragment's lifecycle. True finishes signup,
     * while false or null reopens the same dialog and shows a generic error.
     */
    private fun observeAuthResult() {
        LoginHelper.createTempUserSession(baseActivity).observe(this) { isSuccessful ->
            if (isSuccessful == true) {
                baseActivity.finishSignup(true, null)
            } else {
                showAuthFlow()
                baseActivity.showErrorMessage(null)
            }
        }
    }

    override fun onFragmentReady() {}

    /**
     * Maps the stored int back to a BannerType and falls back to UNKNOWN when no constant has that
     * value.
     */
    private fun getLoginChildViewState(value: Int): BannerType {
        return ValuedEnum.getEnumFromValue(BannerType::class.java, value, BannerType.UNKNOWN)
    }

    override fun createBinding(): ProgressBarBinding {
        return ProgressBarBinding.inflate(layoutInflater)
    }

    /**
     * Both flags must be read before showAuthFlow, because it branches on them.
     */
    override fun onBindingReady(binding: ProgressBarBinding) {
        hasExistingAccount = baseActivity.hasExistingAccount()
        isLouxFlow = baseActivity.isLouxFlow()
        showAuthFlow()
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
    }

    override fun onFragmentHidden() {}

    /**
     * Only the normal flow tells the service fragment that the wall was shown; the conversion flow
     * skips this.
     */
    override fun onBecomeVisible() {
        super.onBecomeVisible()
        isResumed = true
        if (!isLouxFlow) {
            runWithServiceFragment { _: BaseActivity, serviceFragment: ServiceFragment<*> ->
                serviceFragment.onAuthWallShown()
            }
        }
    }

    /**
     * The normal flow uses this priority: relogin when LoginNavigation allows it, otherwise
     * sign-in for an existing account, otherwise sign-up.
     */
    private fun showAuthFlow() {
        if (!isLouxFlow) {
            if (LoginNavigation.canRelogin()) {
                TempUserDialogs.showRelogin(baseActivity, onDismiss = { shouldLogin ->
                    if (!isResumed) {
                        return@showRelogin
                    }
                    if (shouldLogin) {
                        observeAuthResult()
                    }
                })
            } else if (hasExistingAccount) {
                TempUserDialogs.showSignIn(baseActivity, onDismiss = { shouldLogin ->
                    if (!isResumed) {
                        return@showSignIn
                    }
                    if (shouldLogin) {
                        observeAuthResult()
                    }
                })
            } else {
                TempUserDialogs.showSignUp(baseActivity, onDismiss = { shouldLogin ->
                    if (!isResumed) {
                        return@showSignUp
                    }
                    if (shouldLogin) {
                        observeAuthResult()
                    }
                })

            }
        } else {
            val childViewState = getLoginChildViewState(baseActivity.getBannerTypeValue())
            // In this flow a confirming dismissal only closes the activity and creates no session.
            TempUserDialogs.showSignInFromSource(baseActivity, childViewState, onDismiss = { shouldLogin ->
                if (!isResumed) {
                    return@showSignInFromSource
                }
                if (shouldLogin) {
                    baseActivity.finish()
                }
            })
        }
    }
}
