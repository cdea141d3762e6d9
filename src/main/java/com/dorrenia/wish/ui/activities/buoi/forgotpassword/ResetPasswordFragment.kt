/*
 * Shows the reset form and passes its input to ResetPasswordViewModel. onBindingReady reads the
 * arguments, builds or reuses the view model, binds static content from the page spec, and then
 * observes state and error events. An edit to either field clears the view model state, and submit
 * sends both trimmed values. render either closes the flow back to login or shows a success banner
 * once.
 */
package com.dorrenia.wish.ui.activities.buoi.forgotpassword

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import analytics.EventLogger
import androidx.lifecycle.ViewModelProviders
import app.binding.LoginFormBinding6
import app.livedata.LazyViewModelFactory
import app.phoneverification.ErrorEvent
import app.resetpassword.ResetPasswordViewModel
import app.resetpassword.ResetPasswordViewState
import app.text2.applyButtonSpec
import app.text2.applyTextViewSpec
import app.text2.trimmedText
import com.dorrenia.wish.R
import com.dorrenia.wish.api_models.buoi.userverification.CommonPageSpec
import com.dorrenia.wish.ui.activities.common.BindingUiFragment
import com.dorrenia.wish.ui.views.common.IconedBannerDialog
import dialogs.ErrorDialogs
import login.LoginNavigation

class ResetPasswordFragment : BindingUiFragment<ResetPasswordActivity, LoginFormBinding6>() {

    companion object {
        const val ARG_PAGE_SPEC = "argPageSpec"
        const val ARG_TOKEN = "argToken"
        const val ARG_USER_ID = "argUserId"
    }

    /**
     * Stops the success banner from showing again when later states still carry its spec; as a
     * plain field, it resets when the fragment is recreated.
     */
    private var bannerShown: Boolean = false

    private lateinit var viewModel: ResetPasswordViewModel

    override fun createBinding(): LoginFormBinding6 {
        return LoginFormBinding6.inflate(layoutInflater)
    }

    override fun onBindingReady(binding: LoginFormBinding6) {

        // checkNotNull throws IllegalStateException if the spec or token is missing. The user id is
        // optional, as createIntent allows, and stays null when it was never put in the intent.
        val pageSpec = checkNotNull(arguments?.getParcelable<CommonPageSpec>(ARG_PAGE_SPEC))
        val token = checkNotNull(arguments?.getString(ARG_TOKEN))
        val userId = arguments?.getString(ARG_USER_ID)

        // The factory lambda runs only when this fragment has no view model yet, so after a
        // configuration change the existing one is reused with its original arguments.
        viewModel = ViewModelProviders.of(this, LazyViewModelFactory {
            ResetPasswordViewModel(pageSpec, token, userId)
        }).get(ResetPasswordViewModel::class.java)

        // Runs after viewModel is assigned, because the text watchers and the submit click set up
        // here call it.
        bindContent(pageSpec)

        // Both observers are tied to this fragment's lifecycle, so they get the latest value when
        // active and stop when it is destroyed.
        viewModel.state.observe(this, ::render)
        viewModel.bannerEvent.observe(this, ::renderError)
    }

    override fun restoreImages() {
        binding.logoImage.restoreImages()
    }

    override fun releaseImages() {
        binding.logoImage.releaseImages()
    }

    private fun render(state: ResetPasswordViewState) {
        with(state) {
            // The logo icon is updated for every state, before a possible exit.
            ErrorDialogs.applyIconState(binding.logoImage, imageState, spec)
            // Closing opens login with CLEAR_TOP, finishes this activity and returns, so no banner
            // is shown for that state.
            if (closeFlow) {
                baseActivity.startActivity(LoginNavigation.createLoginIntent(baseActivity).apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                })
                baseActivity.finish()
                return
            }

            successBannerSpec?.let {
                // Shown at most once per fragment instance, however many states carry a banner
                // spec.
                if (!bannerShown) {
                    IconedBannerDialog.show(baseActivity, it, 1000L)
                    bannerShown = true
                }
            }
        }
    }

    private fun renderError(errorEvent: ErrorEvent) {
        ErrorDialogs.showEvent(baseActivity, errorEvent)

    }

    private fun bindContent(pageSpec: CommonPageSpec) = with(pageSpec) {
        emptyIconImageSpec.applyImageSpec(binding.logoImage)
        binding.titleText.applyTextViewSpec(titleSpec)
        binding.footerText.applyTextViewSpec(subtitleSpec)

        with(binding.passwordInput) {
            setNormalDrawable(R.drawable.edit_text_bottom_line)
            setErrorDrawable(R.drawable.edit_text_bottom_line_error)
            // Any change to the text clears the view model state through afterTextChanged; the
            // other two callbacks do nothing.
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                override fun afterTextChanged(editable: Editable?) {
                    viewModel.clearState()
                }
            })
        }
        with(binding.emailInput) {
            setNormalDrawable(R.drawable.edit_text_bottom_line)
            setErrorDrawable(R.drawable.edit_text_bottom_line_error)
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) =
                    Unit

                override fun afterTextChanged(editable: Editable?) {
                    viewModel.clearState()
                }
            })
        }
        with(binding.submitButton) {
            applyButtonSpec(buttonTextSpec)
            // Logs the configured click event if the spec has one. It then submits the password
            // field as password and the emailInput field as confirmPassword, with null text
            // becoming an empty string.
            setOnClickListener {
                buttonClickEventId?.let { EventLogger.trackEvent(it) }
                viewModel.resetPassword(
                    password = binding.passwordInput.trimmedText.orEmpty(),
                    confirmPassword = binding.emailInput.trimmedText.orEmpty()
                )
            }
        }

        // The impression is logged each time content is bound, and only when the spec provides an
        // event id.
        pageImpressionEventId?.let { EventLogger.trackEvent(it) }
    }
}
