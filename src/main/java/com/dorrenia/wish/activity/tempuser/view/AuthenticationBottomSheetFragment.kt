/*
 * A bottom-sheet dialog that lets a user sign in, create an account or log in again, then reports
 * the result through callbacks. The companion create sets the callbacks, packs the starting mode,
 * source, temp-user flag and promo state into arguments, and shows the sheet. onCreateView reads
 * those arguments, inflates the forms and calls setupViews, which wires each form to performLogin
 * and opens the starting mode. performLogin shows a spinner and hands the request to the login
 * helper, whose result goes to onLoginSuccess or deliverError. shouldTrackDismiss, cleared on
 * success or on restore, decides what onDismiss passes on and whether a skip or dismiss event is
 * sent.
 */
package com.dorrenia.wish.activity.tempuser.view

import analytics.EventLogger.TrackingEvent
import analytics.EventTracker
import analytics.amplitude.EventLogger
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.widget.NestedScrollView
import app.address.ValuedEnum
import app.binding.AuthFormsBinding
import app.login2.BannerType
import app.login2.LoginHelper
import app.login3.ErrorContext
import app.login3.LoginData
import app.login4.UserConversionMode
import app.ui.extensions.scrollToViewWithPadding
import appconfig2.AppConfigManager
import authentication.PromoType
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.login.createaccount.CreateAccountFormView
import com.dorrenia.wish.activity.login.signin.SignInFormView
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.ui.activities.buoi.userverification.UserVerificationActivity
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.views.buoi.auth.ReloginView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import config.AppSession
import dagger.hilt.android.AndroidEntryPoint
import app.text2.applyTextViewSpec
import app.text2.getDimensionPixelSize
import app.text2.getStringRes
import app.text2.setGoneAll
import app.text2.setVisible
import app.text2.setVisibleAll
import app.text2.setVisibleIf
import app.login3.mode.LoginModeMapper
import provider.LoginFlow
import brivatix.LoginCredentials.LoginRequestContext
import authentication.AuthenticationService

@AndroidEntryPoint
class AuthenticationBottomSheetFragment : Hilt_AuthenticationBottomSheetFragment() {

    /**
     * Receives shouldTrackDismiss on every dismissal. It is true when the user closed or swiped
     * the sheet away, and false after a successful login or a state restore.
     */
    private var dismissCallback: ((wasDismissedByUser: Boolean) -> Unit)? = null
    private var successCallback: ((LoginData) -> Unit)? = null
    private var failureCallback: ((ErrorContext) -> Unit)? = null
    private var isTempUserConversion: Boolean = false
    private var authWallState: PromoType? = null
    private var dismissAction: (() -> Unit)? = null
    /**
     * Set only by a tap on the logo image. onDismiss uses it to tell that close apart from a
     * swipe-down.
     */
    private var closedByX: Boolean = false
    /**
     * create never sets this, so it stays null unless setValueProps is called before the view is
     * built. setupViews hands it to both forms, and updateValueProp reads it.
     */
    private var valueProps: AppConfigManager? = null
    /**
     * Defaults to SIGN_IN. readArguments overwrites it before setupViews opens the first panel.
     */
    private var initialMode = UserConversionMode.SIGN_IN
    private var loginEntry: LoginHelper = LoginHelper
    private var loginSource = BannerType.UNKNOWN
    /**
     * Starts true so that user dismissals are tracked. It is cleared before any programmatic close
     * that should not count as a skip.
     */
    private var shouldTrackDismiss = true

    private lateinit var binding: AuthFormsBinding

    fun setValueProps(valueProps: AppConfigManager?) {
        this.valueProps = valueProps
    }

    fun setDismissCallback(callback: ((wasDismissedByUser: Boolean) -> Unit)?) {
        dismissCallback = callback
    }

    fun setFailureCallback(callback: ((ErrorContext) -> Unit)?) {
        failureCallback = callback
    }

    fun setSuccessCallback(callback: ((LoginData) -> Unit)?) {
        successCallback = callback
    }

    /**
     * The flag is cleared before dismissing so that onDismiss reports false and sends no skip
     * event. The isAdded check avoids dismissing a sheet that is no longer attached, yet the
     * success callback fires in either case.
     */
    private fun onLoginSuccess(activity: BaseActivity, loginData: LoginData) {
        activity.hideLoadingSpinner()
        shouldTrackDismiss = false
        if (isAdded) {
            dismissAllowingStateLoss()
        }
        successCallback?.invoke(loginData)
    }

