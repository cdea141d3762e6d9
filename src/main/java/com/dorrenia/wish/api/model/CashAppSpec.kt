/*
 * Bundles a required Afterpay configuration with an optional Cash App session and an optional
 * banner for Parcel transfer. The configuration is written first with no presence flag because its
 * type is non-null. Each optional part is preceded by an int, 0 for null and 1 when its fields
 * follow, and the constructor reads them in this same order.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class CashAppSpec(
    val afterpayConfigurationSpec: AfterpayConfigurationSpec,
    val cashAppSessionSpec: AfterpaySessionSpec? = null,
    val bannerSpec: BannerSpecCashApp? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(
        AfterpayConfigurationSpec.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else AfterpaySessionSpec.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else BannerSpecCashApp.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        afterpayConfigurationSpec.writeToParcel(parcel, flags)
        // The constructor reads this flag before deciding whether to build the session, so the
        // flag must precede the object's fields.
        if (cashAppSessionSpec == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            cashAppSessionSpec.writeToParcel(parcel, flags)
        }
        if (bannerSpec == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            bannerSpec.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CashAppSpec> {
        override fun createFromParcel(parcel: Parcel): CashAppSpec {
            return CashAppSpec(parcel)
        }

        override fun newArray(size: Int): Array<CashAppSpec?> {
            return arrayOfNulls(size)
        }
    }
}
