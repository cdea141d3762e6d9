package brivatix

import android.os.Parcelable
import app.login2.BannerType
import com.dorrenia.wish.api.model.SignupFlowPageInfo
import com.dorrenia.wish.api.model.WishLoginAction
import com.dorrenia.wish.api_models.buoi.userverification.VerificationPageSpecs
import com.dorrenia.wish.api_models.buoi.userverification.VerificationResponse
import kotlinx.parcelize.Parcelize

/**
 * What the login service works with: the request of one login or signup (LoginRequestContext) and
 * the signup flow the server answers a successful login with (SignupFlowContext).
 */
object LoginCredentials {

    /** One login or signup request: the credentials typed or stored, and where the request came from. */
    class LoginRequestContext {
        var email: String? = null
        var phoneNumber: String? = null
        var password: String? = null
        var name: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var userId: String? = null
        var tempUserId: String? = null
        var sessionEmail: String? = null
        /** The stored account and credential of a relogin. */
        var accountId: String? = null
        var savedAccountId: String? = null
        var credential: String? = null
        /** A message shown with the login prompt. */
        var message: String? = null
        var bannerType: BannerType? = null
        var isSignUp = false
        var isCreateAccount = false
        var createNewUser = false
        var newUser = false
        var isAutoRelogin = false
        var isRelogin = false
        var isSessionRefresh = false
        var isFromLoginPrompt = false
        var isSmartLock = false
        var isPasswordless = false
        var isPasswordlessLogin = false

        /** The same phone number, for the callers that name it so. */
        var phone: String?
            get() = phoneNumber
            set(value) {
                phoneNumber = value
            }

        var isSignup: Boolean
            get() = isSignUp
            set(value) {
                isSignUp = value
            }

        var smartLockLogin: Boolean
            get() = isSmartLock
            set(value) {
                isSmartLock = value
            }
    }

    /** The signup flow the server sends with a login: its kind, its pages and the action it starts. */
    @Parcelize
    data class SignupFlowContext(
        val type: FlowType = FlowType.Default,
        val pageInfoList: ArrayList<SignupFlowPageInfo>? = null,
        val signupAction: WishLoginAction? = null,
        val userId: String? = null,
        val isNewUser: Boolean = false,
        val otpSpec: VerificationPageSpecs? = null,
        val otpVerificationOutboundSpec: VerificationResponse.CommonVerificationResponse? = null,
    ) : Parcelable {

        enum class FlowType(val value: String?) {
            Default(null),
            AttributionAction("attribution_action");

            companion object {
                @JvmStatic
                fun fromValue(value: String?): FlowType = values().firstOrNull { it.value == value } ?: Default
            }
        }

        companion object {
            /** The flow of the server's login answer. */
            @JvmStatic
            fun fromSignupFlowContext(
                context: com.dorrenia.wish.api_models.buoi.auth.SignupFlowContext,
            ): SignupFlowContext = SignupFlowContext(
                FlowType.fromValue(context.signupFlowType),
                context.signupFlowPages?.let { ArrayList(it) },
                context.signupAction,
                context.user,
                context.newUser,
                context.verificationPageSpecs,
                context.outboundResponse,
            )
        }
    }
}
