/*
 * Describes two variants of a dialog shown after adding to cart, as a sealed hierarchy that can
 * travel through an Android Parcel. Each variant's writeToParcel writes its fields in a fixed
 * order, and its CREATOR reads them back in exactly that order, so the two must always be edited
 * together. The first variant carries plain strings and an optional text spec, while the second
 * carries three required text specs.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The base constructor takes model before label, but both subclasses list label before model and
 * pass them back in the base's order.
 */
sealed class AddToCartDialogSpec(open val model: String, open val label: String) : Parcelable {

    data class AddToCartUpsellSpec(
            val addToCartString: String,
            val viewCartString: String,
            val titleString: String,
            val freeFlatRateShippingTextSpec: WishTextViewSpec? = null,
            override val label: String,
            override val model: String) : AddToCartDialogSpec(model, label) {

        /**
         * Returns 0 because no field holds a file descriptor.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(addToCartString)
                writeString(viewCartString)
                writeString(titleString)
                // This may write null, which readParcelable returns as null on the way back,
                // matching the nullable field.
                writeParcelable(freeFlatRateShippingTextSpec, flags)
                writeString(label)
                writeString(model)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AddToCartUpsellSpec> = object : Parcelable.Creator<AddToCartUpsellSpec> {
                // Reads run in the same order as writeToParcel; a string that comes back null
                // throws at !!.
                override fun createFromParcel(parcel: Parcel) = with(parcel) {
                    AddToCartUpsellSpec(
                            readString()!!,
                            readString()!!,
                            readString()!!,
                            readParcelable(AddToCartUpsellSpec::class.java.classLoader),
                            readString()!!,
                            readString()!!
                    )
                }

                override fun newArray(size: Int): Array<AddToCartUpsellSpec?> = arrayOfNulls(size)
            }
        }
    }

    data class AddToCartUpsellSpecV2(
            val addToCartTextSpec: WishTextViewSpec,
            val viewCartTextSpec: WishTextViewSpec,
            val titleTextSpec: WishTextViewSpec,
            override val label: String,
            override val model: String) : AddToCartDialogSpec(model, label) {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeParcelable(addToCartTextSpec, flags)
                writeParcelable(viewCartTextSpec, flags)
                writeParcelable(titleTextSpec, flags)
                writeString(label)
                writeString(model)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AddToCartUpsellSpecV2> = object : Parcelable.Creator<AddToCartUpsellSpecV2> {
                // Reads the three specs first, then label and model, in the same order
                // writeToParcel wrote them.
                override fun createFromParcel(parcel: Parcel) = with(parcel) {
                    AddToCartUpsellSpecV2(
                            readParcelable(AddToCartUpsellSpecV2::class.java.classLoader)!!,
                            readParcelable(AddToCartUpsellSpecV2::class.java.classLoader)!!,
                            readParcelable(AddToCartUpsellSpecV2::class.java.classLoader)!!,
                            readString()!!,
                            readString()!!
                    )
                }

                override fun newArray(size: Int): Array<AddToCartUpsellSpecV2?> = arrayOfNulls(size)
            }
        }
    }

    companion object {
        /**
         * Being const, it is inlined at each use site as
         * AddToCartDialogSpec.DEFAULT_MAX_SHOW_COUNT.
         */
        const val DEFAULT_MAX_SHOW_COUNT = 99
    }
}