    /**
     * Each mode maps to one panel method, and each of those first hides every panel, so only one
     * panel is visible at a time.
     */
    private fun showMode(mode: UserConversionMode) {
        when (mode) {
            UserConversionMode.SIGN_IN -> showSignIn()
            UserConversionMode.SIGN_UP -> showSignUp()
            UserConversionMode.RELOGIN -> showRelogin()
        }
    }

    private fun showRelogin() {
        with(binding) {
            hideAllViews()
            reloginView.setVisible()
        }
        TrackingEvent.IMPRESSION_MOBILE_RELOGIN.send()
    }

    private fun showSignIn() {
        with(binding) {
            hideAllViews()
            setVisibleAll(groupView, signInForm)
            footerText.text = root.getStringRes(R.string.sign_up)
            closeImage.setVisible()

            // -1 tells updateValueProp that no promo title exists. It then falls back to the
            // session-driven text spec.
            updateValueProp(
                if (authWallState != null) {
                    authWallState?.titleRes ?: -1
                } else {
                    -1
                },
                signIn = true,
            )

            TrackingEvent.IMPRESSION_SIGN_IN_PAGE.send()
            EventLogger.logSessionStart()

            subtitleText.setText(R.string.login_with_email)
            titleText.setText(R.string.sign_in)

            // The footer names the other mode, so a tap here switches to sign-up. The temp-user
            // flag adds a second click event.
            frameContainer.setOnClickListener {
                showMode(UserConversionMode.SIGN_UP)
                TrackingEvent.CLICK_NEW_CREATE_AN_ACCOUNT.send()
                if (isTempUserConversion) {
                    TrackingEvent.CLICK_MOBILE_TEMPORARY_USER_CREATE_ACCOUNT.send()
                }
            }
            frameContainer.setVisible()
        }
    }

    private fun showSignUp() {
        with(binding) {
            hideAllViews()
            setVisibleAll(groupView, createAccountForm)
            footerText.text = root.getStringRes(R.string.sign_in)
            updateValueProp(
                if (authWallState != null) {
                    // Sign-up takes the promo's subtitle resource, while sign-in takes its title.
                    authWallState?.subtitleRes ?: -1
                } else {
                    -1
                },
                signIn = false,
            )

            EventTracker.track(TrackingEvent.IMPRESSION_FIRST_CREATE_ACCOUNT)
            TrackingEvent.IMPRESSION_SIGNUP.send()

            subtitleText.setText(R.string.create_account_for_deals)
            titleText.setText(R.string.sign_up)

            frameContainer.setOnClickListener {
                showMode(UserConversionMode.SIGN_IN)
                TrackingEvent.CLICK_ALREADY_HAVE_ACCOUNT_SIGN_IN.send()
                if (isTempUserConversion) {
                    TrackingEvent.CLICK_MOBILE_TEMPORARY_USER_SIGN_IN.send()
                }
            }
            frameContainer.setVisible()
        }
    }

    private fun hideAllViews() {
        with(binding) {
            setGoneAll(groupView, createAccountForm, signInForm, reloginView, frameContainer)
        }
    }

    /**
     * The help text is chosen in this order: a real string resource, then a text spec. The spec is
     * used only when the session's login child view state equals FIRST_PURCHASE_INCENTIVE's value.
     * If neither applies, helpText keeps its earlier text, and its visibility follows that text.
     */
    private fun updateValueProp(titleRes: Int, signIn: Boolean) {
        with(binding) {
            if (titleRes != -1) {
                helpText.text = root.getStringRes(titleRes)
            } else {
                if (AppSession.getInstance().getLoginChildViewState() == PromoType.FIRST_PURCHASE_INCENTIVE.value) {
                    val spec =
                        if (signIn) valueProps?.signInTextSpec else valueProps?.signUpTextSpec
                    spec?.let { textSpec ->
                        helpText.applyTextViewSpec(WishTextViewSpec(textSpec))
                    }
                }
            }
            helpText.setVisibleIf(helpText.text.isNotEmpty())
        }
    }

