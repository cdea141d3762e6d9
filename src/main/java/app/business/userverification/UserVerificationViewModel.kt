/*
 * Holds the state of a verification and sign-in screen in one LiveData and changes it mainly
 * through a PartialStateReducer chosen from the current VerificationFlow. Callers begin with
 * startVerificationFlow, setFlow or restoreState, which pick the reducer; the show methods and
 * flow changes then send PartialState values that the reducer folds into the current state. Page
 * specs come from the caller or from a service call in viewModelScope, and a flow change that
 * arrives before they load is kept in pendingFlow and replayed by applyFlow. Polling checks
 * verification or passwordless login status every 10 seconds, and a finished login is emitted
 * through loginEvents.
 */
package app.business.userverification

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.request.ServiceRegistry
import app.auth.service.PasswordlessEmailAuthService
import app.auth.service.PasswordlessEmailSignUpService
import app.device.LoginPreferences
import app.livedata2.SingleEventLiveData
import app.login3.LoginData
import app.login4.AuthenticationData
import app.login4.UserConversionMode
import app.phoneverification.UserVerificationViewState
import app.userverification.api.GetForgotPasswordPageSpecService
import app.userverification.api.GetUserVerificationPageSpecsService
import app.userverification.api.UserVerificationStatusService
import authentication.PromoType
import brivatix.LoginCredentials
import app.login3.mode.LoginModeMapper
import com.dorrenia.wish.api.model.IconedBannerSpec
import com.dorrenia.wish.api_models.buoi.auth.PasswordSignInPageSpec
import com.dorrenia.wish.api_models.buoi.auth.PasswordlessSigninSpecs
import com.dorrenia.wish.api_models.buoi.auth.SignupFlowContext
import com.dorrenia.wish.api_models.buoi.userverification.BaseVerificationPageSpec
import com.dorrenia.wish.api_models.buoi.userverification.CommonPageSpec
import com.dorrenia.wish.api_models.buoi.userverification.OtpPageSpec
import com.dorrenia.wish.api_models.buoi.userverification.VerificationPageSpecs
import com.dorrenia.wish.api_models.common.Result
import session.UserSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import login.LoginNavigation
import provider.LoginFlow

/**
 * ViewModel that manages phone/email verification state.
 */
class UserVerificationViewModel : ViewModel() {

    /**
     * Starts as loading with no step, so the screen shows a spinner until a flow and its specs are
     * applied; it is never null after construction, which the early returns on a null value rely
     * on.
     */
    private val stateLiveData = MutableLiveData(
        UserVerificationViewState(isLoading = true, currentStep = null)
    )

    val state: LiveData<UserVerificationViewState> = stateLiveData

    private var serviceLocator = ServiceRegistry()
    private var isPolling = false
    private var pollingJob: Job? = null
    /**
     * Must be set by startVerificationFlow, setFlow or restoreState before any dispatchAction,
     * because reading a lateinit var that was never assigned throws.
     */
    private lateinit var stateReducer: PartialStateReducer
    /**
     * Carries login requests to the screen as single events.
     */
    private val loginEvents = SingleEventLiveData<AuthenticationData>()
    /**
     * A flow requested through onFlowChanged before the page specs exist; applyFlow replays it
     * once and then clears it.
     */
    private var pendingFlow: VerificationFlow? = null

    private val loginEventsLive: LiveData<AuthenticationData> = loginEvents

    companion object {
        /**
         * In milliseconds, so the loop waits 10 s between fetches; both polling branches use the
         * same interval.
         */
        private const val PASSWORDLESS_EMAIL_POLLING_INTERVAL = 10_000L
    }

    /**
     * All reducer-driven state changes go through here: the reducer builds the next state from the
     * current one and the partial state, and the result replaces the LiveData value.
     */
    private fun dispatchAction(partialState: PartialState) {
        val currentState = stateLiveData.value ?: return
        stateLiveData.value = stateReducer.reduce(currentState, partialState)
    }

    // --- State ownership ---

    fun setFlow(flow: VerificationFlow) {
        // State setter: ViewModel owns state mutations
        stateReducer = createStateReducer(flow)
        dispatchAction(PartialState.FlowChanged(flow))
    }

    /**
     * Polling stops first, so a status check started for the old flow cannot act after the switch.
     */
    fun onFlowChanged(flow: VerificationFlow) {
        stopPolling()

        val currentState = stateLiveData.value ?: return

        // If the spec hasn't loaded yet, store the flow and defer
        if (currentState.verificationPageSpecs == null) {
            pendingFlow = flow
            return
        }

        // The reducer turns the new flow into a partial state.
        val partialState = stateReducer.partialStateForFlow(flow)
        dispatchAction(partialState)
    }

