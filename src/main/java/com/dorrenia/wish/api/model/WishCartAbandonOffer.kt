/*
 * Describes a cart-abandonment offer and moves it through Android Parcels. The offer holds button
 * text, a message, an optional styled message spec, an offer id, a title and two event ids. The
 * Creator rebuilds the offer by reading the seven fields in exactly the order writeToParcel writes
 * them.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class WishCartAbandonOffer(
    val buttonText: String,
    val message: String?,
    val messageTextSpec: WishTextViewSpec?,
    val offerId: String,
    val title: String,
    val impressionEventId: Int = 0,
    val claimEventId: Int = 0,
) : Parcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<WishCartAbandonOffer> = Creator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(buttonText)
        dest.writeString(message)
        dest.writeParcelable(messageTextSpec, flags)
        dest.writeString(offerId)
        dest.writeString(title)
        dest.writeInt(impressionEventId)
        dest.writeInt(claimEventId)
    }

    class Creator : Parcelable.Creator<WishCartAbandonOffer> {
        override fun createFromParcel(parcel: Parcel): WishCartAbandonOffer {
            // buttonText, offerId and title are read with !!, so a parcel that holds null in any
            // of those positions makes this call throw a NullPointerException.
            return WishCartAbandonOffer(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readParcelable(WishCartAbandonOffer::class.java.classLoader),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<WishCartAbandonOffer?> = arrayOfNulls(size)
    }
}
