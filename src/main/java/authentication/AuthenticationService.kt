package authentication

import android.app.Activity
import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import app.device.JsonArrays
import app.device.LoginPreferences
import app.login3.Credential
import app.login3.LoginCredentialStore
import app.login3.LoginData
import app.login3.LoginFailure
import app.login3.LoginMode
import app.login3.SessionCleaner
import app.login3.UserProfile
import brivatix.BuyerGuaranteeItemsAdapter
import brivatix.LoginCredentials
import com.dorrenia.wish.api.model.WishUser
import com.dorrenia.wish.api.model.WishLoginAction
import com.dorrenia.wish.api_models.common.ApiResponse
import config.AppContext
import config.ExperimentDataCenter
import provider.LoginFlow
import provider.LoginFlow.AuthType
import session.UserSession

/**
 * The login service: signs a user in or up with an email or phone number and password against the
 * server, remembers the credential and the way the user signed in (LoginFlow.storedLoginMode), and
 * signs out. Facebook and Google sign-in are outside
 * SDKs that are not part of the app: their logins fail with an error.
 */
class AuthenticationService : SingleRequestManager() {

    /** Hears how a login ends. */
    interface AuthCallback {
        fun onSuccess(userId: String?, isNewUser: Boolean, signupFlowContext: LoginCredentials.SignupFlowContext?)

        fun onError(errorContext: LoginFailure.LoginErrorContext?)

        fun onCancel()
    }

    interface LoginCallback {
        fun onLoginSuccess()

        fun onLoginFailure(errorMessage: String?)
    }

    interface LogoutCallback {
        fun onLogoutComplete()
    }

    private var pendingCallback: AuthCallback? = null

    /**
     * Signs in (or up, when the request says so) with the given way. A login that has already been
     * completed elsewhere (loginData with a user id, as after a passwordless code) only finishes here.
     */
    @JvmOverloads
    fun authenticate(
        activity: Activity?,
        requestContext: LoginCredentials.LoginRequestContext,
        authType: AuthType,
        loginData: LoginData?,
        callback: AuthCallback,
        saveCredential: Boolean = true,
    ) {
        val completedUserId = loginData?.userId
        if (completedUserId != null) {
            finishLogin(authType, completedUserId)
            callback.onSuccess(completedUserId, loginData.isNewUser, null)
            return
        }
        if (authType == AuthType.FACEBOOK || authType == AuthType.GOOGLE) {
            callback.onError(LoginFailure.LoginErrorContext(errorMessage = "${authType.name.lowercase()} sign-in is not available"))
            return
        }
        val isPhone = authType == AuthType.PHONE
        val request = ApiRequest(if (requestContext.isSignUp) "signup" else "login")
        request.addParameters(
            (if (isPhone) "phone_number" else "email") to (if (isPhone) requestContext.phoneNumber else requestContext.email),
            "password" to requestContext.password,
            "name" to requestContext.name,
            "first_name" to requestContext.firstName,
            "last_name" to requestContext.lastName,
            "temp_user_id" to requestContext.tempUserId,
            "user_id" to requestContext.userId,
            "relogin" to requestContext.isRelogin,
        )
        pendingCallback = callback
        trackRequest(request, object : ApiServiceBase.ResponseCallback {
            override fun onResponse(response: ApiResponse) {
                val data = response.data
                val userId = data?.optString("user")?.takeIf { it.isNotEmpty() }
                val isNewUser = data?.optBoolean("new_user") ?: false
                val flowContext = LoginCredentials.SignupFlowContext(
                    LoginCredentials.SignupFlowContext.FlowType.fromValue(data?.optString("signup_flow_type")?.takeIf { it.isNotEmpty() }),
                    null,
                    data?.optJSONObject("signup_action")?.let { WishLoginAction(it) },
                    userId,
                    isNewUser,
                )
                if (saveCredential) {
                    val id = if (isPhone) requestContext.phoneNumber else requestContext.email
                    if (id != null) {
                        LoginCredentialStore.saveCredential(
                            Credential(if (isPhone) LoginMode.PHONE else LoginMode.EMAIL, id, requestContext.password),
                        )
                    }
                }
                val screens = JsonArrays.parseArray<String, String>(data?.optJSONArray("supported_screens")) { it }
                finishLogin(authType, userId, requestContext.email == null && requestContext.phoneNumber == null, screens)
                postToMainThread {
                    pendingCallback = null
                    // The user's experiment buckets, which ExperimentDataCenter saves for the next start.
                    if (JsonArrays.hasValue(data, "experiments")) {
                        ExperimentDataCenter.getInstance().setExperiments(JsonArrays.parseMap(data, "experiments", { it }, { it.toString() }))
                    }
                    callback.onSuccess(userId, isNewUser, flowContext)
                }
            }

            override fun onError(response: ApiResponse?, message: String?) {
                val error = LoginFailure.LoginErrorContext(
                    errorCode = response?.code ?: 0,
                    errorMessage = message,
                    email = requestContext.email,
                    isSignup = requestContext.isSignUp,
                )
                postToMainThread {
                    pendingCallback = null
                    callback.onError(error)
                }
            }
        })
    }