    private fun setupViews(binding: AuthFormsBinding) {
        // Gives the sheet a minimum height, so switching between panels of different sizes keeps
        // at least that height.
        binding.root.minimumHeight = binding.root.getDimensionPixelSize(R.dimen.default_min_height)

        binding.createAccountForm.setup(
            listener = object : CreateAccountFormView.CreateAccountFormListener {
                override fun scrollToView(view: View) {
                    scrollToTerms(binding.root, view)
                }

                override fun onSignUpRequested(
                    loginMode: LoginFlow.AuthType?,
                    loginRequestContext: LoginRequestContext?,
                ) {
                    // An incomplete request is dropped here before any spinner is shown.
                    if (loginMode == null || loginRequestContext == null) return
                    performLogin(
                        loginMode,
                        loginRequestContext,
                        loginSource,
                        UserConversionMode.SIGN_UP
                    )
                }
            },
            alreadyHaveAnAccountClickListener = {
                showMode(UserConversionMode.SIGN_IN)
            },
            isTempUser = isTempUserConversion,
            appConfigManager = valueProps,
        )

        binding.signInForm.setup(
            listener = object : SignInFormView.SignInListener {
                override fun onPasswordFocused(view: View) {
                    scrollToTerms(binding.root, view)
                }

                override fun onSignIn(
                    loginMode: LoginFlow.AuthType,
                    loginRequestContext: LoginRequestContext?,
                ) {
                    // A sign-in without a request context is ignored silently.
                    if (loginRequestContext == null) return
                    performLogin(
                        loginMode,
                        loginRequestContext,
                        loginSource,
                        UserConversionMode.SIGN_IN
                    )
                }
            },
            isTempUser = isTempUserConversion,
            forgotPasswordListener = Runnable {
                getBaseActivity()?.let { it.startActivity(UserVerificationActivity.createForgotPasswordIntent(it)) }
            },
            appConfigManager = valueProps,
        )

        // A relogin always passes BannerType.UNKNOWN and SIGN_IN, whatever source the sheet was
        // opened with.
        binding.reloginView.setup(
            onReloginListener = object : ReloginView.ReloginListener {
                override fun onLoginRequested(
                    loginMode: LoginFlow.AuthType,
                    loginRequestContext: LoginRequestContext,
                ) {
                    EventLogger.logSessionStart()
                    performLogin(
                        loginMode,
                        loginRequestContext,
                        BannerType.UNKNOWN,
                        UserConversionMode.SIGN_IN
                    )
                }

                // A user who is not the remembered account is sent to the sign-in panel.
                override fun onNewUserRequested() {
                    showMode(UserConversionMode.SIGN_IN)
                }
            },
        )

        // Marks the close as an X-style dismissal for the analytics in onDismiss.
        binding.logoImage.setOnClickListener {
            closedByX = true
            dismissAllowingStateLoss()
        }

        // Runs after all three forms are set up, because showMode only toggles visibility and text
        // on views that are already configured.
        showMode(initialMode)
        TrackingEvent.IMPRESSION_LOUX_AUTH_BOTTOM_SHEET.send()
        analytics.EventLogger.logEventOnce(TrackingEvent.IMPRESSION_MOBILE_AUTHENTICATION_PAGE)
    }

    private fun getBaseActivity(): BaseActivity? = activity as? BaseActivity

    /**
     * The 500 ms delay lets the keyboard and layout settle before scrolling. The focused view then
     * ends up triple_padding pixels clear of the edge.
     */
    private fun scrollToTerms(scrollView: NestedScrollView, view: View) {
        // Wait for the layout to settle before scrolling the view into sight
        view.postDelayed(
            {
                scrollView.scrollToViewWithPadding(
                    view,
                    scrollView.getDimensionPixelSize(R.dimen.triple_padding).toFloat()
                )
            },
            500L,
        )
    }

    private fun performLogin(
        loginMode: LoginFlow.AuthType,
        loginRequestContext: LoginRequestContext,
        source: BannerType,
        userConversionMode: UserConversionMode,
    ) {
        // If the host is not a BaseActivity, nothing happens: no spinner and no callback.
        val baseActivity = getBaseActivity() ?: return
        baseActivity.showLoadingSpinner()

        fun success(loginData: LoginData) {
            onLoginSuccess(baseActivity, loginData)
            // A new account logs both a sign-up attempt and a sign-up success. A returning user
            // logs only a login attempt.
            if (loginData.isNewUser) {
                EventLogger.logSignupAttempt(loginMode)
                EventLogger.logSignupSuccess()
            } else {
                EventLogger.logLoginAttempt(loginMode)
            }
        }

        fun failed(errorContext: ErrorContext) =
            deliverError(baseActivity, errorContext)

        with(loginEntry) {
            login(
                baseActivity,
                LoginModeMapper.toLoginMode(loginMode),
                loginRequestContext,
                null,
                AuthenticationService(),
                source,
                onLoginSuccess = ::success,
                onLoginFailure = { errorContext ->
                    if (errorContext != null) failed(errorContext) else baseActivity.hideLoadingSpinner()
                }
            )
        }
    }

