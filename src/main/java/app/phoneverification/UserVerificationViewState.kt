/*
 * Holds the state of the user verification screens and flattens it into an Android Parcel and
 * back. writeToParcel writes every property in one fixed sequence, and CREATOR.createFromParcel
 * reads them back in that same sequence, so any added, removed or reordered property must be
 * changed in both places together. Booleans travel as the ints 1 or 0. Nullable enums and nested
 * specs are preceded by a 1/0 presence flag, while nullable strings are written directly.
 */
package app.phoneverification

import android.os.Parcel
import android.os.Parcelable
import app.business.userverification.VerificationFlow
import authentication.PromoType
import com.dorrenia.wish.api.model.IconedBannerSpec
import com.dorrenia.wish.api_models.buoi.userverification.CommonPageSpec
import com.dorrenia.wish.api_models.buoi.userverification.OtpPageSpec
import com.dorrenia.wish.api_models.buoi.userverification.VerificationPageSpecs
import provider.LoginFlow

/**
 * currentStep is the only property without a default, so every construction must pass it, even as
 * null; the other defaults describe a loading state that can exit but not go back.
 */
data class UserVerificationViewState(
    val isLoading: Boolean = true,
    val isErrored: Boolean = false,
    val canExitFlow: Boolean = true,
    val canGoBack: Boolean = false,
    val currentStep: VerificationStep?,
    val transitionComplete: Boolean = false,
    val verificationEmailRequested: Boolean = false,
    val isEmailVerified: Boolean = false,
    val stepCount: Int = 0,
    val shouldShowStepper: Boolean = false,
    val otpPageSpec: OtpPageSpec? = null,
    val phoneNumber: String? = null,
    val successToasterSpec: IconedBannerSpec? = null,
    val showSuccessToasterOnClose: Boolean = false,
    val errorMessage: String? = null,
    val currentFlow: VerificationFlow? = null,
    val verificationPageSpecs: VerificationPageSpecs? = null,
    val updatedBannerSpec: IconedBannerSpec? = null,
    val userIdToVerify: String? = null,
    val forgotPasswordEmail: String? = null,
    val forgotPasswordToken: String? = null,
    val resetPasswordPageSpec: CommonPageSpec? = null,
    val showResetPasswordOnClose: Boolean = false,
    val authWallState: PromoType? = null,
    val useBottomSheetMode: Boolean = false,
    val loginMode: LoginFlow.AuthType? = null,
    val isSignUpFlow: Boolean = false
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isLoading) 1 else 0)
        dest.writeInt(if (isErrored) 1 else 0)
        dest.writeInt(if (canExitFlow) 1 else 0)
        dest.writeInt(if (canGoBack) 1 else 0)
        // A null enum is written as a single 0; a present one as 1 followed by its constant name,
        // which the reader turns back into a constant with valueOf, so renaming a constant stops
        // older parcels from being read.
        if (currentStep == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(currentStep.name)
        }
        dest.writeInt(if (transitionComplete) 1 else 0)
        dest.writeInt(if (verificationEmailRequested) 1 else 0)
        dest.writeInt(if (isEmailVerified) 1 else 0)
        // Written raw with no flag, so any int, including negatives, round-trips unchanged.
        dest.writeInt(stepCount)
        dest.writeInt(if (shouldShowStepper) 1 else 0)
        if (otpPageSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The nested spec writes its own fields inline after the flag; its CREATOR must read
            // exactly what it wrote, or every property after it here is read from the wrong
            // position.
            otpPageSpec.writeToParcel(dest, flags)
        }
        // writeString accepts null and readString returns it, so nullable strings need no presence
        // flag.
        dest.writeString(phoneNumber)
        if (successToasterSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            successToasterSpec.writeToParcel(dest, flags)
        }
        dest.writeInt(if (showSuccessToasterOnClose) 1 else 0)
        dest.writeString(errorMessage)
        if (currentFlow == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(currentFlow.name)
        }
        if (verificationPageSpecs == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            verificationPageSpecs.writeToParcel(dest, flags)
        }
        if (updatedBannerSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            updatedBannerSpec.writeToParcel(dest, flags)
        }
        dest.writeString(userIdToVerify)
        dest.writeString(forgotPasswordEmail)
        dest.writeString(forgotPasswordToken)
        if (resetPasswordPageSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            resetPasswordPageSpec.writeToParcel(dest, flags)
        }
        dest.writeInt(if (showResetPasswordOnClose) 1 else 0)
        if (authWallState == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(authWallState.name)
        }
        dest.writeInt(if (useBottomSheetMode) 1 else 0)
        if (loginMode == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(loginMode.name)
        }
        dest.writeInt(if (isSignUpFlow) 1 else 0)
    }

    /**
     * Returning 0 declares that the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcelable implementations must expose a Creator named CREATOR; naming the companion object
     * CREATOR gives the class a static field of that name.
     */
    companion object CREATOR : Parcelable.Creator<UserVerificationViewState> {
        override fun createFromParcel(parcel: Parcel): UserVerificationViewState {
            // Named arguments are evaluated in the order written here, which matches the write
            // order; each readInt or readString advances the parcel's position, so this order must
            // not change.
            return UserVerificationViewState(
                isLoading = parcel.readInt() != 0,
                isErrored = parcel.readInt() != 0,
                canExitFlow = parcel.readInt() != 0,
                canGoBack = parcel.readInt() != 0,
                currentStep = parcel.readInt().takeIf { it != 0 }?.let {
                    // A nonzero flag guarantees that a name string follows, hence the !!. For
                    // example, a flag of 1 followed by "ONE_TIME_CODE" yields
                    // VerificationStep.ONE_TIME_CODE, and a flag of 0 yields null without reading
                    // a string.
                    VerificationStep.valueOf(parcel.readString()!!)
                },
                transitionComplete = parcel.readInt() != 0,
                verificationEmailRequested = parcel.readInt() != 0,
                isEmailVerified = parcel.readInt() != 0,
                stepCount = parcel.readInt(),
                shouldShowStepper = parcel.readInt() != 0,
                otpPageSpec = parcel.readInt().takeIf { it != 0 }?.let { OtpPageSpec.CREATOR.createFromParcel(parcel) },
                phoneNumber = parcel.readString(),
                successToasterSpec = parcel.readInt().takeIf { it != 0 }?.let { IconedBannerSpec.CREATOR.createFromParcel(parcel) },
                showSuccessToasterOnClose = parcel.readInt() != 0,
                errorMessage = parcel.readString(),
                currentFlow = parcel.readInt().takeIf { it != 0 }?.let {
                    // Read with the same flag-then-name layout as currentStep; an unknown name
                    // makes valueOf throw IllegalArgumentException.
                    VerificationFlow.valueOf(parcel.readString()!!) },
                verificationPageSpecs = parcel.readInt().takeIf { it != 0 }?.let {
                    VerificationPageSpecs.CREATOR.createFromParcel(parcel)},
                updatedBannerSpec = parcel.readInt().takeIf { it != 0 }?.let {
                    IconedBannerSpec.CREATOR.createFromParcel(parcel)
                },
                userIdToVerify = parcel.readString(),
                forgotPasswordEmail = parcel.readString(),
                forgotPasswordToken = parcel.readString(),
                resetPasswordPageSpec = parcel.readInt().takeIf { it != 0 }?.let {
                    CommonPageSpec.CREATOR.createFromParcel(parcel)
                },
                showResetPasswordOnClose = parcel.readInt() != 0,
                authWallState = parcel.readInt().takeIf { it != 0}?.let{
                    PromoType.valueOf(parcel.readString()!!)
                },
                useBottomSheetMode = parcel.readInt() != 0,
                loginMode = parcel.readInt().takeIf { it != 0 }?.let {
                    LoginFlow.AuthType.valueOf(parcel.readString()!!)
                },
                isSignUpFlow = parcel.readInt() != 0
            )
        }

        /**
         * Returns an all-null array of the requested size for the caller to fill.
         */
        override fun newArray(size: Int): Array<UserVerificationViewState?> {
            return arrayOfNulls(size)
        }
    }
}
