/*
 * Pairs a phone verification result with an optional reset-password page spec and parcels them.
 * The nested verification response always exists, so it is written first with no presence flag; a
 * 0 or 1 flag and the optional spec follow.
 */
package com.dorrenia.wish.api_models.buoi.forgotpassword

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api_models.buoi.userverification.CommonPageSpec
import com.dorrenia.wish.api_models.buoi.userverification.VerificationResponse

data class ForgotPasswordPhoneVerificationResponse(
        val verificationResponse: VerificationResponse.PhoneVerificationResponse,
        val resetPasswordPageSpec: CommonPageSpec?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The nested object's writeToParcel decides its layout; reading works only if its CREATOR
        // consumes exactly those values before the flag below is read.
        verificationResponse.writeToParcel(dest, flags)
        if (resetPasswordPageSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            resetPasswordPageSpec.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<ForgotPasswordPhoneVerificationResponse> {
        override fun createFromParcel(parcel: Parcel): ForgotPasswordPhoneVerificationResponse {
            return ForgotPasswordPhoneVerificationResponse(
                    verificationResponse = VerificationResponse.PhoneVerificationResponse.CREATOR.createFromParcel(parcel),
                    resetPasswordPageSpec = if (parcel.readInt() == 0) null else CommonPageSpec.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ForgotPasswordPhoneVerificationResponse?> {
            return arrayOfNulls(size)
        }
    }
}
