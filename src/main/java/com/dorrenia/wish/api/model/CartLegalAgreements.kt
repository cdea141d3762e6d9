/*
 * Wraps an optional map of cart terms-policy specs keyed by property name and writes it to a
 * Parcel as a presence flag, an entry count, then key and spec pairs; the creator reads that same
 * layout back.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class CartLegalAgreements(
    val messageMap: Map<String, CartTermsPolicySpec>?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        if (messageMap != null) {
            writeInt(1)
            writeInt(messageMap.size)
            messageMap.forEach { (property, spec) ->
                writeString(property)
                // The spec writes its own fields inline with no class tag, so the reader must call
                // CartTermsPolicySpec.CREATOR directly rather than readParcelable.
                spec.writeToParcel(dest, flags)
            }
        } else {
            writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CartLegalAgreements> {
            override fun createFromParcel(parcel: Parcel): CartLegalAgreements {
                return CartLegalAgreements(
                    messageMap = when (parcel.readInt()) {
                        0 -> null
                        else -> {
                            val size = parcel.readInt()
                            // A LinkedHashMap keeps entries in parcel order; a two-entry map is
                            // read back from the sequence 1, 2, key, spec, key, spec.
                            LinkedHashMap<String, CartTermsPolicySpec>(size).also { messageMap ->
                                repeat(size) {
                                    messageMap[parcel.readString()!!] = CartTermsPolicySpec.CREATOR.createFromParcel(parcel)
                                }
                            }
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<CartLegalAgreements?> = arrayOfNulls(size)
        }
    }
}
