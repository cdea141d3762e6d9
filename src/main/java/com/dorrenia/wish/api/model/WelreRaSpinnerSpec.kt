/*
 * Holds three durations in milliseconds and a tile offset for a spinner, and parcels them as three
 * longs followed by an int.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class WelreRaSpinnerSpec(
    val displayDurationMs: Long,
    val rotationDurationMs: Long,
    val translationDurationMs: Long,
    val tileOffset: Int
) : Parcelable {

    override fun describeContents() = 0

    /**
     * The order and width here must match createFromParcel exactly. Because all three durations
     * are Longs, swapping two of these writes would not fail; it would silently exchange their
     * values.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(displayDurationMs)
        dest.writeLong(rotationDurationMs)
        dest.writeLong(translationDurationMs)
        dest.writeInt(tileOffset)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<WelreRaSpinnerSpec> = object : Parcelable.Creator<WelreRaSpinnerSpec> {
            override fun createFromParcel(source: Parcel): WelreRaSpinnerSpec {
                return WelreRaSpinnerSpec(
                    displayDurationMs = source.readLong(),
                    rotationDurationMs = source.readLong(),
                    translationDurationMs = source.readLong(),
                    tileOffset = source.readInt()
                )
            }

            override fun newArray(size: Int): Array<WelreRaSpinnerSpec?> {
                return arrayOfNulls(size)
            }
        }
    }
}
