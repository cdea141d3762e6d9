/*
 * Holds one tab of a tabbed item row: its title, tab id, product tiles, action texts, tracking ids
 * and log map. It can be flattened into an Android Parcel and rebuilt from one. writeToParcel and
 * the private Parcel constructor must visit the fields in the same order. Each nullable list, Int
 * and map is preceded by a 0/1 presence flag, and the list and map also get a size. CREATOR hands
 * the constructor to Android for rebuilding.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable
import app.carousel.spec.ProductTileV22

data class TabbedItemRowTabSpec(
    val title: WishTextViewSpec?,
    val tabId: String,
    var productTiles: List<ProductTileV22>?,
    val actionText: WishTextViewSpec?,
    val actionTileSpec: WishTextViewSpec?,
    val impressionId: Int?,
    val clickId: Int?,
    val logInfo: Map<String, String>?
) : Parcelable {
    private constructor(parcel: Parcel) : this(
        parcel.readParcelable(TabbedItemRowTabSpec::class.java.classLoader),
        parcel.readString()!!,
        if (parcel.readInt() != 0) {
            val size = parcel.readInt()
            (arrayListOf<ProductTileV22>()).apply {
                for (i in 0 until size) {
                    add(ProductTileV22.CREATOR.createFromParcel(parcel))
                }
            }
        } else {
            null
        },
        parcel.readParcelable(TabbedItemRowTabSpec::class.java.classLoader),
        parcel.readParcelable(TabbedItemRowTabSpec::class.java.classLoader),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else (0 until parcel.readInt()).associate {
            // Each entry is written as key, then value
            val key = parcel.readString()!!
            val value = parcel.readString()!!
            key to value
        }
    ) {}

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(title, flags)
        parcel.writeString(tabId)
        if (productTiles == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // productTiles is a var, so Kotlin cannot smart-cast it after the null check, and each
            // use needs !!.
            parcel.writeInt(productTiles!!.size)
            for (productTile in productTiles!!) {
                productTile.writeToParcel(parcel, flags)
            }
        }
        parcel.writeParcelable(actionText, flags)
        parcel.writeParcelable(actionTileSpec, flags)
        if (impressionId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(impressionId)
        }
        if (clickId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(clickId)
        }
        if (logInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count goes first so the reader knows how many key/value string pairs to read
            // back.
            parcel.writeInt(logInfo.size)
            for ((key, value) in logInfo) {
                parcel.writeString(key)
                parcel.writeString(value)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<TabbedItemRowTabSpec> {
        override fun createFromParcel(parcel: Parcel): TabbedItemRowTabSpec {
            return TabbedItemRowTabSpec(parcel)
        }

        override fun newArray(size: Int): Array<TabbedItemRowTabSpec?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TabbedItemRowTabSpec> = Creator()
    }
}