    /**
     * The reducer derives a partial state from the current state alone; null means nothing
     * happens.
     */
    fun dispatchCompletion() {
        val currentState = stateLiveData.value ?: return
        stateReducer.partialStateForState(currentState)?.let { partial ->
            if (partial == PartialState.Completed) {
                // On Completed the reducer is swapped before reducing, so Completed is reduced by
                // AuthUserStateReducer and later actions use it too.
                stateReducer = AuthUserStateReducer()
            }
            stateLiveData.value = stateReducer.reduce(currentState, partial)
        }
    }

    // --- Business logic ---

    private suspend fun fetchEmailAuthenticationStatus() {
        // The email to check is read from forgotPasswordEmail; with no state or no email the poll
        // does nothing.
        val currentState = stateLiveData.value ?: return
        val email = currentState.forgotPasswordEmail ?: return
        // Sign-up and sign-in flows query different endpoints with the same email.
        val response = (if (getCurrentFlow() == VerificationFlow.PASSWORDLESS_SIGN_UP) {
            serviceLocator[PasswordlessEmailSignUpService::class.java].requestService(email)
        } else {
            serviceLocator[PasswordlessEmailAuthService::class.java].requestService(email)
        })
        val emailAuthDataResponse = response.data ?: return

        // Both a null body and a non-success status end this poll quietly, so polling goes on
        // until one of the conditions below holds.
        if (response.status != Result.Status.SUCCESS) {
            return
        }

        if (emailAuthDataResponse.isSuccessful == true || emailAuthDataResponse.loginResponse != null) {
            // This cancels the polling coroutine that is running this call, but cancellation only
            // takes effect at the next suspension, so the login below still runs.
            stopPolling()
        }

        // If login response is present, complete the verification flow
        if (emailAuthDataResponse.loginResponse != null) {
            loginWithSignupContext(emailAuthDataResponse.loginResponse)
        }
    }

    private suspend fun fetchVerificationStatus() {
        val statusResponse =
            serviceLocator[UserVerificationStatusService::class.java].requestService().data
                ?: return

        val currentState = stateLiveData.value
        // A missing state counts as not verified.
        val isEmailVerified = currentState?.isEmailVerified ?: false

        val currentFlow = state.value?.currentFlow
        currentFlow?.let { flow ->
            if (stateReducer == null) {
                stateReducer = createStateReducer(flow)
            }
        }

        // Only the change from not verified to verified acts: the reducer gets Cancelled and
        // polling ends; an already verified state is left alone.
        if (!isEmailVerified && statusResponse.isEmailVerified) {
            onEmailVerified()
            stopPolling()
        }
    }

    fun loginWithSignupContext(loginResponse: SignupFlowContext, isFromOtpScreen: Boolean = false) {
        val flowContext = LoginCredentials.SignupFlowContext.fromSignupFlowContext(loginResponse)
        // An OTP screen means phone login; otherwise email.
        val loginChannel = if (isFromOtpScreen) LoginFlow.AuthType.PHONE else LoginFlow.AuthType.EMAIL
        // The session user id is only attached when someone is already logged in.
        val userId = if (UserSession.getInstance().isLoggedIn()) {
            UserSession.getInstance().getUserId()
        } else {
            null
        }
        // The phone or email comes from the current state.
        val loginRequestContext = if (isFromOtpScreen) {
            LoginCredentials.LoginRequestContext().apply {
                phoneNumber = state.value?.phoneNumber
                this.userId = userId
                isPasswordless = true
                newUser = loginResponse.newUser
            }
        } else {
            LoginCredentials.LoginRequestContext().apply {
                email = state.value?.forgotPasswordEmail
                this.userId = userId
                isPasswordless = true
                newUser = loginResponse.newUser
            }
        }
        // The user id in LoginData comes from the server response, not from the session, and the
        // passwordless token is passed along for the login step.
        loginEvents.value = AuthenticationData(
            loginChannel,
            loginRequestContext,
            loginData = LoginData(
                LoginModeMapper.toLoginMode(loginChannel),
                userId = loginResponse.user,
                isNewUser = loginResponse.newUser,
                signupFlowContext = flowContext,
                passwordlessAuthToken = loginResponse.passwordlessAuthToken,
            ),
        )
    }

    fun pickInitialAction() {
        dispatchAction(PartialState.InitialActionPicked)
    }

