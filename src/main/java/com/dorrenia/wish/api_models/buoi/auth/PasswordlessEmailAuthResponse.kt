/*
 * Carries an optional success flag, email confirmation page spec and signup flow context, and
 * turns them into a Parcel and back by hand. Each field is written behind its own 0/1 presence
 * flag, and createFromParcel reads the fields back in the same order.
 */
package com.dorrenia.wish.api_models.buoi.auth

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api_models.buoi.userverification.EmailConfirmationPageSpec

data class PasswordlessEmailAuthResponse(
    val isSuccessful: Boolean? = false,
    val pageSpec: EmailConfirmationPageSpec? = null,
    val loginResponse: SignupFlowContext? = null
): Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // The Boolean? takes up to two ints: a presence flag, then 1 for true or 0 for false. For
        // example, true writes 1 then 1, false writes 1 then 0, and null writes only 0.
        if (isSuccessful == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (isSuccessful) 1 else 0)
        }
        if (pageSpec == null) {
            writeInt(0)
        } else {
            writeInt(1)
            pageSpec.writeToParcel(parcel, flags)
        }
        if (loginResponse == null) {
            writeInt(0)
        } else {
            writeInt(1)
            loginResponse.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<PasswordlessEmailAuthResponse> {
        override fun createFromParcel(parcel: Parcel): PasswordlessEmailAuthResponse = with(parcel) {
            // Each readInt() == 0 test uses up that field's presence flag, so the argument order
            // must match the write order exactly.
            PasswordlessEmailAuthResponse(
                if (readInt() == 0) null else readInt() != 0,
                if (readInt() == 0) null else EmailConfirmationPageSpec.CREATOR.createFromParcel(this),
                if (readInt() == 0) null else SignupFlowContext.CREATOR.createFromParcel(this)
            )
        }

        override fun newArray(size: Int): Array<PasswordlessEmailAuthResponse?> {
            return arrayOfNulls(size)
        }
    }
}
