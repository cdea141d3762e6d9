/*
 * Hosts the passwordless sign-up form, hands its sign-up requests to the activity-scoped
 * UserVerificationViewModel, and logs impression events once the view exists. The form and the
 * footer read appConfigManager in onViewCreated, so a value passed to setAppConfigManager after
 * that does not reach them. The footer shows the title of the view model's current error banner if
 * there is one. Otherwise it may show a config-driven promo text during the first-purchase
 * incentive, and it hides when it ends up empty.
 */
package com.dorrenia.wish.activity.tempuser.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.activityViewModels
import analytics.EventLogger
import analytics.EventTracker
import appconfig2.AppConfigManager
import authentication.PromoType
import app.binding.PasswordLessFormBinding
import brivatix.LoginCredentials
import com.dorrenia.wish.activity.login.createaccount.CreateAccountFormPasswordLessView
import com.dorrenia.wish.api.model.WishTextViewSpec
import config.AppSession
import dagger.hilt.android.AndroidEntryPoint
import provider.LoginFlow
import session.UserSession
import tracking.SignupLogger
import app.business.userverification.UserVerificationViewModel
import app.text2.applyTextViewSpec
import app.text2.getStringRes
import app.text2.setVisibleOrGone

@AndroidEntryPoint
class SignupFragment :
    Hilt_SignupFragment(),
    CreateAccountFormPasswordLessView.SignUpListener {

    private var appConfigManager: AppConfigManager? = null

    /**
     * Read once when the fragment instance is built, so a login or logout after that does not
     * change what the form is set up with.
     */
    private val isLoggedIn = UserSession.getInstance().isLoggedIn()
    /**
     * activityViewModels returns the host activity's instance, so sign-up state started here is
     * shared with the activity and its other fragments.
     */
    val viewModel: UserVerificationViewModel by activityViewModels()

    private lateinit var binding: PasswordLessFormBinding

    /**
     * The caller passes -1 when there is no banner title. For example, a banner with a titleRes
     * shows that string, and a null banner falls through to the promo check.
     */
    private fun setFooterText(@StringRes footerTextRes: Int) {
        if (footerTextRes != -1) {
            binding.footerText.text = binding.root.getStringRes(footerTextRes)
        } else if (AppSession.getInstance().getPromoTypeValue() == PromoType.FIRST_PURCHASE_INCENTIVE.value) {
            // The promo text is applied only when the config manager was supplied and carries a
            // sign-up text spec.
            appConfigManager?.signUpTextSpec?.let { textSpec ->
                binding.footerText.applyTextViewSpec(WishTextViewSpec(textSpec))
            }
        }

        // When neither branch sets text, visibility follows whatever text the view already holds.
        binding.footerText.setVisibleOrGone(binding.footerText.text.isNotEmpty())
    }

    override fun onSignUpRequested(
        loginMode: LoginFlow.AuthType,
        loginRequestContext: LoginCredentials.LoginRequestContext,
    ) {
        viewModel.startSignUp(loginMode, loginRequestContext)
    }

    fun setAppConfigManager(value: AppConfigManager?) {
        appConfigManager = value
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // binding is lateinit, so setFooterText and onViewCreated rely on this running first.
        binding = PasswordLessFormBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Passing this as the listener routes the form's sign-up requests back to
        // onSignUpRequested.
        binding.form.setup(this, isLoggedIn, appConfigManager)
        val bannerType = viewModel.getCurrentErrorBanner()
        // A missing banner becomes -1, which selects the promo branch in setFooterText.
        setFooterText(bannerType?.titleRes ?: -1)
        EventTracker.track(EventLogger.TrackingEvent.IMPRESSION_FIRST_CREATE_ACCOUNT)
        EventLogger.TrackingEvent.IMPRESSION_SIGNUP.send()
        EventLogger.TrackingEvent.IMPRESSION_MOBILE_EMAIL_SIGN_UP.send()
        SignupLogger.onSignupViewed()
    }
}