    private fun getStateWithDismiss(): PartialState {
        // Dismissed when relogin is possible, otherwise Completed; used for the passwordless
        // sign-in flow in applyFlow.
        return if (LoginNavigation.canRelogin()) {
            PartialState.Dismissed
        } else {
            PartialState.Completed
        }
    }

    private fun createStateReducer(flow: VerificationFlow): PartialStateReducer {
        // The first matching flag wins, so a flow marked both new-user and passwordless gets
        // NewUserVerificationReducer.
        return when {
            flow.isNewUser -> NewUserVerificationReducer()
            flow.isForgotPassword -> ForgotPasswordVerificationReducer()
            flow.isPasswordless -> AuthUserStateReducer()
            else -> ExistingUserVerificationReducer()
        }
    }

    private fun applyNuxVerification(
        pageSpecs: VerificationPageSpecs,
        isMandatory: Boolean,
        nuxMode: String
    ) {
        // Only the exact string "LoginModeEmail" picks the email flow; any other value, including
        // an unknown one, picks phone.
        val nuxFlow = when (nuxMode) {
            "LoginModeEmail" -> VerificationFlow.NEW_USER_EMAIL_VERIFICATION
            else -> VerificationFlow.NEW_USER_PHONE_VERIFICATION
        }
        val currentState = stateLiveData.value ?: return
        stateLiveData.value =
            currentState.copy(
                isLoading = true,
                isErrored = false,
                canExitFlow = !isMandatory,
                errorMessage = null,
                currentFlow = nuxFlow,
            )
        // currentFlow is not passed, so applyFlow keeps nuxFlow and picks its partial state from
        // nuxMode in the else branch.
        applyFlow(
            pageSpecs = pageSpecs,
            nuxMode = nuxMode,
        )
    }

    /**
     * Returns the launched Job; the state is marked loading and the flow recorded before the
     * network call, so observers see the spinner at once.
     */
    private fun loadVerificationSpec(flow: VerificationFlow, isMandatory: Boolean) = viewModelScope.launch {
        val currentState = stateLiveData.value
        currentState?.let {
            stateLiveData.value = it.copy(
                isLoading = true,
                isErrored = false,
                canExitFlow = !isMandatory,
                errorMessage = null,
                currentFlow = flow,
            )
        }

        val response = when {
            // Forgot-password and passwordless flows both load their specs from the
            // forgot-password service.
            flow.isForgotPassword -> serviceLocator[GetForgotPasswordPageSpecService::class.java].requestService()
            flow.isPasswordless -> serviceLocator[GetForgotPasswordPageSpecService::class.java].requestService()
            else -> serviceLocator[GetUserVerificationPageSpecsService::class.java].requestService()
        }

        val pageSpecs = response.data
        // Success needs both a SUCCESS status and a body.
        if (response.status == Result.Status.SUCCESS && pageSpecs != null) {
            applyFlow(currentFlow = flow, pageSpecs = pageSpecs)
        } else if (flow.isPasswordless) {
            // Passwordless flows can proceed without specs
            applyFlow(currentFlow = flow, pageSpecs = VerificationPageSpecs())
        } else {
            // A fresh state is built rather than copied, so fields not set here are not carried
            // over from the previous state.
            stateLiveData.value = UserVerificationViewState(
                isLoading = false,
                isErrored = true,
                currentStep = null,
                errorMessage = response.message,
            )
        }
    }

    fun showOtpPage(
        spec: OtpPageSpec,
        phoneNumber: String? = null,
        phoneChangedBannerSpec: IconedBannerSpec? = null,
        userIdToVerify: String? = null,
        isSignUp: Boolean = false,
        passwordSignInPageSpec: PasswordSignInPageSpec? = null,
    ) {
        dispatchAction(
            PartialState.OtpRequested(
                otpPageSpec = spec,
                phoneNumber = phoneNumber,
                phoneChangedBannerSpec = phoneChangedBannerSpec,
                userIdToVerify = userIdToVerify,
                isSignUp = isSignUp,
                passwordSigninPageSpec = passwordSignInPageSpec,
            )
        )
    }

    fun showEmailRequested(
        spec: BaseVerificationPageSpec.EmailRequestedPageSpec? = null,
        forgotPasswordEmail: String? = null,
        emailChangedBannerSpec: IconedBannerSpec? = null,
        isSignUp: Boolean = false,
        passwordSignInPageSpec: PasswordSignInPageSpec? = null,
    ) {
        dispatchAction(
            PartialState.EmailRequested(
                emailRequestedPageSpec = spec,
                forgotPasswordEmail = forgotPasswordEmail,
                emailChangedBannerSpec = emailChangedBannerSpec,
                isSignUp = isSignUp,
                passwordSigninPageSpec = passwordSignInPageSpec,
            )
        )
    }

