/*
 * Holds two optional specs, a bottom sheet and a toaster, and flattens them into an Android Parcel
 * and back. Each field is written as a presence flag followed, when set, by that object's own
 * parcel data, written inline without any class name.
 */
package com.dorrenia.wish.api_models.buoi.referral

import android.os.Parcel
import android.os.Parcelable

import com.dorrenia.wish.api_models.common.IconedNotificationToaster

import app.actionspec.BottomSheetSpec

data class ReferralHomeSpec(
    var referralBottomSheetSpec: BottomSheetSpec? = null,
    var referralToasterSpec: IconedNotificationToaster? = null,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        referralBottomSheetSpec.let {
            if (it == null) {
                // A 0 marks a null field, and createFromParcel then reads no data for it.
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        referralToasterSpec.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ReferralHomeSpec> {
        /**
         * Reads flags and fields in the same order writeToParcel wrote them; for example, flags 0
         * then 1 give a null bottom sheet and a toaster read from the parcel.
         */
        override fun createFromParcel(parcel: Parcel) = ReferralHomeSpec(
            if (parcel.readInt() == 0) null else BottomSheetSpec.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else IconedNotificationToaster.CREATOR.createFromParcel(parcel),
        )

        override fun newArray(size: Int): Array<ReferralHomeSpec?> = arrayOfNulls(size)
    }
}
