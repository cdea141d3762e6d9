/*
 * Holds the texts, buttons, success banner and optional event id for a change-email screen, and
 * flattens them into an Android Parcel and back. The five view specs go through writeParcelable,
 * which also records class information, while the banner is written inline through its own
 * writeToParcel. createFromParcel reads each value back with the matching call and in the same
 * order.
 */
package com.dorrenia.wish.api_models.buoi.userverification

import android.os.Parcel
import android.os.Parcelable

import com.dorrenia.wish.api.model.IconedBannerSpec
import com.dorrenia.wish.api.model.WishButtonViewSpec
import com.dorrenia.wish.api.model.WishTextViewSpec

data class ChangeEmailSpec(
    val titleSpec: WishTextViewSpec,
    val subtitleSpec: WishTextViewSpec,
    val emailTextSpec: WishTextViewSpec,
    val sendVerificationLinkButtonSpec: WishButtonViewSpec,
    val needHelpButtonSpec: WishButtonViewSpec,
    val resendEmailSuccessSpec: IconedBannerSpec,
    val pageImpressionEventId: Int?,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(titleSpec, flags)
        dest.writeParcelable(subtitleSpec, flags)
        dest.writeParcelable(emailTextSpec, flags)
        dest.writeParcelable(sendVerificationLinkButtonSpec, flags)
        dest.writeParcelable(needHelpButtonSpec, flags)
        resendEmailSuccessSpec.writeToParcel(dest, flags)
        // A nullable Int is stored as a flag, then the value only if present; for example, null
        // writes just 0, while 42 writes 1 then 42.
        if (pageImpressionEventId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(pageImpressionEventId)
        }
    }

    companion object CREATOR : Parcelable.Creator<ChangeEmailSpec> {
        override fun createFromParcel(parcel: Parcel) = ChangeEmailSpec(
            parcel.readParcelable<WishTextViewSpec>(ChangeEmailSpec::class.java.classLoader)!!,
            parcel.readParcelable<WishTextViewSpec>(ChangeEmailSpec::class.java.classLoader)!!,
            parcel.readParcelable<WishTextViewSpec>(ChangeEmailSpec::class.java.classLoader)!!,
            parcel.readParcelable<WishButtonViewSpec>(ChangeEmailSpec::class.java.classLoader)!!,
            parcel.readParcelable<WishButtonViewSpec>(ChangeEmailSpec::class.java.classLoader)!!,
            IconedBannerSpec.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else parcel.readInt(),
        )

        override fun newArray(size: Int): Array<ChangeEmailSpec?> = arrayOfNulls(size)
    }
}
