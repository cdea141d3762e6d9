/*
 * Holds an add-to-cart offer whose expiry arrives as an ISO string and is parsed into a Date only
 * on first use, which isExpired then compares with the current time. The three strings are the
 * only state sent through a Parcel. CREATOR reads them back in the same order writeToParcel wrote
 * them.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable
import app.device.TimeParts
import crashreporting.CrashReporter
import java.text.ParseException
import java.util.Date

data class WishAddToCartOffer(
    val expiryIso: String,
    val id: String,
    val title: String,
) : Parcelable {

    // Falls back to the current time when the ISO string cannot be parsed
    val expiry: Date by lazy {
        // A null result from parseIsoDate also falls back to now. Because the value is lazy, that
        // fallback Date is fixed at first access, so isExpired turns true right after it.
        try {
            TimeParts.parseIsoDate(expiryIso) ?: Date()
        } catch (e: ParseException) {
            CrashReporter.recordException(e)
            Date()
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    val isExpired: Boolean
        get() = expiry.before(Date())

    /**
     * Only the three strings are written, so a rebuilt copy parses expiry again on its own first
     * access.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(expiryIso)
            writeString(id)
            writeString(title)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WishAddToCartOffer> =
            object : Parcelable.Creator<WishAddToCartOffer> {
                override fun createFromParcel(parcel: Parcel): WishAddToCartOffer {
                    // The non-null assertions hold for data written by writeToParcel, since all
                    // three fields are non-null Strings.
                    return WishAddToCartOffer(
                        expiryIso = parcel.readString()!!,
                        id = parcel.readString()!!,
                        title = parcel.readString()!!,
                    )
                }

                override fun newArray(size: Int): Array<WishAddToCartOffer?> {
                    return arrayOfNulls(size)
                }

            }

    }
}
