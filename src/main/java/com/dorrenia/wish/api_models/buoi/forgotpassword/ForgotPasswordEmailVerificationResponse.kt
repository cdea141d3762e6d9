/*
 * Holds the outcome of verifying an email during password reset: a success flag, a user id and one
 * of two page specs chosen by that flag. copyWithCustomFields fills the specs from the raw JSON
 * after the flag is known, returning a new instance. The Parcelable members then move the finished
 * object between components in a fixed field order.
 */
package com.dorrenia.wish.api_models.buoi.forgotpassword

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api_models.buoi.userverification.CommonPageSpec
import com.dorrenia.wish.api_models.buoi.userverification.EmailConfirmationPageSpec
import java.text.ParseException
import org.json.JSONException
import org.json.JSONObject
import app.ui.extensions.ApiResponseParser

data class ForgotPasswordEmailVerificationResponse(
        val isSuccessful: Boolean,
        val userId: String?,
        val verificationFailedPageSpec: EmailConfirmationPageSpec?,
        val resetPasswordPageSpec: CommonPageSpec?
) : Parcelable {
    // The "page_spec" object is read as a failure page or a reset page depending on isSuccessful
    @Throws(ParseException::class, JSONException::class)
    fun copyWithCustomFields(jsonObject: JSONObject): ForgotPasswordEmailVerificationResponse {
        // A missing or non-object "page_spec" makes optJSONObject return null, so the spec becomes
        // null instead of throwing; any exception from ApiResponseParser reaches the caller.
        val verificationFailedPageSpec = if (!isSuccessful) {
            jsonObject.optJSONObject("page_spec")
                    ?.let {
                        ApiResponseParser.parseEmailConfirmationPageSpec(it)
                    }
        } else null

        val resetPasswordPageSpec = if (isSuccessful) {
            jsonObject.optJSONObject("page_spec")
                    ?.let {
                        ApiResponseParser.parseCommonPageSpec(it)
                    }
        } else null

        // copy keeps isSuccessful and userId and overwrites both specs, so a successful response
        // always ends with verificationFailedPageSpec null and a failed one with
        // resetPasswordPageSpec null.
        return copy(
                verificationFailedPageSpec = verificationFailedPageSpec,
                resetPasswordPageSpec = resetPasswordPageSpec
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The Boolean is stored as an int; createFromParcel treats any non-zero value as true.
        dest.writeInt(if (isSuccessful) {
            1
        } else {
            0
        })
        // writeString accepts null and readString returns it, so userId needs no separate presence
        // flag, unlike the two specs below.
        dest.writeString(userId)

        // Presence flag: 0 writes nothing more, while 1 is followed by the spec's own fields.
        if (verificationFailedPageSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            verificationFailedPageSpec.writeToParcel(dest, flags)
        }

        if (resetPasswordPageSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            resetPasswordPageSpec.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<ForgotPasswordEmailVerificationResponse> {
        override fun createFromParcel(parcel: Parcel): ForgotPasswordEmailVerificationResponse {
            // Reads follow the write order exactly: flag int, userId, then flag and spec twice.
            return ForgotPasswordEmailVerificationResponse(
                    isSuccessful = parcel.readInt() != 0,
                    userId = parcel.readString(),
                    verificationFailedPageSpec = if (parcel.readInt() == 0) null else EmailConfirmationPageSpec.CREATOR.createFromParcel(parcel),
                    resetPasswordPageSpec = if (parcel.readInt() == 0) null else CommonPageSpec.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ForgotPasswordEmailVerificationResponse?> {
            return arrayOfNulls(size)
        }
    }
}
