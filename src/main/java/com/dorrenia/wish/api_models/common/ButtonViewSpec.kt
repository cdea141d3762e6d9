/*
 * Holds optional pressed and disabled background colors for a button, read from JSON by
 * kotlinx.serialization and passed between Android components as a Parcelable. writeToParcel and
 * Creator form a pair that must keep the same field order.
 */
package com.dorrenia.wish.api_models.common

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ButtonViewSpec(
        @SerialName("pressed_background_color")
        val pressedBackgroundColor: String? = null,
        @SerialName("disabled_background_color")
        val disabledBackgroundColor: String? = null
) : TextSpec() {
    /**
     * Writes only these two colors, pressed first, and Creator reads them back in that order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(pressedBackgroundColor)
        dest.writeString(disabledBackgroundColor)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ButtonViewSpec> = Creator()
    }

    class Creator : Parcelable.Creator<ButtonViewSpec> {
        /**
         * Reads in write order; a color written as null reads back as null.
         */
        override fun createFromParcel(parcel: Parcel): ButtonViewSpec {
            return ButtonViewSpec(
                    pressedBackgroundColor = parcel.readString(),
                    disabledBackgroundColor = parcel.readString()
            )
        }

        /**
         * Slots start null.
         */
        override fun newArray(size: Int): Array<ButtonViewSpec?> {
            return arrayOfNulls(size)
        }
    }
}
