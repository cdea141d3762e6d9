/*
 * Holds a policy summary section's title, three event ids and an optional list of banner specs,
 * and moves them across Android Parcels. The layout is the title, then the three ints, then a
 * presence flag, a size and each banner. This differs from LanviBexSectionSpec, so the two classes
 * cannot read each other's parcels. The reader and the writer must keep the same field order.
 */
package com.dorrenia.wish.api_models.ppcx.lanvibex

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api.model.IconedBannerSpec

data class PolicySummarySection(
    val title: String,
    val sectionImpressionEvent: Int = PROPERTY_DEFAULT,
    val policy_impression_event: Int = PROPERTY_DEFAULT,
    val subtitleClickEvent: Int = PROPERTY_DEFAULT,
    val policySummaryItems: List<IconedBannerSpec>? = null
) : Parcelable {
    companion object {
        /**
         * Default -1 marks an event id that was not supplied.
         */
        private const val PROPERTY_DEFAULT = -1

        @JvmField
        val CREATOR = object : Parcelable.Creator<PolicySummarySection> {
            override fun createFromParcel(parcel: Parcel) = PolicySummarySection(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else {
                    ArrayList<IconedBannerSpec>().apply {
                        for (i in 0 until parcel.readInt()) {
                            add(IconedBannerSpec.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
            )

            override fun newArray(size: Int): Array<PolicySummarySection?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(title)
            writeInt(sectionImpressionEvent)
            // The write order matches the reader's second constructor argument,
            // policy_impression_event.
            writeInt(policy_impression_event)
            writeInt(subtitleClickEvent)
            // Writing 0 for null but 1 plus size 0 for an empty list keeps null and empty distinct
            // after a round trip.
            if (policySummaryItems == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(policySummaryItems.size)
                policySummaryItems.forEach { it.writeToParcel(dest, flags) }
            }
        }
    }
}
