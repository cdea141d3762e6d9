/*
 * Bundles a phone-entry screen's state into one data class; since every property is val, any
 * change needs a new instance, such as one from the generated copy().
 */
package app.phoneverification

import com.dorrenia.wish.api.model.IconedBannerSpec
import com.dorrenia.wish.api_models.buoi.userverification.CommonPageSpec
import com.dorrenia.wish.api_models.buoi.userverification.ImageState
import com.dorrenia.wish.api_models.buoi.userverification.OtpPageSpec

/**
 * Only spec lacks a default, so a new state starts with no code requested, no banners, OTP spec or
 * phone number, and ImageState.EMPTY.
 */
data class PhoneInputViewState(
    val codeRequested: Boolean = false,
    val spec: CommonPageSpec,
    val successBannerSpec: IconedBannerSpec? = null,
    val otpPageSpec: OtpPageSpec? = null,
    val imageState: ImageState = ImageState.EMPTY,
    val phoneNumber: String? = null,
    val phoneChangedBannerSpec: IconedBannerSpec? = null
)
