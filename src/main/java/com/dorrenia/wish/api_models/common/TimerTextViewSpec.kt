/*
 * Holds the destination time, a countdown flag (default true) and optional prefix text for a
 * timer, readable from JSON by kotlinx.serialization and passed through Android Parcels.
 * writeToParcel and CREATOR must keep the same field order.
 */
package com.dorrenia.wish.api_models.common

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/* Contains parameters required to format the timer*/
@Serializable
class TimerTextViewSpec(
    @SerialName("dest_time")
    val destTime: String,
    @SerialName("show_countdown")
    val showCountdown: Boolean = true,
    @SerialName("pre_text")
    val preText: String? = null,
) : TextSpec() {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TimerTextViewSpec> = object : Parcelable.Creator<TimerTextViewSpec> {
            // Reads fields in the order writeToParcel writes them; destTime uses !!, so a null
            // string there throws NullPointerException.
            override fun createFromParcel(parcel: Parcel): TimerTextViewSpec {
                return TimerTextViewSpec(
                    destTime = parcel.readString()!!,
                    showCountdown = parcel.readInt() != 0,
                    preText = parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<TimerTextViewSpec?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(destTime)
        // Stored as 1 or 0; any nonzero int reads back as true.
        dest.writeInt(if (showCountdown) 1 else 0)
        // preText may be null, and readString returns that null back.
        dest.writeString(preText)
    }
}
