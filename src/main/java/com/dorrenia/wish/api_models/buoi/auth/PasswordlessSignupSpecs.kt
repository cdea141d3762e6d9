package com.dorrenia.wish.api_models.buoi.auth

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api_models.buoi.userverification.BaseVerificationPageSpec
import com.dorrenia.wish.api_models.buoi.userverification.OtpPageSpec

/**
 * The pages a passwordless sign-up goes on to: the email or the phone verification page, chosen
 * by the login type.
 */
data class PasswordlessSignupSpecs(
    val emailVerificationPageSpec: BaseVerificationPageSpec.EmailRequestedPageSpec? = null,
    val phoneNumberVerificationPageSpec: OtpPageSpec? = null,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeParcelable(emailVerificationPageSpec, flags)
        writeParcelable(phoneNumberVerificationPageSpec, flags)
    }

    companion object CREATOR : Parcelable.Creator<PasswordlessSignupSpecs> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            val loader = PasswordlessSignupSpecs::class.java.classLoader
            PasswordlessSignupSpecs(
                emailVerificationPageSpec = readParcelable(loader),
                phoneNumberVerificationPageSpec = readParcelable(loader),
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<PasswordlessSignupSpecs>(size)
    }
}
