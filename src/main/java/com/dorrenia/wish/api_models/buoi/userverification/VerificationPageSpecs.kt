/*
 * Holds the set of optional page specs and status items for the user-verification screens, and
 * flattens them into an Android Parcel and back so the bundle can travel between components. Each
 * of the seventeen properties is written as an int presence flag (0 for null, 1 for present),
 * followed by the value's own parcel data when present. Creator reads the flags and values back in
 * exactly the same positional order, so writeToParcel and createFromParcel must always change
 * together. Nested specs delegate to their own writeToParcel and CREATOR.
 */
package com.dorrenia.wish.api_models.buoi.userverification

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import com.dorrenia.wish.api_models.buoi.auth.PasswordSignInPageSpec

/**
 * Every property is nullable and defaults to null, except isSmsEligible, which defaults to false
 * but may still be set to null. Three properties share the type CommonPageSpec and three share
 * VerificationStatusItem, so on the parcel they are told apart only by their position.
 */
data class VerificationPageSpecs(
    val emailVerificationPageSpec: BaseVerificationPageSpec.EmailVerificationPageSpec? = null,
    val emailRequestedPageSpec: BaseVerificationPageSpec.EmailRequestedPageSpec? = null,
    val existingUserPhoneVerificationPageSpec: BaseVerificationPageSpec.PhoneVerificationPageSpec? = null,
    val phoneInputPageSpec: CommonPageSpec? = null,
    val changeEmailVerifyOldEmailSpec: ChangeEmailSpec? = null, val existingUserUpdateEmailPageSpec: UpdateEmailPageSpec? = null,
    val dontHaveAccessToEmailPageSpec: DontHaveAccessToEmailPageSpec? = null,
    val verificationStatus: VerificationStatus? = null,
    val emailVerifiedStatusItem: VerificationStatusItem? = null,
    val emailNotVerifiedStatusItem: VerificationStatusItem? = null,
    val phoneNotVerifiedStatusItem: VerificationStatusItem? = null,
    val isSmsEligible: Boolean? = false,
    val otpPageSpec: OtpPageSpec? = null,
    val updatePhonePageSpec: CommonPageSpec? = null,
    val newUserUpdateEmailPageSpec: CommonPageSpec? = null,
    val forgotPasswordPageSpec: ForgotPasswordPageSpec? = null,
    val passwordSigninPageSpec: PasswordSignInPageSpec? = null,
) : Parcelable {
    /**
     * Returning 0 reports that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes fields in declaration order. For example, with only isSmsEligible = true and
     * otpPageSpec set, the parcel gets eleven 0 flags, then 1 and 1 for the boolean, then 1 and
     * the OTP spec's data, then four more 0 flags.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The flag has to come before the data because a reader can't otherwise tell an absent
        // spec from the start of the next field.
        if (emailVerificationPageSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            emailVerificationPageSpec.writeToParcel(dest, flags)
        }
        if (emailRequestedPageSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            emailRequestedPageSpec.writeToParcel(dest, flags)
        }
        if (existingUserPhoneVerificationPageSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            existingUserPhoneVerificationPageSpec.writeToParcel(dest, flags)
        }
        if (phoneInputPageSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            phoneInputPageSpec.writeToParcel(dest, flags)
        }
        if (changeEmailVerifyOldEmailSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            changeEmailVerifyOldEmailSpec.writeToParcel(dest, flags)
        }
        if (existingUserUpdateEmailPageSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            existingUserUpdateEmailPageSpec.writeToParcel(dest, flags)
        }
        if (dontHaveAccessToEmailPageSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dontHaveAccessToEmailPageSpec.writeToParcel(dest, flags)
        }
        if (verificationStatus == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            verificationStatus.writeToParcel(dest, flags)
        }
        if (emailVerifiedStatusItem == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            emailVerifiedStatusItem.writeToParcel(dest, flags)
        }
        if (emailNotVerifiedStatusItem == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            emailNotVerifiedStatusItem.writeToParcel(dest, flags)
        }
        if (phoneNotVerifiedStatusItem == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            phoneNotVerifiedStatusItem.writeToParcel(dest, flags)
        }
        // The boolean uses two ints, a presence flag and then the value, so null, false and true
        // each round-trip distinctly.
        if (isSmsEligible == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Encoded as 1 for true and 0 for false, and decoded with != 0, so any non-zero int
            // reads back as true.
            dest.writeInt(if (isSmsEligible) 1 else 0)
        }
        if (otpPageSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            otpPageSpec.writeToParcel(dest, flags)
        }
        if (updatePhonePageSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            updatePhonePageSpec.writeToParcel(dest, flags)
        }
        if (newUserUpdateEmailPageSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            newUserUpdateEmailPageSpec.writeToParcel(dest, flags)
        }
        if (forgotPasswordPageSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            forgotPasswordPageSpec.writeToParcel(dest, flags)
        }
        if (passwordSigninPageSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            passwordSigninPageSpec.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VerificationPageSpecs> = Creator()
    }

    /**
     * Unmarshals instances and must mirror writeToParcel's order field for field. A skipped or
     * reordered read shifts every later read out of step with the data.
     */
    class Creator : Parcelable.Creator<VerificationPageSpecs> {
        override fun createFromParcel(`in`: Parcel): VerificationPageSpecs {
            // Arguments are positional and Kotlin evaluates them left to right, which keeps the
            // readInt calls in the same sequence as the writes. The first three nested types get
            // their creator through parcelableCreator, and the rest use their CREATOR field
            // directly.
            return VerificationPageSpecs(
                if (`in`.readInt() == 0) null else parcelableCreator<BaseVerificationPageSpec.EmailVerificationPageSpec>().createFromParcel(`in`),
                if (`in`.readInt() == 0) null else parcelableCreator<BaseVerificationPageSpec.EmailRequestedPageSpec>().createFromParcel(`in`),
                if (`in`.readInt() == 0) null else parcelableCreator<BaseVerificationPageSpec.PhoneVerificationPageSpec>().createFromParcel(`in`),
                if (`in`.readInt() == 0) null else CommonPageSpec.CREATOR.createFromParcel(`in`),
                if (`in`.readInt() == 0) null else ChangeEmailSpec.CREATOR.createFromParcel(`in`),
                if (`in`.readInt() == 0) null else UpdateEmailPageSpec.CREATOR.createFromParcel(`in`),
                if (`in`.readInt() == 0) null else DontHaveAccessToEmailPageSpec.CREATOR.createFromParcel(`in`),
                if (`in`.readInt() == 0) null else VerificationStatus.CREATOR.createFromParcel(`in`),
                if (`in`.readInt() == 0) null else VerificationStatusItem.CREATOR.createFromParcel(`in`),
                if (`in`.readInt() == 0) null else VerificationStatusItem.CREATOR.createFromParcel(`in`),
                if (`in`.readInt() == 0) null else VerificationStatusItem.CREATOR.createFromParcel(`in`),
                if (`in`.readInt() == 0) null else `in`.readInt() != 0,
                if (`in`.readInt() == 0) null else OtpPageSpec.CREATOR.createFromParcel(`in`),
                if (`in`.readInt() == 0) null else CommonPageSpec.CREATOR.createFromParcel(`in`),
                if (`in`.readInt() == 0) null else CommonPageSpec.CREATOR.createFromParcel(`in`),
                if (`in`.readInt() == 0) null else ForgotPasswordPageSpec.CREATOR.createFromParcel(`in`),
                if (`in`.readInt() != 0) PasswordSignInPageSpec.CREATOR.createFromParcel(`in`) else null,
            )
        }

        /**
         * Supplies a null-filled array of the requested size, as the Parcelable.Creator contract
         * requires for typed array unmarshalling.
         */
        override fun newArray(size: Int): Array<VerificationPageSpecs?> {
            return arrayOfNulls(size)
        }
    }
}
