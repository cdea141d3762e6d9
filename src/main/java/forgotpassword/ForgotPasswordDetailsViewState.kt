/*
 * Holds an immutable snapshot of the forgot-password screen, which the view model replaces by copy
 * on each change. Null fields mean that path has not succeeded yet, and verificationRequested
 * turns true one second after a success.
 */
package forgotpassword

import com.dorrenia.wish.api.model.IconedBannerSpec
import com.dorrenia.wish.api_models.buoi.userverification.BaseVerificationPageSpec
import com.dorrenia.wish.api_models.buoi.userverification.ForgotPasswordPageSpec
import com.dorrenia.wish.api_models.buoi.userverification.ImageState
import com.dorrenia.wish.api_models.buoi.userverification.OtpPageSpec

data class ForgotPasswordDetailsViewState(
    val verificationRequested: Boolean = false,
    val spec: ForgotPasswordPageSpec,
    val successBannerSpec: IconedBannerSpec? = null,
    val otpPageSpec: OtpPageSpec? = null,
    val emailRequestedPageSpec: BaseVerificationPageSpec.EmailRequestedPageSpec? = null,
    val imageState: ImageState = ImageState.EMPTY,
    val phoneNumber: String? = null,
    val email: String? = null,
    val userIdToVerify: String? = null
)
