/*
 * Describes a title text spec with a button label, a deeplink, an auto-open flag and impression
 * and click event ids, parcelled in that order. The Parcel constructor mirrors writeToParcel field
 * by field.
 */
package com.dorrenia.wish.api_models.ppcx.orderconfirmed

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api.model.WishTextViewSpec

data class OrderConfirmedTextWithButtonSpec(
    val title: WishTextViewSpec,
    val buttonText: String,
    val deeplink: String,
    val autoOpen: Boolean = false,
    val impressionEventId: Int,
    val clickEventId: Int,
) : Parcelable {
    /**
     * The default of false for autoOpen only applies to direct construction; the parcel always
     * supplies the value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable<WishTextViewSpec>(OrderConfirmedTextWithButtonSpec::class.java.classLoader)!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readInt(),
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(title, flags)
        dest.writeString(buttonText)
        dest.writeString(deeplink)
        // Parcel has no boolean write here, so the flag is stored as 1 or 0.
        dest.writeInt(if (autoOpen) 1 else 0)
        dest.writeInt(impressionEventId)
        dest.writeInt(clickEventId)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OrderConfirmedTextWithButtonSpec> {
            override fun createFromParcel(parcel: Parcel) =
                OrderConfirmedTextWithButtonSpec(parcel)

            override fun newArray(size: Int) =
                arrayOfNulls<OrderConfirmedTextWithButtonSpec>(size)
        }
    }
}
