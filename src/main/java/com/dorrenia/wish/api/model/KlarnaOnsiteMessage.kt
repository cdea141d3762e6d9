/*
 * Describes one onsite messaging placement: client and placement keys, locale, purchase amount, an
 * impression event id, and SDK settings kept as strings. writeToParcel and createFromParcel move
 * all eight fields in declared order. The three helper methods turn the stored strings into the
 * SDK's environment, region and theme enums when a caller asks for them.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable
import com.selviren.mobile.sdk.api.KlarnaEnvironment
import com.selviren.mobile.sdk.api.KlarnaRegion
import com.selviren.mobile.sdk.api.KlarnaTheme

/**
 * Model class of a Klarna onsite messaging component
 */
data class KlarnaOnsiteMessage(
    val clientId: String,
    val placementKey: String,
    val locale: String,
    val purchaseAmount: Long,
    val environment: String = "PLAYGROUND",
    val region: String = "NA",
    val theme: String = "LIGHT",
    val impressionEventId: Int
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(clientId)
        dest.writeString(placementKey)
        dest.writeString(locale)
        dest.writeLong(purchaseAmount)
        // The settings are parcelled as plain strings, so any value, even one that matches no enum
        // constant, survives the round trip unchanged.
        dest.writeString(environment)
        dest.writeString(region)
        dest.writeString(theme)
        dest.writeInt(impressionEventId)
    }

    /**
     * valueOf needs the exact, case-sensitive constant name and throws IllegalArgumentException
     * when none matches. The string is therefore checked only here, not when it is built or
     * parcelled; the same holds for region and theme below.
     */
    fun klarnaEnvironment(): KlarnaEnvironment = KlarnaEnvironment.valueOf(environment)

    fun klarnaRegion(): KlarnaRegion = KlarnaRegion.valueOf(region)

    fun klarnaTheme(): KlarnaTheme = KlarnaTheme.valueOf(theme)

    companion object CREATOR : Parcelable.Creator<KlarnaOnsiteMessage> {
        override fun createFromParcel(parcel: Parcel): KlarnaOnsiteMessage {
            // Constructor defaults play no part here; every field, including environment, region
            // and theme, is read by position in the same order writeToParcel wrote it.
            return KlarnaOnsiteMessage(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<KlarnaOnsiteMessage?> {
            return arrayOfNulls(size)
        }
    }
}
