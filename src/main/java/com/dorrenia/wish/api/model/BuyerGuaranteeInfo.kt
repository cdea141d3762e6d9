/*
 * Holds the image URL, texts, page items and collapsible section indexes of a buyer guarantee
 * section and its page, and moves them through an Android Parcel. writeToParcel writes six
 * strings, then a null flag, a size and the entries for each list. The nested Creator reads the
 * same values back in the same order, so any field that is added or reordered must change on both
 * sides together.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class BuyerGuaranteeInfo(
    val sectionTitleImageUrl: String?,
    val sectionTitle: String?,
    val sectionSubtitle: String?,
    val sectionBody: String?,
    val pageTitle: String?,
    val pageSubtitle: String?,
    val pageItems: List<PageItemHolder>?,
    val collapsibleSectionsToExpand: List<Int>?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sectionTitleImageUrl)
        dest.writeString(sectionTitle)
        dest.writeString(sectionSubtitle)
        dest.writeString(sectionBody)
        dest.writeString(pageTitle)
        dest.writeString(pageSubtitle)
        dest.run {
            // A 0 marks a null list, and a 1 is followed by the size and the entries. An empty
            // list is written as 1, 0 and comes back as an empty list rather than null.
            if (pageItems == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(pageItems.size)
                // Each item writes itself inline, so it must write exactly what
                // PageItemHolder.CREATOR later consumes.
                pageItems.forEach { item ->
                    item.writeToParcel(this, flags)
                }
            }
        }
        dest.run {
            if (collapsibleSectionsToExpand == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // For the list [3, 5] this writes the ints 1, 2, 3, 5.
                writeInt(collapsibleSectionsToExpand.size)
                collapsibleSectionsToExpand.forEach { item ->
                    writeInt(item)
                }
            }
        }
    }

    class Creator : Parcelable.Creator<BuyerGuaranteeInfo> {
        override fun createFromParcel(parcel: Parcel): BuyerGuaranteeInfo {
            val sectionTitleImageUrl = parcel.readString()
            val sectionTitle = parcel.readString()
            val sectionSubtitle = parcel.readString()
            val sectionBody = parcel.readString()
            val pageTitle = parcel.readString()
            val pageSubtitle = parcel.readString()
            // Reads the flag written for pageItems, then the size, then that many items, before
            // any value of the next list.
            val pageItems =
                if (parcel.readInt() == 0) null else ArrayList<PageItemHolder>().apply {
                    repeat(parcel.readInt()) {
                        this += PageItemHolder.CREATOR.createFromParcel(parcel)
                    }
                }
            val collapsibleSectionsToExpand =
                if (parcel.readInt() == 0) null else ArrayList<Int>().apply {
                    repeat(parcel.readInt()) {
                        this += parcel.readInt()
                    }
                }

            return BuyerGuaranteeInfo(
                sectionTitleImageUrl = sectionTitleImageUrl,
                sectionTitle = sectionTitle,
                sectionSubtitle = sectionSubtitle,
                sectionBody = sectionBody,
                pageTitle = pageTitle,
                pageSubtitle = pageSubtitle,
                pageItems = pageItems,
                collapsibleSectionsToExpand = collapsibleSectionsToExpand
            )
        }

        override fun newArray(size: Int): Array<BuyerGuaranteeInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<BuyerGuaranteeInfo> = Creator()
    }
}
