/*
 * Records whether email and phone are verified and whether verification is mandatory. These three
 * flags pass through a Parcel as ints in a fixed order.
 */
package com.dorrenia.wish.api_models.buoi.userverification

import android.os.Parcel
import android.os.Parcelable

data class VerificationStatus(
    val isEmailVerified: Boolean = false,
    val isPhoneNumberVerified: Boolean = false,
    val isMandatory: Boolean = false
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // Each Boolean is written as 1 or 0, and the three ints must stay in the order the reads
        // expect.
        writeInt(if (isEmailVerified) 1 else 0)
        writeInt(if (isPhoneNumberVerified) 1 else 0)
        writeInt(if (isMandatory) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<VerificationStatus> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            VerificationStatus(
                isEmailVerified = readInt() != 0,
                isPhoneNumberVerified = readInt() != 0,
                isMandatory = readInt() != 0
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<VerificationStatus>(size)
    }
}
