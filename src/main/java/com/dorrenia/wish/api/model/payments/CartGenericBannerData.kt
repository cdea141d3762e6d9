/*
 * Holds one banner's id, two text specs, an icon URL, an optional impression id, an optional
 * TelviDorSpec and a close-button flag, and moves them through an Android Parcel. The Parcel
 * constructor must read the fields in exactly the order writeToParcel writes them, and CREATOR
 * sends all unparceling through that constructor.
 */
package com.dorrenia.wish.api.model.payments

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import com.dorrenia.wish.api.model.TelviDorSpec
import com.dorrenia.wish.api.model.WishTextViewSpec

data class CartGenericBannerData(
    val bannerId: String,
    val titleSpec: WishTextViewSpec,
    val subtitleSpec: WishTextViewSpec,
    val iconImageUrl: String,
    val impressionEventId: Int?,
    val telviDorSpec: TelviDorSpec?,
    val showCloseButton: Boolean = true

) : Parcelable {

    /**
     * Each readString()!! or readParcelable()!! throws if the parcel holds null there, so any
     * writer must supply every non-null field.
     */
    constructor(pp: Parcel) : this(
        bannerId = pp.readString()!!,
        titleSpec = pp.readParcelable<WishTextViewSpec>(CartGenericBannerData::class.java.classLoader)!!,
        subtitleSpec = pp.readParcelable<WishTextViewSpec>(CartGenericBannerData::class.java.classLoader)!!,
        iconImageUrl = pp.readString()!!,
        impressionEventId = if (pp.readInt() == 0) null else pp.readInt(),
        telviDorSpec = if (pp.readInt() != 0) TelviDorSpec.CREATOR.createFromParcel(pp) else null,
        showCloseButton = pp.readInt() != 0,
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(pc: Parcel, flags: Int) {
        pc.writeString(bannerId)
        pc.writeParcelable(titleSpec, flags)
        pc.writeParcelable(subtitleSpec, flags)
        pc.writeString(iconImageUrl)
        // The nullable Int is framed by a presence flag: 42 writes 1 then 42, while null writes
        // only 0, matching the constructor's one or two reads.
        when (impressionEventId) {
            null -> pc.writeInt(0)
            else -> {
                pc.writeInt(1)
                pc.writeInt(impressionEventId)
            }
        }
        when (telviDorSpec) {
            null -> pc.writeInt(0)
            else -> {
                pc.writeInt(1)
                // Written inline without a class name, so the reader must call
                // TelviDorSpec.CREATOR directly rather than readParcelable.
                telviDorSpec.writeToParcel(pc, flags)
            }
        }
        pc.writeInt(if (showCloseButton) 1 else 0)
    }

    companion object CREATOR : Creator<CartGenericBannerData> {
        override fun createFromParcel(pp: Parcel): CartGenericBannerData = CartGenericBannerData(pp)
        override fun newArray(size: Int): Array<CartGenericBannerData?> = arrayOfNulls(size)
    }
}
