/*
 * Holds a title, subtitle and expiry string for a limited-time referral offer, parses the expiry
 * into a Date, and exports the same three values to JSON or a Parcel.
 */
package com.dorrenia.wish.api.model

import app.device.TimeParts
import crashreporting.CrashReporter

import android.os.Parcel
import android.os.Parcelable

import java.text.ParseException
import java.util.Date

import org.json.JSONObject

data class LimitedTimeReferralSpec(
    val title: String = "",
    val subtitle: String = "",
    val expiry: String
) : Parcelable {

    /**
     * Returns the parsed expiry. When parseDate returns null or throws ParseException, the failure
     * is reported to CrashReporter and the current time is returned instead, so callers always get
     * a Date.
     */
    fun expiryDate(): Date {
        var date: Date
        try {
            date = TimeParts.parseDate(expiry) ?: throw ParseException(expiry, 0)
        } catch (ex: ParseException) {
            CrashReporter.recordException(
                Exception(
                    "Could not parse expiry date for limited time referral bonus. Falling back to current " +
                        "date, instead."
                )
            )
            date = Date()
        }

        return date
    }

    fun toJSONObject(): JSONObject {
        val obj = JSONObject()
        obj.put("title", title)
        obj.put("subtitle", subtitle)
        obj.put("expiry", expiry)
        return obj
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(subtitle)
        dest.writeString(expiry)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LimitedTimeReferralSpec> = object : Parcelable.Creator<LimitedTimeReferralSpec> {
            // Reads the strings in write order; the non-null asserts hold because writeToParcel
            // only writes these non-null properties.
            override fun createFromParcel(parcel: Parcel) = LimitedTimeReferralSpec(
                    title = parcel.readString()!!,
                    subtitle = parcel.readString()!!,
                    expiry = parcel.readString()!!
            )
            override fun newArray(size: Int) = arrayOfNulls<LimitedTimeReferralSpec>(size)
        }
    }
}
