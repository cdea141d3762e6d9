/*
 * Models the outcome of a verification request as a sealed family of five Parcelable data classes.
 * All five share a success flag, a status label, an error popup, a button-disabled timestamp and a
 * success toaster, and some add their own page or toaster specs. Each subclass writes its fields
 * to a Parcel by hand in writeToParcel, and its CREATOR reads them back in exactly the same order.
 * A nullable nested spec is stored as an int presence flag (0 absent, 1 present), followed by that
 * spec's own parcel data only when present. Writer and reader must change together, because
 * moving, adding or dropping one field shifts every later read.
 */
package com.dorrenia.wish.api_models.buoi.userverification

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

import com.dorrenia.wish.api.model.ErrorPopupSpec
import com.dorrenia.wish.api.model.IconedBannerSpec
import com.dorrenia.wish.api_models.buoi.auth.SignupFlowContext
import com.dorrenia.wish.api_models.buoi.userverification.BaseVerificationPageSpec.EmailRequestedPageSpec

/**
 * Each constructor parameter is an open val that every subclass overrides, so the base holds no
 * parceling logic of its own. The sealed modifier keeps subclassing within this package and
 * module. A buttonDisabledUntilTimestamp of -1L is the default whenever a caller omits it.
 */
sealed class VerificationResponse(
    open val isSuccessful: Boolean,
    open val verificationCodeStatusLabelSpec: IconedBannerSpec?,
    open val errorPopupSpec: ErrorPopupSpec?,
    open val buttonDisabledUntilTimestamp: Long = -1L,
    open val successToasterSpec: IconedBannerSpec?,
) : Parcelable {

    /**
     * Carries only the shared fields. Apart from the timestamp, none of its parameters has a
     * default, so callers must pass every nullable spec explicitly, even when it is null.
     */
    data class CommonVerificationResponse(
        override val isSuccessful: Boolean,
        override val verificationCodeStatusLabelSpec: IconedBannerSpec?,
        override val errorPopupSpec: ErrorPopupSpec?,
        override val buttonDisabledUntilTimestamp: Long = -1L,
        override val successToasterSpec: IconedBannerSpec?,
    ) : VerificationResponse(
        isSuccessful,
        verificationCodeStatusLabelSpec,
        errorPopupSpec,
        buttonDisabledUntilTimestamp,
        successToasterSpec,
    ) {
        /**
         * Returns 0, so no special objects such as file descriptors are reported for this parcel
         * content.
         */
        override fun describeContents(): Int = 0
        /**
         * Layout is int success, flag plus label, flag plus error, long timestamp, flag plus
         * toaster. For example, a true result with no label, an error popup, timestamp 5000 and no
         * toaster writes 1, 0, 1, the error's own data, 5000L, then 0.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The boolean becomes an int because the reader tests it with != 0, so any nonzero
            // value decodes as true.
            dest.writeInt(if (isSuccessful) 1 else 0)
            // The flag comes first so that createFromParcel knows whether to call the nested
            // CREATOR or to skip straight to the next field.
            if (verificationCodeStatusLabelSpec == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                // The nested spec appends its own fields inline and receives the same flags, so
                // its reader consumes exactly what it wrote before this class continues.
                verificationCodeStatusLabelSpec.writeToParcel(dest, flags)
            }
            if (errorPopupSpec == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                errorPopupSpec.writeToParcel(dest, flags)
            }
            // The timestamp has no presence flag and is always written, so the default -1L
            // round-trips unchanged.
            dest.writeLong(buttonDisabledUntilTimestamp)
            if (successToasterSpec == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                successToasterSpec.writeToParcel(dest, flags)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CommonVerificationResponse> =
                object : Parcelable.Creator<CommonVerificationResponse> {
                    // Kotlin evaluates arguments in the order they appear at the call site, so
                    // this listing order is the read order. Reordering these named arguments still
                    // compiles but misreads the parcel.
                    override fun createFromParcel(parcel: Parcel): CommonVerificationResponse = CommonVerificationResponse(
                        isSuccessful = parcel.readInt() != 0,
                        verificationCodeStatusLabelSpec = if (parcel.readInt() == 0) null else IconedBannerSpec.CREATOR.createFromParcel(parcel),
                        errorPopupSpec = if (parcel.readInt() == 0) null else ErrorPopupSpec.CREATOR.createFromParcel(parcel),
                        buttonDisabledUntilTimestamp = parcel.readLong(),
                        successToasterSpec = if (parcel.readInt() == 0) null else IconedBannerSpec.CREATOR.createFromParcel(parcel),
                    )
                    // Returns an array of nulls of the requested size, which the Parcel machinery
                    // fills when unparceling typed arrays.
                    override fun newArray(size: Int): Array<CommonVerificationResponse?> = arrayOfNulls(size)
                }
        }
    }

    /**
     * Adds an OTP page spec and a phone-change toaster, which are parceled after the five shared
     * fields.
     */
    data class PhoneVerificationResponse(
        override val isSuccessful: Boolean,
        override val verificationCodeStatusLabelSpec: IconedBannerSpec?,
        override val errorPopupSpec: ErrorPopupSpec?,
        override val buttonDisabledUntilTimestamp: Long = -1L,
        override val successToasterSpec: IconedBannerSpec?,
        val verificationPageSpec: OtpPageSpec?,
        val changePhoneNumberSuccessToasterSpec: IconedBannerSpec?,
    ) : VerificationResponse(
        isSuccessful,
        verificationCodeStatusLabelSpec,
        errorPopupSpec,
        buttonDisabledUntilTimestamp,
        successToasterSpec,
    ) {
        override fun describeContents(): Int = 0
        /**
         * The first five writes match CommonVerificationResponse byte for byte, and the two extra
         * specs follow with the same flag scheme.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (isSuccessful) 1 else 0)
            if (verificationCodeStatusLabelSpec == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                verificationCodeStatusLabelSpec.writeToParcel(dest, flags)
            }
            if (errorPopupSpec == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                errorPopupSpec.writeToParcel(dest, flags)
            }
            dest.writeLong(buttonDisabledUntilTimestamp)
            if (successToasterSpec == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                successToasterSpec.writeToParcel(dest, flags)
            }
            // The page spec goes sixth and the change-phone toaster seventh, and createFromParcel
            // must read them in that order.
            if (verificationPageSpec == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                verificationPageSpec.writeToParcel(dest, flags)
            }
            if (changePhoneNumberSuccessToasterSpec == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                changePhoneNumberSuccessToasterSpec.writeToParcel(dest, flags)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PhoneVerificationResponse> =
                object : Parcelable.Creator<PhoneVerificationResponse> {
                    // Reads the shared fields as the other variants do, then the OTP page spec
                    // through OtpPageSpec.CREATOR and finally the change-phone toaster.
                    override fun createFromParcel(parcel: Parcel): PhoneVerificationResponse = PhoneVerificationResponse(
                        isSuccessful = parcel.readInt() != 0,
                        verificationCodeStatusLabelSpec = if (parcel.readInt() == 0) null else IconedBannerSpec.CREATOR.createFromParcel(parcel),
                        errorPopupSpec = if (parcel.readInt() == 0) null else ErrorPopupSpec.CREATOR.createFromParcel(parcel),
                        buttonDisabledUntilTimestamp = parcel.readLong(),
                        successToasterSpec = if (parcel.readInt() == 0) null else IconedBannerSpec.CREATOR.createFromParcel(parcel),
                        verificationPageSpec = if (parcel.readInt() == 0) null else OtpPageSpec.CREATOR.createFromParcel(parcel),
                        changePhoneNumberSuccessToasterSpec = if (parcel.readInt() == 0) null else IconedBannerSpec.CREATOR.createFromParcel(parcel),
                    )
                    override fun newArray(size: Int): Array<PhoneVerificationResponse?> = arrayOfNulls(size)
                }
        }
    }

    /**
     * The shared fields all have defaults here, with success true and the specs null, so only
     * verificationPageSpec must be supplied. The defaults do not shorten the parcel, because every
     * field is still written.
     */
    data class ForgotPasswordEmailResponse(
        override val isSuccessful: Boolean = true,
        override val verificationCodeStatusLabelSpec: IconedBannerSpec? = null,
        override val errorPopupSpec: ErrorPopupSpec? = null,
        override val buttonDisabledUntilTimestamp: Long = -1L,
        override val successToasterSpec: IconedBannerSpec? = null,
        val verificationPageSpec: EmailRequestedPageSpec?,
    ) : VerificationResponse(
        isSuccessful,
        verificationCodeStatusLabelSpec,
        errorPopupSpec,
        buttonDisabledUntilTimestamp,
        successToasterSpec,
    ) {
        override fun describeContents(): Int = 0
        /**
         * Writes the five shared fields, then the email page spec under its own presence flag.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (isSuccessful) 1 else 0)
            if (verificationCodeStatusLabelSpec == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                verificationCodeStatusLabelSpec.writeToParcel(dest, flags)
            }
            if (errorPopupSpec == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                errorPopupSpec.writeToParcel(dest, flags)
            }
            dest.writeLong(buttonDisabledUntilTimestamp)
            if (successToasterSpec == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                successToasterSpec.writeToParcel(dest, flags)
            }
            // A null page spec writes only 0, and the reader then returns null without touching
            // the parcel further.
            if (verificationPageSpec == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                verificationPageSpec.writeToParcel(dest, flags)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ForgotPasswordEmailResponse> =
                object : Parcelable.Creator<ForgotPasswordEmailResponse> {
                    // The email page spec is rebuilt through kotlinx.parcelize's parcelableCreator
                    // for EmailRequestedPageSpec rather than a directly referenced CREATOR. The
                    // preceding presence-flag read still decides whether it is called.
                    override fun createFromParcel(parcel: Parcel): ForgotPasswordEmailResponse = ForgotPasswordEmailResponse(
                        isSuccessful = parcel.readInt() != 0,
                        verificationCodeStatusLabelSpec = if (parcel.readInt() == 0) null else IconedBannerSpec.CREATOR.createFromParcel(parcel),
                        errorPopupSpec = if (parcel.readInt() == 0) null else ErrorPopupSpec.CREATOR.createFromParcel(parcel),
                        buttonDisabledUntilTimestamp = parcel.readLong(),
                        successToasterSpec = if (parcel.readInt() == 0) null else IconedBannerSpec.CREATOR.createFromParcel(parcel),
                        verificationPageSpec = if (parcel.readInt() == 0) null else parcelableCreator<EmailRequestedPageSpec>().createFromParcel(parcel),
                    )
                    // Array factory required by Parcelable.Creator, with nulls in every slot.
                    override fun newArray(size: Int): Array<ForgotPasswordEmailResponse?> = arrayOfNulls(size)
                }
        }
    }

    /**
     * Every parameter has a default, so a no-argument instance is a successful response with no
     * specs, the -1L timestamp and no login context.
     */
    data class PasswordlessPhoneAuthResponse(
        override val isSuccessful: Boolean = true,
        override val verificationCodeStatusLabelSpec: IconedBannerSpec? = null,
        override val errorPopupSpec: ErrorPopupSpec? = null,
        override val buttonDisabledUntilTimestamp: Long = -1L,
        override val successToasterSpec: IconedBannerSpec? = null,
        val loginResponse: SignupFlowContext? = null,
    ) : VerificationResponse(
        isSuccessful,
        verificationCodeStatusLabelSpec,
        errorPopupSpec,
        buttonDisabledUntilTimestamp,
        successToasterSpec,
    ) {
        override fun describeContents(): Int = 0
        /**
         * Writes the five shared fields, then the optional SignupFlowContext last.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (isSuccessful) 1 else 0)
            if (verificationCodeStatusLabelSpec == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                verificationCodeStatusLabelSpec.writeToParcel(dest, flags)
            }
            if (errorPopupSpec == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                errorPopupSpec.writeToParcel(dest, flags)
            }
            dest.writeLong(buttonDisabledUntilTimestamp)
            if (successToasterSpec == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                successToasterSpec.writeToParcel(dest, flags)
            }
            // A present login context delegates to its own writeToParcel, and its reader is
            // SignupFlowContext.CREATOR, which must consume the same bytes.
            if (loginResponse == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                loginResponse.writeToParcel(dest, flags)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PasswordlessPhoneAuthResponse> =
                object : Parcelable.Creator<PasswordlessPhoneAuthResponse> {
                    // The last read is the presence flag for loginResponse, and a 0 leaves it
                    // null.
                    override fun createFromParcel(parcel: Parcel): PasswordlessPhoneAuthResponse = PasswordlessPhoneAuthResponse(
                        isSuccessful = parcel.readInt() != 0,
                        verificationCodeStatusLabelSpec = if (parcel.readInt() == 0) null else IconedBannerSpec.CREATOR.createFromParcel(parcel),
                        errorPopupSpec = if (parcel.readInt() == 0) null else ErrorPopupSpec.CREATOR.createFromParcel(parcel),
                        buttonDisabledUntilTimestamp = parcel.readLong(),
                        successToasterSpec = if (parcel.readInt() == 0) null else IconedBannerSpec.CREATOR.createFromParcel(parcel),
                        loginResponse = if (parcel.readInt() == 0) null else SignupFlowContext.CREATOR.createFromParcel(parcel),
                    )
                    // Returns an array of nulls of the given size.
                    override fun newArray(size: Int): Array<PasswordlessPhoneAuthResponse?> = arrayOfNulls(size)
                }
        }
    }

    /**
     * Like the forgot-password variant, it carries an email page spec, plus an optional
     * email-change toaster that defaults to null. The shared specs have no defaults, so callers
     * must name each one.
     */
    data class ChangeEmailResponse(
        override val isSuccessful: Boolean,
        override val verificationCodeStatusLabelSpec: IconedBannerSpec?,
        override val errorPopupSpec: ErrorPopupSpec?,
        override val buttonDisabledUntilTimestamp: Long = -1L,
        override val successToasterSpec: IconedBannerSpec?,
        val verificationPageSpec: EmailRequestedPageSpec?,
        val changeEmailSuccessToasterSpec: IconedBannerSpec? = null,
    ) : VerificationResponse(
        isSuccessful,
        verificationCodeStatusLabelSpec,
        errorPopupSpec,
        buttonDisabledUntilTimestamp,
        successToasterSpec,
    ) {
        override fun describeContents(): Int = 0
        /**
         * Order is the five shared fields, the email page spec, then the email-change toaster,
         * each nullable spec preceded by its flag.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (isSuccessful) 1 else 0)
            if (verificationCodeStatusLabelSpec == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                verificationCodeStatusLabelSpec.writeToParcel(dest, flags)
            }
            if (errorPopupSpec == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                errorPopupSpec.writeToParcel(dest, flags)
            }
            dest.writeLong(buttonDisabledUntilTimestamp)
            if (successToasterSpec == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                successToasterSpec.writeToParcel(dest, flags)
            }
            // The page spec is written before the change toaster, matching the sixth and seventh
            // reads in createFromParcel.
            if (verificationPageSpec == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                verificationPageSpec.writeToParcel(dest, flags)
            }
            if (changeEmailSuccessToasterSpec == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                changeEmailSuccessToasterSpec.writeToParcel(dest, flags)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ChangeEmailResponse> =
                object : Parcelable.Creator<ChangeEmailResponse> {
                    // The final field tests the flag with != 0 and reads the spec in the true
                    // branch. It decodes the same as the == 0 form used for the other fields: 1
                    // yields a spec and 0 yields null.
                    override fun createFromParcel(parcel: Parcel): ChangeEmailResponse = ChangeEmailResponse(
                        isSuccessful = parcel.readInt() != 0,
                        verificationCodeStatusLabelSpec = if (parcel.readInt() == 0) null else IconedBannerSpec.CREATOR.createFromParcel(parcel),
                        errorPopupSpec = if (parcel.readInt() == 0) null else ErrorPopupSpec.CREATOR.createFromParcel(parcel),
                        buttonDisabledUntilTimestamp = parcel.readLong(),
                        successToasterSpec = if (parcel.readInt() == 0) null else IconedBannerSpec.CREATOR.createFromParcel(parcel),
                        verificationPageSpec = if (parcel.readInt() == 0) null else parcelableCreator<EmailRequestedPageSpec>().createFromParcel(parcel),
                        changeEmailSuccessToasterSpec = if (parcel.readInt() != 0) IconedBannerSpec.CREATOR.createFromParcel(parcel) else null,
                    )
                    // Returns an array of nulls of the given size.
                    override fun newArray(size: Int): Array<ChangeEmailResponse?> = arrayOfNulls(size)
                }
        }
    }
}
