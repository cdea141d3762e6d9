/*
 * A parcelable description of a progress bar with a title: an optional status text, an optional
 * countdown timer, the timer's expiry unit, how far the bar is filled, its colours, its corner
 * radius and an optional deeplink. The secondary constructor reads each field back in the same
 * order that writeToParcel writes it, and CREATOR passes the parcel to that constructor.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable
import app.device.TimeParts

data class TitledProgressViewSpec(
    var statusTextSpec: WishTextViewSpec?,
    var countdownTimerSpec: WishTimerTextViewSpec?,
    val expiryTimeUnit: TimeParts.Unit = TimeParts.Unit.SECOND,
    var claimedProgress: Double = 0.0,
    val backgroundColor: String,
    val progressColor: String,
    val cornerRadius: Int = 0,
    val deeplink: String?
) : Parcelable {
    /**
     * Reads must follow the order in writeToParcel exactly, because Parcel has no field names.
     * Moving or adding a write without the matching read shifts every later value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable<WishTextViewSpec>(TitledProgressViewSpec::class.java.classLoader),
        parcel.readParcelable<WishTimerTextViewSpec>(TitledProgressViewSpec::class.java.classLoader),
        TimeParts.Unit.valueOf(parcel.readString()!!),
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(statusTextSpec, flags)
        parcel.writeParcelable(countdownTimerSpec, flags)
        // The unit is stored by its constant name, and valueOf turns it back into the constant. If
        // the name does not match any constant when read, valueOf throws.
        parcel.writeString(expiryTimeUnit.name)
        parcel.writeDouble(claimedProgress)
        parcel.writeString(backgroundColor)
        parcel.writeString(progressColor)
        parcel.writeInt(cornerRadius)
        parcel.writeString(deeplink)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this CREATOR to rebuild the object, through the parcel constructor, when it
     * comes out of a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<TitledProgressViewSpec> {
        override fun createFromParcel(parcel: Parcel): TitledProgressViewSpec {
            return TitledProgressViewSpec(parcel)
        }

        override fun newArray(size: Int): Array<TitledProgressViewSpec?> {
            return arrayOfNulls(size)
        }
    }

}
