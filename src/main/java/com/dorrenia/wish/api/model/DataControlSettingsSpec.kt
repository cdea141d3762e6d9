/*
 * Holds a list of data control settings and an optional disclaimer text spec, and turns them into
 * a Parcel and back. writeToParcel writes the list size, then each setting through its own
 * writeToParcel, then the disclaimer. Creator reads the same fields in the same order, so the two
 * methods must change together.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class DataControlSettingsSpec(
    val settings: List<DataControlSetting>,
    val disclaimerTextSpec: WishTextViewSpec?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(settings.size)
        settings.forEach { it.writeToParcel(dest, flags) }
        dest.writeParcelable(disclaimerTextSpec, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DataControlSettingsSpec> = Creator()
    }

    class Creator : Parcelable.Creator<DataControlSettingsSpec> {
        override fun createFromParcel(parcel: Parcel) = DataControlSettingsSpec(
            ArrayList<DataControlSetting>().apply {
                // Reads the count written first, then that many settings. A count of 0 gives an
                // empty list.
                repeat((parcel.readInt())) {
                    add(DataControlSetting.CREATOR.createFromParcel(parcel))
                }
            },
            parcel.readParcelable(DataControlSettingsSpec::class.java.classLoader)
        )

        override fun newArray(size: Int) = arrayOfNulls<DataControlSettingsSpec?>(size)
    }
}