    fun showPasswordlessSignIn(
        loginMode: LoginFlow.AuthType,
        username: String? = null,
        passwordSignInPageSpecs: PasswordlessSigninSpecs? = null,
    ) {
        dispatchAction(
            PartialState.PasswordlessSignIn(
                loginMode = loginMode,
                username = username,
                passwordlessSignInPageSpec = passwordSignInPageSpecs,
            )
        )
    }

    /**
     * Stores the flow and specs, then either replays a deferred flow or sends the partial state
     * for the given flow; with currentFlow null the choice falls to nuxMode.
     */
    fun applyFlow(
        currentFlow: VerificationFlow? = null,
        pageSpecs: VerificationPageSpecs? = null,
        nuxMode: String? = null,
    ) {
        val currentState = stateLiveData.value ?: return
        // Set at once: the partial state below is reduced from it.
        stateLiveData.value = currentState.copy(
            currentFlow = currentFlow ?: currentState.currentFlow,
            verificationPageSpecs = pageSpecs,
        )

        // replay deferred flow if a flow was dispatched before specs loaded
        pendingFlow?.let { flow ->
            onFlowChanged(flow)
            pendingFlow = null
            return
        }

        // Matches the currentFlow argument, not the stored flow, so a call without currentFlow
        // always lands in the else branch.
        val partialState = when (currentFlow) {
            VerificationFlow.PASSWORDLESS_SIGN_IN -> {
                getStateWithDismiss()
            }

            VerificationFlow.EXISTING_USER_CHANGE_EMAIL_VERIFY_OLD_EMAIL -> {
                PartialState.Finished
            }

            VerificationFlow.EXISTING_USER_CHANGE_EMAIL_VERIFY_NEW_EMAIL,
            VerificationFlow.NEW_USER_EMAIL_VERIFICATION -> {
                PartialState.Cancelled
            }

            VerificationFlow.EXISTING_USER_EMAIL_VERIFICATION -> {
                // Specs reporting the email as already verified end the flow; otherwise the state
                // stays as is.
                if (pageSpecs?.verificationStatus?.isEmailVerified == true) {
                    PartialState.Cancelled
                } else {
                    PartialState.NoOp
                }
            }

            VerificationFlow.FORGOT_PASSWORD_PHONE_NUMBER_VERIFICATION ->
                PartialState.FlowChanged(VerificationFlow.FORGOT_PASSWORD_PHONE_NUMBER_VERIFICATION)

            VerificationFlow.FORGOT_PASSWORD_EMAIL_VERIFICATION ->
                PartialState.FlowChanged(VerificationFlow.FORGOT_PASSWORD_EMAIL_VERIFICATION)

            else -> {
                when (nuxMode) {
                    "LoginModeEmail" -> {
                        // The flag is saved before the email step is requested.
                        LoginPreferences.putBoolean("emailConfirmationRequested", true)
                        PartialState.EmailRequested()
                    }

                    else -> PartialState.OtpRequested()
                }
            }
        }

        dispatchAction(partialState)
    }

    fun startSignIn(
        loginMode: LoginFlow.AuthType,
        loginRequestContext: LoginCredentials.LoginRequestContext,
    ) {
        // Sign-in and sign-up differ only in the UserConversionMode passed along with the same
        // mode and context.
        loginEvents.value = AuthenticationData(loginMode, loginRequestContext, UserConversionMode.SIGN_IN)
    }

    fun startSignUp(
        loginMode: LoginFlow.AuthType,
        loginRequestContext: LoginCredentials.LoginRequestContext,
    ) {
        loginEvents.value = AuthenticationData(loginMode, loginRequestContext, UserConversionMode.SIGN_UP)
    }

    fun showPasswordReset(
        successToasterSpec: IconedBannerSpec?,
        forgotPasswordToken: String?,
        resetPasswordPageSpec: CommonPageSpec?,
    ) {
        dispatchAction(
            PartialState.PasswordReset(
                successToasterSpec = successToasterSpec,
                forgotPasswordToken = forgotPasswordToken,
                resetPasswordPageSpec = resetPasswordPageSpec,
            )
        )
    }

    fun showLoginScreen() {
        dispatchAction(PartialState.Completed)
    }

    fun showEmailLogin() {
        // Request switch to email login via state transition
        dispatchAction(PartialState.SignInStarted)
    }

