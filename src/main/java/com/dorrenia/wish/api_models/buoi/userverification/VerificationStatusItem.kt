package com.dorrenia.wish.api_models.buoi.userverification

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api.model.IconedBannerSpec
import com.dorrenia.wish.api.model.WishTextViewSpec

/**
 * A verified / not verified banner of the verification page, with the status text under it.
 */
data class VerificationStatusItem(
    val iconedBannerView: IconedBannerSpec,
    val statusTextSpec: WishTextViewSpec? = null,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeParcelable(iconedBannerView, flags)
        writeParcelable(statusTextSpec, flags)
    }

    companion object CREATOR : Parcelable.Creator<VerificationStatusItem> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            val loader = VerificationStatusItem::class.java.classLoader
            VerificationStatusItem(
                iconedBannerView = readParcelable<IconedBannerSpec>(loader)!!,
                statusTextSpec = readParcelable(loader),
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<VerificationStatusItem>(size)
    }
}
