/*
 * Carries the result of a user lookup (auth mode, login type and optional passwordless sign-in and
 * sign-up specs) and flattens it into an Android Parcel and back. writeToParcel and
 * CREATOR.createFromParcel must touch the same fields in the same order, or every later read is
 * shifted.
 */
package com.dorrenia.wish.api_models.buoi.auth

import android.os.Parcel
import android.os.Parcelable

data class UserLookupResponse(
        val authMode: String,
        val loginType: String,
        val passwordlessSigninSpecs: PasswordlessSigninSpecs? = null,
        val passwordlessSignupSpec: PasswordlessSignupSpecs? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.authMode)
        dest.writeString(this.loginType)
        // Each optional spec is preceded by an int flag, 0 when absent and 1 when present, so the
        // reader knows whether nested fields follow; for example, a null sign-in spec and a
        // present sign-up spec write 0, then 1, then the sign-up fields.
        if (passwordlessSigninSpecs == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            passwordlessSigninSpecs.writeToParcel(dest, flags)
        }

        if (passwordlessSignupSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            passwordlessSignupSpec.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<UserLookupResponse> {
        override fun createFromParcel(parcel: Parcel): UserLookupResponse {
            // authMode and loginType are asserted with !!, so a parcel whose string slot reads
            // back as null throws NullPointerException instead of building an object.
            return UserLookupResponse(
                    authMode = parcel.readString()!!,
                    loginType = parcel.readString()!!,
                    passwordlessSigninSpecs = if (parcel.readInt() == 0) null else PasswordlessSigninSpecs.CREATOR.createFromParcel(parcel),
                    passwordlessSignupSpec = if (parcel.readInt() == 0) null else PasswordlessSignupSpecs.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<UserLookupResponse?> {
            return arrayOfNulls(size)
        }
    }
}
