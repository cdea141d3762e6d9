/*
 * Carries cart terms or policy text, an optional popup text, two style flags and a display
 * position, and moves them through a Parcel in one fixed order.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class CartTermsPolicySpec(
    val textSpec: WishTextViewSpec,
    val popupSpec: WishTextViewSpec? = null,
    val resetStyle: Boolean = false,
    val forceShow: Boolean = false,
    val position: Position,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        textSpec = parcel.readParcelable<WishTextViewSpec>(CartTermsPolicySpec::class.java.classLoader) as WishTextViewSpec,
        popupSpec = parcel.readParcelable(CartTermsPolicySpec::class.java.classLoader),
        resetStyle = parcel.readInt() != 0,
        forceShow = parcel.readInt() != 0,
        position = Position.valueOf(parcel.readString()!!),
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        parcel.writeParcelable(textSpec, flags)
        parcel.writeParcelable(popupSpec, flags)
        parcel.writeInt(if (resetStyle) 1 else 0)
        parcel.writeInt(if (forceShow) 1 else 0)
        parcel.writeString(position.name)
    }

    companion object CREATOR : Parcelable.Creator<CartTermsPolicySpec> {
        override fun createFromParcel(parcel: Parcel): CartTermsPolicySpec {
            return CartTermsPolicySpec(parcel)
        }

        override fun newArray(size: Int): Array<CartTermsPolicySpec?> {
            return arrayOfNulls(size)
        }
    }
}
