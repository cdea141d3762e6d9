package com.dorrenia.wish.api_models.buoi.userverification

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api.model.IconedBannerSpec
import com.dorrenia.wish.api.model.WishButtonViewSpec

/**
 * The forgot-password details page: which button shows depends on whether the user typed an email
 * or a phone number, and each has its own error banner.
 */
data class ForgotPasswordPageSpec(
    val commonPageSpec: CommonPageSpec,
    val emptyButtonTextSpec: WishButtonViewSpec? = null,
    val emailButtonTextSpec: WishButtonViewSpec? = null,
    val phoneButtonTextSpec: WishButtonViewSpec? = null,
    val emailErrorMessageTextSpec: IconedBannerSpec? = null,
    val phoneErrorMessageTextSpec: IconedBannerSpec? = null,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        commonPageSpec.writeToParcel(parcel, flags)
        writeParcelable(emptyButtonTextSpec, flags)
        writeParcelable(emailButtonTextSpec, flags)
        writeParcelable(phoneButtonTextSpec, flags)
        writeParcelable(emailErrorMessageTextSpec, flags)
        writeParcelable(phoneErrorMessageTextSpec, flags)
    }

    companion object CREATOR : Parcelable.Creator<ForgotPasswordPageSpec> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            val loader = ForgotPasswordPageSpec::class.java.classLoader
            ForgotPasswordPageSpec(
                commonPageSpec = CommonPageSpec.CREATOR.createFromParcel(parcel),
                emptyButtonTextSpec = readParcelable(loader),
                emailButtonTextSpec = readParcelable(loader),
                phoneButtonTextSpec = readParcelable(loader),
                emailErrorMessageTextSpec = readParcelable(loader),
                phoneErrorMessageTextSpec = readParcelable(loader),
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<ForgotPasswordPageSpec>(size)
    }
}
