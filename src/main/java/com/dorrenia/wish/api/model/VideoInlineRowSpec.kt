/*
 * Carries the data for one inline row of videos and products and flattens it to and from an
 * Android Parcel. writeToParcel emits the fields in a fixed order, and createFromParcel in the
 * CREATOR reads them back in exactly that order, so the two must change together. The nullable
 * maps and the category are each preceded by an int flag, 0 for null and 1 for present. Each map
 * also carries its entry count. Map order survives the round trip because entries are read into a
 * LinkedHashMap.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable
import app.carousel.spec.ProductTileV22
import java.util.LinkedHashMap

data class VideoInlineRowSpec(
    val orderedProductList : List<String> = listOf(),
    val videoMap : Map<String, WishProductVideoInfo>?,
    val source: String?,
    val title : WishTextViewSpec?,
    val linkText : WishTextViewSpec?,
    val productMap : Map<String, ProductTileV22>?,
    val category : CategoryTitle?
    ) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoInlineRowSpec> = object : Parcelable.Creator<VideoInlineRowSpec>{
            override fun createFromParcel(parcel: Parcel): VideoInlineRowSpec {
                // A list written as null comes back as null here and is turned into an empty list,
                // since the property itself is non-null.
                val orderedProductList = parcel.createStringArrayList().orEmpty()
                // Flag 0 means the map was null. Otherwise the next int is the entry count, so a
                // two-entry map reads as 1, 2, then key, value, key, value.
                val videoMap = if (parcel.readInt() == 0) null else {
                    val videoMapSize = parcel.readInt()
                    LinkedHashMap<String, WishProductVideoInfo>(videoMapSize).apply {
                        repeat(videoMapSize) {
                            put(parcel.readString()!!, parcel.readParcelable<WishProductVideoInfo>(VideoInlineRowSpec::class.java.classLoader)!!)
                        }
                    }
                }

                val source = parcel.readString()
                val title: WishTextViewSpec? = parcel.readParcelable(VideoInlineRowSpec::class.java.classLoader)
                val linkText: WishTextViewSpec? = parcel.readParcelable(VideoInlineRowSpec::class.java.classLoader)
                val productMap = if (parcel.readInt() == 0) null else {
                    val productMapLength = parcel.readInt()
                    LinkedHashMap<String, ProductTileV22> (productMapLength).apply {
                        repeat(productMapLength) {
                            // Product tiles are written inline by writeToParcel without a class
                            // name, so they are rebuilt through ProductTileV22.CREATOR rather than
                            // readParcelable.
                            put(parcel.readString()!!, ProductTileV22.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
                // The test is written as != 0 and still matches the 1 that writeToParcel writes
                // for a present category.
                val category = if (parcel.readInt() != 0) CategoryTitle.CREATOR.createFromParcel(parcel) else null

                return VideoInlineRowSpec(
                    orderedProductList, videoMap, source, title, linkText,
                    productMap, category
                )
            }

            override fun newArray(size: Int): Array<VideoInlineRowSpec?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(orderedProductList)
        parcel.apply {
            if(videoMap == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(videoMap.size)
                for((id, videoInfo) in videoMap) {
                    writeString(id)
                    writeParcelable(videoInfo, flags)
                }
            }
        }
        parcel.writeString(source)
        parcel.writeParcelable(title, flags)
        parcel.writeParcelable(linkText, flags)
        parcel.apply {
            if(productMap == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(productMap.size)
                for((id, productInfo) in productMap) {
                    writeString(id)
                    productInfo.writeToParcel(this, flags)
                }
            }
        }
        parcel.apply {
            if(category == null) {
                writeInt(0)
            } else {
                writeInt(1)
                category.writeToParcel(this, flags)
            }
        }
    }
}