    /** Signs in again with the stored credential, as at a cold launch; without one the login fails. */
    fun startLogin(requestContext: LoginCredentials.LoginRequestContext?, callback: AuthCallback) {
        val authType = LoginFlow.storedLoginMode?.let { AuthType.fromValue(it) } ?: AuthType.EMAIL
        // The stored credential's password is the relogin backup, which only a session's end makes; a cold launch
        // takes the last sign-in's the same way.
        LoginCredentialStore.backupReloginPassword()
        val credential = LoginCredentialStore.getStoredCredential(authType == AuthType.PHONE)
        if (credential == null) {
            callback.onError(null)
            return
        }
        val context = requestContext ?: LoginCredentials.LoginRequestContext()
        if (authType == AuthType.PHONE) context.phoneNumber = credential.id else context.email = credential.id
        context.password = credential.credential
        context.isAutoRelogin = true
        authenticate(null, context, authType, null, callback)
    }

    /** Drops the login in progress; its callback hears that it was cancelled. */
    fun resetLoginState() {
        cancel()
        pendingCallback?.let {
            pendingCallback = null
            it.onCancel()
        }
    }

    fun login(
        activity: Activity?,
        requestContext: LoginCredentials.LoginRequestContext,
        authType: AuthType,
        callback: LoginCallback,
    ) {
        authenticate(activity, requestContext, authType, null, object : AuthCallback {
            override fun onSuccess(userId: String?, isNewUser: Boolean, signupFlowContext: LoginCredentials.SignupFlowContext?) =
                callback.onLoginSuccess()

            override fun onError(errorContext: LoginFailure.LoginErrorContext?) =
                callback.onLoginFailure(errorContext?.errorMessage)

            override fun onCancel() = callback.onLoginFailure(null)
        })
    }

    /** Signs out: the session, the stored user and the stored login are cleared. */
    fun logout(activity: Activity?, callback: LogoutCallback) {
        resetLoginState()
        SessionCleaner.clearSession()
        LoginPreferences.remove("LoggedInUser")
        LoginPreferences.remove("login_mode")
        callback.onLogoutComplete()
    }

    /** Stores the login and makes its user the session's user; a login without an email or phone is a temp user's. */
    private fun finishLogin(authType: AuthType, userId: String?, isTempUser: Boolean = false, supportedScreens: List<String>? = null) {
        LoginPreferences.putString("login_mode", authType.value)
        if (userId != null) {
            // Another user (as after a temporary one): the state held for the one before is stale.
            if (userId != UserSession.getUserId()) AppContext.getInstance().invalidate()
            LoginPreferences.putString("LoggedInUser", userId)
            UserSession.setUserProfile(
                UserProfile(userId, null, null, null, null, null, null, null, null, null, null, null, null, isTempUser, null, supportedScreens, null, null, null),
            )
            if (!isTempUser) fetchProfile(userId)
        }
    }

    /** Gets the signed-in user's profile (name, picture), which the login answer does not carry, into the session. */
    private fun fetchProfile(userId: String) {
        BuyerGuaranteeItemsAdapter().fetchUser(userId, object : BuyerGuaranteeItemsAdapter.UserCallback {
            override fun onSuccess(user: WishUser) {
                if (UserSession.getUserId() != userId) return
                UserSession.setUserProfile(
                    UserProfile(userId, null, null, UserSession.getEmail(), user.countryCode, user.name, user.firstName,
                        user.profileImage, null, null, null, null, null, false, null, UserSession.getUserProfile().value?.supportedScreens, user.isInfluencer, null, null),
                    user.lastName,
                )
            }
        }, null)
    }

    companion object {
        /**
         * Records a login the server completed on another path (a passwordless code): the user, the
         * way in (by default phone when the request has a phone number, else email) and whether it
         * was passwordless.
         */
        @JvmStatic
        fun completeLogin(userId: String, requestContext: LoginCredentials.LoginRequestContext, authType: AuthType?) {
            val type = authType ?: if (requestContext.phoneNumber != null) AuthType.PHONE else AuthType.EMAIL
            AuthenticationService().finishLogin(type, userId)
            LoginPreferences.setBoolean("isPasswordlessLogin", requestContext.isPasswordless)
        }
    }
}
