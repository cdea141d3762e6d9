/*
 * Pairs the outcome of confirming an email verification code with the page spec to show, as a
 * Parcelable. The Boolean is stored as an int: 1 for true, and any nonzero value reads back as
 * true. The page spec follows inline, so both methods must keep this order.
 */
package com.dorrenia.wish.api_models.buoi.userverification

import android.os.Parcel
import android.os.Parcelable

data class ConfirmEmailVerificationCodeResponse(
    val isSuccessful: Boolean,
    val pageSpec: EmailConfirmationPageSpec,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ConfirmEmailVerificationCodeResponse> {
            override fun createFromParcel(parcel: Parcel) = ConfirmEmailVerificationCodeResponse(
                parcel.readInt() != 0,
                EmailConfirmationPageSpec.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int) = arrayOfNulls<ConfirmEmailVerificationCodeResponse>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isSuccessful) 1 else 0)
        pageSpec.writeToParcel(dest, flags)
    }
}
