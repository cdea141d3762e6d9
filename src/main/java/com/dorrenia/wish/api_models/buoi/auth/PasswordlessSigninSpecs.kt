package com.dorrenia.wish.api_models.buoi.auth

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api_models.buoi.userverification.BaseVerificationPageSpec
import com.dorrenia.wish.api_models.buoi.userverification.OtpPageSpec

/**
 * The pages a passwordless sign-in can go on to: the send-code-or-sign-in page wins over the
 * email or phone verification page of the login type; the password page is the fallback.
 */
data class PasswordlessSigninSpecs(
    val emailVerificationPageSpec: BaseVerificationPageSpec.EmailRequestedPageSpec? = null,
    val phoneNumberVerificationPageSpec: OtpPageSpec? = null,
    val passwordlessSendCodeOrSigninPageSpec: PasswordSignInPageSpec? = null,
    val passwordSigninPageSpec: PasswordSignInPageSpec? = null,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeParcelable(emailVerificationPageSpec, flags)
        writeParcelable(phoneNumberVerificationPageSpec, flags)
        writeParcelable(passwordlessSendCodeOrSigninPageSpec, flags)
        writeParcelable(passwordSigninPageSpec, flags)
    }

    companion object CREATOR : Parcelable.Creator<PasswordlessSigninSpecs> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            val loader = PasswordlessSigninSpecs::class.java.classLoader
            PasswordlessSigninSpecs(
                emailVerificationPageSpec = readParcelable(loader),
                phoneNumberVerificationPageSpec = readParcelable(loader),
                passwordlessSendCodeOrSigninPageSpec = readParcelable(loader),
                passwordSigninPageSpec = readParcelable(loader),
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<PasswordlessSigninSpecs>(size)
    }
}
