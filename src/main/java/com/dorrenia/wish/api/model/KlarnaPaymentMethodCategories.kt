/*
 * Holds an identifier, a name and a nested KlarnaAssetUrls, and writes them to a Parcel. It is
 * also read back from a Parcel as part of a KlarnaSessionSpec.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class KlarnaPaymentMethodCategories(
    val identifier: String,
    val name: String,
    val assetUrls: KlarnaAssetUrls
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(identifier)
        dest.writeString(name)
        // The asset URLs are written inline with no type marker. createFromParcel must therefore
        // read them through KlarnaAssetUrls.CREATOR at exactly this position, after the two
        // strings.
        assetUrls.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<KlarnaPaymentMethodCategories> {
        override fun createFromParcel(parcel: Parcel): KlarnaPaymentMethodCategories {
            return KlarnaPaymentMethodCategories(
                parcel.readString()!!,
                parcel.readString()!!,
                KlarnaAssetUrls.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<KlarnaPaymentMethodCategories?> {
            return arrayOfNulls(size)
        }
    }
}