    fun showPhoneLogin() {
        // Request switch to phone registration via state transition
        dispatchAction(PartialState.SignUpStarted)
    }

    /** The need-help page (no access to the email), which the reducers reach on ShowTerms. */
    fun showEmailSent() {
        // Named for the email-sent page, but it sends ShowTerms.
        dispatchAction(PartialState.ShowTerms)
    }

    private fun onEmailVerified() {
        // Verification done is reported to the reducer as Cancelled, the same partial state
        // applyFlow uses to close email flows.
        dispatchAction(PartialState.Cancelled)
    }

    fun onSignInCompleted() {
        dispatchAction(PartialState.SignInCompleted)
    }

    fun showLoading() {
        // Mark the transition as complete
        val current = stateLiveData.value ?: return
        // Changed directly, not through the reducer.
        stateLiveData.value = current.copy(transitionComplete = true)
    }

    fun showVerificationError() {
        dispatchAction(PartialState.Error)
    }

    fun showBanner(spec: IconedBannerSpec) {
        // Show a success banner
        val currentState = stateLiveData.value ?: return
        // The banner spec is set directly on the state without the reducer.
        stateLiveData.value = currentState.copy(successToasterSpec = spec)
    }

    fun getCurrentFlow(): VerificationFlow? {
        return state.value?.currentFlow
    }

    fun getCurrentErrorBanner(): PromoType? {
        return state.value?.authWallState
    }

    fun getLoginEventsLive(): LiveData<AuthenticationData> = loginEventsLive

    /**
     * Only kept here for callers to read back; nothing in this class reads it.
     */
    private var signupContext: LoginCredentials.SignupFlowContext? = null

    fun setSignupContext(signupContext: LoginCredentials.SignupFlowContext?) {
        this.signupContext = signupContext
    }

    fun getSignupContext(): LoginCredentials.SignupFlowContext? = signupContext

    fun startVerificationFlow(
        flow: VerificationFlow,
        pageSpecs: VerificationPageSpecs?,
        isMandatory: Boolean,
        nuxMode: String?,
    ) {
        stateReducer = createStateReducer(flow)

        if (pageSpecs != null && nuxMode != null) {
            applyNuxVerification(
                pageSpecs = pageSpecs,
                isMandatory = isMandatory,
                nuxMode = nuxMode,
            )
        } else {
            loadVerificationSpec(flow, isMandatory)
        }
    }

    fun restoreState(state: UserVerificationViewState) {
        // Create the appropriate reducer based on restored flow synchronously
        // so that any reduce() call after restoreState uses the correct reducer
        state.currentFlow?.let { flow ->
            stateReducer = createStateReducer(flow)
        } ?: run {
            // With no flow to go by, the existing-user reducer is used.
            stateReducer = ExistingUserVerificationReducer()
        }
        // Set on LiveData at once so a following action reduces the restored state
        stateLiveData.value = state
    }

    fun startPolling(): Job {
        isPolling = true

        // Runs on the main dispatcher, so the fetches may set LiveData values directly; the branch
        // is chosen again on every pass, so a flow change switches the endpoint at the next fetch.
        val job = viewModelScope.launch(Dispatchers.Main) {
            // The flag is checked once per pass, after the delay.
            while (isPolling) {
                if (getCurrentFlow()?.isPasswordless == true) {
                    fetchEmailAuthenticationStatus()
                } else {
                    fetchVerificationStatus()
                }
                // The first fetch runs immediately, and later ones run every 10 s. stopPolling
                // cancels the latest loop, which ends at its pending delay.
                delay(PASSWORDLESS_EMAIL_POLLING_INTERVAL)
            }
        }
        // Only the latest job is kept, and stopPolling cancels that one.
        pollingJob = job
        return job
    }

    /**
     * Clears the flag, cancels the polling job and cancels requests on the status service; called
     * on flow change, when a poll succeeds and when the ViewModel is cleared.
     */
    fun stopPolling() {
        isPolling = false
        pollingJob?.cancel()
        serviceLocator[UserVerificationStatusService::class.java].cancel()
    }

    fun clearError() {
        val currentState = stateLiveData.value ?: return
        // Only updatedBannerSpec is cleared; other fields stay.
        stateLiveData.value = currentState.copy(updatedBannerSpec = null)
    }

    override fun onCleared() {
        super.onCleared()
        stopPolling()
        // Polling is stopped first, then every request still running through the registry is
        // cancelled.
        serviceLocator.cancelAll()
    }
}
