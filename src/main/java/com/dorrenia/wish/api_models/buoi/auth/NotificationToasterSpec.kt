/*
 * Holds a toaster's required title spec and optional type, and turns them into a Parcel and back
 * by hand. Writing and reading must keep the same order: first the title, then a presence flag,
 * then the type's enum name.
 */
package com.dorrenia.wish.api_models.buoi.auth

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api.model.WishTextViewSpec

data class NotificationToasterSpec(
        val titleSpec: WishTextViewSpec,
        val toasterType: ToasterType? = ToasterType.REGULAR) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(titleSpec, flags)
        // A 0/1 flag comes before the name, so a null type reads back as null and valueOf never
        // gets a missing string.
        if (toasterType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(toasterType.name)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NotificationToasterSpec> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            NotificationToasterSpec(
                readParcelable<WishTextViewSpec>(NotificationToasterSpec::class.java.classLoader)!!,
                if (parcel.readInt() == 0) null else ToasterType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<NotificationToasterSpec?> {
            return arrayOfNulls(size)
        }
    }
}