    private fun openUserVerification(activity: BaseActivity) {
        activity.startActivity(UserVerificationActivity.createPasswordlessIntent(activity, null, null))
    }

    /**
     * Any missing or unknown value falls back to SIGN_IN, false or UNKNOWN. create stores -1 for
     * authWallState when none is given.
     */
    private fun readArguments() {
        arguments?.apply {
            initialMode = ValuedEnum.fromValue(
                UserConversionMode::class.java,
                getInt("ArgInitialMode"),
                UserConversionMode.SIGN_IN
            )
            isTempUserConversion = getBoolean("ArgIsConversion")
            loginSource = ValuedEnum.fromValue(
                BannerType::class.java,
                getInt("ArgLouxSource"),
                BannerType.UNKNOWN
            )
            authWallState = ValuedEnum.fromValue(PromoType::class.java, getInt("ArgAuthWallState"))
        }
    }

    /**
     * The spinner is hidden before the failure callback, so the callback sees the activity without
     * it.
     */
    private fun deliverError(activity: BaseActivity, errorContext: ErrorContext) {
        activity.hideLoadingSpinner()
        failureCallback?.invoke(errorContext)
    }

    /**
     * Stretches the sheet container to the parent's full height so the expanded state fills the
     * screen.
     */
    private fun expandSheet(sheet: View) {
        val layoutParams = sheet.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        sheet.layoutParams = layoutParams
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.AppTheme_BottomSheetStyle).apply {
            // The sheet container exists only once the dialog is shown. That is why resizing and
            // expanding happen in the show listener rather than at creation.
            setOnShowListener { dialogInterface ->
                (dialogInterface as BottomSheetDialog).apply {
                    findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let {
                        expandSheet(it)
                        BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {

        // A restored sheet has lost its callbacks, so it is closed right away
        if (savedInstanceState != null) {
            shouldTrackDismiss = false
            dismiss()
            return null
        }

        readArguments()
        return AuthFormsBinding.inflate(inflater, container, false).also {
            binding = it
            setupViews(it)
        }.root
    }

    /**
     * dismissCallback always runs, and it runs before the early return. Only the analytics are
     * skipped when tracking is off.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissAction?.invoke()
        dismissCallback?.invoke(shouldTrackDismiss)

        if (!shouldTrackDismiss) {
            return
        }
        // Four events cover the cases: an X tap or a swipe, each split by whether this is a
        // temp-user conversion.
        if (closedByX) {
            if (!isTempUserConversion) TrackingEvent.CLICK_X_BUTTON_TO_SKIP_AUTH_WALL.send()
            else TrackingEvent.CLICK_X_BUTTON_TO_DISMISS_AUTH_WALL.send()
        } else {
            if (!isTempUserConversion) {
                TrackingEvent.CLICK_SWIPE_DOWN_PRIMARY_WALL_TO_SKIP_AUTH_WALL.send()
            } else {
                TrackingEvent.CLICK_SWIPE_DOWN_SECONDARY_WALL_TO_DISMISS_AUTH_WALL.send()
            }
        }
    }

    override fun onStart() {
        super.onStart()

        val bsd = dialog as? BottomSheetDialog
        val bottomSheetBehavior = bsd?.behavior

        // This runs again on every start, so the sheet returns to fully expanded after the app
        // comes back from the background.
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    companion object {

        /**
         * The fragment is built, configured and shown in one call, and then returned. Only
         * onDismiss is required; the other wiring comes from the parameters.
         */
        fun create(
            baseActivity: BaseActivity,
            onSuccess: (loginData: LoginData) -> Unit,
            onFailed: (errorContext: ErrorContext) -> Unit,
            initialConversionMode: UserConversionMode,
            source: BannerType = BannerType.UNKNOWN,
            isTempUserConversion: Boolean = false,
            authWallState: PromoType? = null,
            onDismiss: (wasDismissedByUser: Boolean) -> Unit,
        ) = AuthenticationBottomSheetFragment().apply {
            setDismissCallback(onDismiss)
            setSuccessCallback(onSuccess)
            setFailureCallback(onFailed)
            Bundle().also {
                it.putInt("ArgInitialMode", initialConversionMode.value)
                it.putInt("ArgLouxSource", source.value)
                it.putBoolean("ArgIsConversion", isTempUserConversion)
                // A null authWallState is stored as -1, which readArguments then converts back
                // through ValuedEnum.
                it.putInt("ArgAuthWallState", authWallState?.value ?: -1)
                arguments = it
            }
            show(baseActivity.supportFragmentManager, "TempUserCreateAccountDialog")
        }
    }
}
