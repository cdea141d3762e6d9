/*
 * Carries an expiry date and the texts for a claimed cart-abandon offer's banner and expiry modal,
 * and moves them through an Android Parcel. copyWithCustomFields replaces only the expiry, taking
 * it from a JSON object.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable
import app.device.TimeParts
import org.json.JSONObject
import java.util.Date

data class CartAbandonOfferClaimedTimerSpec(
    private val _expiry: Date?,
    val bannerText: String,
    val expireModalTitle: String,
    val expireModalButton: String,
) : Parcelable {
    // Throws only when read while no expiry has been set.
    val expiry: Date
        get() = _expiry ?: throw IllegalStateException("Required value was null.")

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The Date is written as a Serializable, so a null expiry survives the trip, and
        // createFromParcel reads it back before the three strings.
        dest.writeSerializable(_expiry)
        dest.writeString(bannerText)
        dest.writeString(expireModalTitle)
        dest.writeString(expireModalButton)
    }

    fun copyWithCustomFields(jsonObject: JSONObject): CartAbandonOfferClaimedTimerSpec {
        return copy(
            _expiry = "expiry".let {
                // org.json's getString throws JSONException when "expiry" is absent, so the JSON
                // object must contain that key.
                jsonObject.getString(it)?.let { value ->
                    TimeParts.parseDate(value)
                }
            },
        )
    }

    class Creator : Parcelable.Creator<CartAbandonOfferClaimedTimerSpec> {
        override fun createFromParcel(parcel: Parcel): CartAbandonOfferClaimedTimerSpec {
            // The three strings are non-null fields, so the !! reads rely on writeToParcel having
            // written real strings in this order.
            return CartAbandonOfferClaimedTimerSpec(
                    _expiry = parcel.readSerializable() as Date?,
                    bannerText = parcel.readString()!!,
                    expireModalTitle = parcel.readString()!!,
                    expireModalButton  = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CartAbandonOfferClaimedTimerSpec?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        const val TIME_PLACEHOLDER = "<>"

        @JvmField val CREATOR: Parcelable.Creator<CartAbandonOfferClaimedTimerSpec> = Creator()
    }
}
