/*
 * Carries a text spec, an impression event id and a learn-more link, and writes and rebuilds them
 * through a Parcel in one field order.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class PaypalOnsiteMessage(
    val textSpec: WishTextViewSpec,
    val impressionEventId: Int,
    val learnMoreUrl: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeParcelable stores the spec's class name before its contents, so the reader needs a
        // class loader that can find WishTextViewSpec.
        dest.writeParcelable(textSpec, flags)
        dest.writeInt(impressionEventId)
        dest.writeString(learnMoreUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaypalOnsiteMessage> = object : Parcelable.Creator<PaypalOnsiteMessage> {
            override fun createFromParcel(parcel: Parcel): PaypalOnsiteMessage {
                return PaypalOnsiteMessage(
                    parcel.readParcelable<Parcelable>(PaypalOnsiteMessage::class.java.classLoader) as WishTextViewSpec,
                    parcel.readInt(),
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<PaypalOnsiteMessage?> {
                return arrayOfNulls(size)
            }
        }
    }
}
