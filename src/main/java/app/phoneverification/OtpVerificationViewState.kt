/*
 * Immutable state for the OTP screen. spec and resendSpec have no defaults, so each construction
 * must supply the page spec and a resend spec, which may be null. Every other field starts
 * unverified, zero, empty or null.
 */
package app.phoneverification

import com.dorrenia.wish.api.model.IconedBannerSpec
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.api_models.buoi.auth.SignupFlowContext
import com.dorrenia.wish.api_models.buoi.userverification.CommonPageSpec
import com.dorrenia.wish.api_models.buoi.userverification.ImageState

data class OtpVerificationViewState(
    val codeVerified: Boolean = false,
    val spec: CommonPageSpec,
    val resendSpec: WishTextViewSpec?,
    val successBannerSpec: IconedBannerSpec? = null,
    val imageState: ImageState = ImageState.EMPTY,
    val successToasterSpec: IconedBannerSpec? = null,
    val forgotPasswordToken: String? = null,
    val resetPasswordPageSpec: CommonPageSpec? = null,
    val resendDisableMinutes: Int = 0,
    val loginResponse: SignupFlowContext? = null,
)
