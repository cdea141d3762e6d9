/*
 * Holds the optional success toaster spec returned after a password reset and parcels it as a 0 or
 * 1 flag followed by the spec when present.
 */
package com.dorrenia.wish.api_models.buoi.forgotpassword

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api.model.IconedBannerSpec

data class ResetPasswordResponse(
        val successToasterSpec: IconedBannerSpec? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null spec writes only the int 0, so an empty response takes one int in the parcel.
        if (successToasterSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            successToasterSpec.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<ResetPasswordResponse> {
        override fun createFromParcel(parcel: Parcel): ResetPasswordResponse {
            return ResetPasswordResponse(
                    successToasterSpec = if (parcel.readInt() == 0) null else IconedBannerSpec.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ResetPasswordResponse?> {
            return arrayOfNulls(size)
        }
    }
}
