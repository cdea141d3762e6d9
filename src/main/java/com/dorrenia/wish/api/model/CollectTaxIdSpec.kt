/*
 * Holds the texts and tax-id options for a tax-id prompt, tracks which options are filled in, and
 * parcels it all. updateValue changes options in place, and hasValue reads those same objects.
 * writeToParcel and Creator must keep one field order.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class CollectTaxIdSpec(
    val title: WishTextViewSpec,
    val titleDialog: WishTextViewSpec,
    val description: WishTextViewSpec,
    val buttonText: String?,
    val dialogImpressionEventId: Int = 0,
    val options: List<TaxIdSpec> = listOf()
) : Parcelable {

    /**
     * True once any option holds a non-null value; an empty options list gives false.
     */
    fun hasValue(): Boolean {
        return options.firstOrNull{ it.value != null } != null
    }

    /**
     * Sets the value on the first option whose type matches; an unknown type changes nothing.
     */
    fun updateValue(type: String, value: String) {
       options.find { it.type == type }?.apply {
           this.value = value
       }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(title, flags)
        dest.writeParcelable(titleDialog, flags)
        dest.writeParcelable(description, flags)
        dest.writeString(buttonText)
        dest.writeInt(dialogImpressionEventId)
        dest.writeInt(options.count())
        options.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    class Creator : Parcelable.Creator<CollectTaxIdSpec> {
        override fun createFromParcel(parcel: Parcel): CollectTaxIdSpec {
            // buttonText is read without an assertion because it may be null. The options are read
            // raw through TaxIdSpec.CREATOR, matching how writeToParcel stores them after their
            // count.
            return CollectTaxIdSpec(
                parcel.readParcelable<WishTextViewSpec>(CollectTaxIdSpec::class.java.classLoader)!!,
                parcel.readParcelable(CollectTaxIdSpec::class.java.classLoader)!!,
                parcel.readParcelable(CollectTaxIdSpec::class.java.classLoader)!!,
                parcel.readString(),
                parcel.readInt(),
                (1..parcel.readInt()).map {
                    TaxIdSpec.CREATOR.createFromParcel(parcel)!!
                }
            )
        }

        override fun newArray(size: Int): Array<CollectTaxIdSpec?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CollectTaxIdSpec> = Creator()
    }
}
