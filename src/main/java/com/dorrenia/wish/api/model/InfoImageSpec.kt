/*
 * Describes an image with optional title and subtitle text, layout percentages, gravity, a
 * deeplink and event ids, and moves it across Android Parcels. writeToParcel writes the fields in
 * a fixed order, and Creator.createFromParcel reads them back in that exact order. Nullable
 * numbers are stored as an int flag followed by the value only when the value is present, because
 * the primitive Parcel writers cannot hold null.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class InfoImageSpec(
    val title: WishTextViewSpec? = null,
    val subtitle: WishTextViewSpec? = null,
    val imageUrl: String? = null,
    val impressionEvent: Int?,
    val textStartConstraintPercent: Double?,
    val textEndConstraintPercent: Double?,
    val textContainerGravity: String?,
    val deeplink: String?,
    val clickEventId: Int?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(title, flags)
        writeParcelable(subtitle, flags)
        writeString(imageUrl)
        // A null value writes only a 0 flag. A value of 42 writes 1 and then 42. The reader relies
        // on this to decide whether a value follows.
        when (impressionEvent) {
            null -> writeInt(0)

            else -> {
                writeInt(1)
                writeInt(impressionEvent)
            }
        }
        when (textStartConstraintPercent) {
            null -> writeInt(0)

            else -> {
                writeInt(1)
                writeDouble(textStartConstraintPercent)
            }
        }
        when (textEndConstraintPercent) {
            null -> writeInt(0)

            else -> {
                writeInt(1)
                writeDouble(textEndConstraintPercent)
            }
        }
        // Strings need no flag, because writeString and readString carry null themselves.
        writeString(textContainerGravity)
        writeString(deeplink)
        when (clickEventId) {
            null -> writeInt(0)

            else -> {
                writeInt(1)
                writeInt(clickEventId)
            }
        }
    }

    class Creator : Parcelable.Creator<InfoImageSpec> {
        /**
         * Each read must mirror writeToParcel step for step. Skipping or reordering one flag
         * shifts every later field.
         */
        override fun createFromParcel(parcel: Parcel): InfoImageSpec {
            return InfoImageSpec(
                title = parcel.readParcelable(
                    InfoImageSpec::class.java.classLoader
                ),
                subtitle = parcel.readParcelable(
                    InfoImageSpec::class.java.classLoader
                ),
                imageUrl = parcel.readString(),
                impressionEvent = when (parcel.readInt()) {
                    // Any nonzero flag means a value follows. Only 0 stands for null.
                    0 -> null
                    else -> parcel.readInt()
                },
                textStartConstraintPercent = when (parcel.readInt()) {
                    0 -> null
                    else -> parcel.readDouble()
                },
                textEndConstraintPercent = when (parcel.readInt()) {
                    0 -> null
                    else -> parcel.readDouble()
                },
                textContainerGravity = parcel.readString(),
                deeplink = parcel.readString(),
                clickEventId = when (parcel.readInt()) {
                    0 -> null
                    else -> parcel.readInt()
                }
            )
        }

        override fun newArray(size: Int): Array<InfoImageSpec?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @field:JvmField
        val CREATOR: Parcelable.Creator<InfoImageSpec> = Creator()
    }
}
