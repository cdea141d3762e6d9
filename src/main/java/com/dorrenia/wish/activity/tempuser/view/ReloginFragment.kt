/*
 * Shows the relogin screen and passes the user's choice to the activity-scoped
 * UserVerificationViewModel. The fragment registers itself as the relogin view's listener. A login
 * request becomes startSignIn with the chosen auth type and request context, and a new-user
 * request becomes showLoginScreen. Screen changes are decided in the shared view model, not here.
 */
package com.dorrenia.wish.activity.tempuser.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.EventLogger
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.binding.ReloginViewBinding
import brivatix.LoginCredentials.LoginRequestContext
import com.dorrenia.wish.ui.views.buoi.auth.ReloginView
import provider.LoginFlow.AuthType
import analytics.EventLogger.TrackingEvent
import app.business.userverification.UserVerificationViewModel

class ReloginFragment :
    Fragment(),
    ReloginView.ReloginListener {
    /**
     * Assigned in onCreateView, which runs before onViewCreated reads it; any earlier access
     * throws.
     */
    private lateinit var binding: ReloginViewBinding

    // Scope this to the activity.
    val viewModel by activityViewModels<UserVerificationViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = ReloginViewBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        with(binding) {
            super.onViewCreated(view, savedInstanceState)
            reloginView.setup(this@ReloginFragment)
            // The impression and session start are logged every time the view is created, so a
            // recreated view logs them again.
            TrackingEvent.IMPRESSION_MOBILE_RELOGIN.send()
            analytics.amplitude.EventLogger.logSessionStart()
        }
    }

    override fun onLoginRequested(
        loginMode: AuthType,
        loginRequestContext: LoginRequestContext
    ) {
        viewModel.startSignIn(loginMode, loginRequestContext)
    }

    override fun onNewUserRequested() {
        viewModel.showLoginScreen()
    }
}
