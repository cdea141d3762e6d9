/*
 * Parcels a button view spec together with a RedirectAction and an optional click event, and
 * writeToParcel and CREATOR must keep the same field order.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class ButtonSpec(
    val button: WishButtonViewSpec,
    val action: RedirectAction,
    val clickEvent: Int? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(button, flags)
        // The action travels as its constant name, so valueOf on read throws if the name matches
        // no RedirectAction constant.
        dest.writeString(action.name)
        // A 1/0 presence flag comes before the event, so null costs one int and an event of 0 is
        // still told apart from an absent one.
        dest.writeInt(clickEvent?.let { 1 } ?: 0)
        clickEvent?.let { dest.writeInt(it) }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ButtonSpec> {
            override fun createFromParcel(parcel: Parcel): ButtonSpec {
                return ButtonSpec(
                    button = parcel.readParcelable<WishButtonViewSpec>(ButtonSpec::class.java.classLoader)!!,
                    action = RedirectAction.valueOf(parcel.readString()!!),
                    clickEvent = if (parcel.readInt() != 0) parcel.readInt() else null
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<ButtonSpec>(size)
        }
    }
}
