/*
 * Holds one row of a cart summary: title and amount text, an optional icon with its size, styling,
 * a link and nested child rows. It is sent through an Android Parcel. writeToParcel and the Parcel
 * constructor must keep the same field order, and each child row is written recursively as a full
 * record.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class CartSummaryItemSpec(
    val titleSpec: WishTextViewSpec,
    val amountSpec: WishTextViewSpec,
    val iconUrl: String? = null,
    val children: List<CartSummaryItemSpec>? = null,
    val collapsible: Boolean = false,
    val backgroundColor: String? = null,
    val showDividerAbove: Boolean = false,
    val deeplink: String? = null,
    val iconDimensionSpec: WishRectangularPropSpec? = null
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side shifts
     * every later read onto the wrong value.
     */
    constructor(parcel: Parcel) : this(
        titleSpec = parcel.readParcelable<WishTextViewSpec>(CartSummaryItemSpec::class.java.classLoader) as WishTextViewSpec,
        amountSpec = parcel.readParcelable<WishTextViewSpec>(CartSummaryItemSpec::class.java.classLoader) as WishTextViewSpec,
        iconUrl = parcel.readString(),
        children = when (parcel.readInt()) {
            0 -> null
            else -> ArrayList<CartSummaryItemSpec>().also { list ->
                repeat(parcel.readInt()) {
                    // Children are written with writeToParcel directly, without a class name, so
                    // they are read back through this CREATOR rather than readParcelable.
                    list.add(CREATOR.createFromParcel(parcel))
                }
            }
        },
        collapsible = parcel.readInt() != 0,
        backgroundColor = parcel.readString(),
        showDividerAbove = parcel.readInt() != 0,
        deeplink = parcel.readString(),
        iconDimensionSpec = when (parcel.readInt()) {
            0 -> null
            else -> WishRectangularPropSpec.CREATOR.createFromParcel(parcel)
        }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        // writeParcelable also records the class name, which is why the constructor reads these
        // with readParcelable and a class loader.
        parcel.writeParcelable(titleSpec, flags)
        parcel.writeParcelable(amountSpec, flags)
        parcel.writeString(iconUrl)
        if (children == null) {
            parcel.writeInt(0)
        } else {
            // For two children this writes 1, 2, then the first child's whole record followed by
            // the second's, their own nested lists included.
            parcel.writeInt(1)
            parcel.writeInt(children.size)
            for (child in children) {
                child.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(if (collapsible) 1 else 0)
        parcel.writeString(backgroundColor)
        parcel.writeInt(if (showDividerAbove) 1 else 0)
        parcel.writeString(deeplink)
        if (iconDimensionSpec == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            iconDimensionSpec.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<CartSummaryItemSpec> {
        override fun createFromParcel(parcel: Parcel): CartSummaryItemSpec {
            return CartSummaryItemSpec(parcel)
        }

        override fun newArray(size: Int): Array<CartSummaryItemSpec?> {
            return arrayOfNulls(size)
        }
    }
}
