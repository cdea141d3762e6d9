/*
 * Carries the display data for a return and refund policy section and lets Android write it to a
 * Parcel and rebuild it. The fields are a title, an optional subtitle and info button, summary
 * sections, two event ints and a nested spec. writeToParcel and the Parcel constructor must handle
 * the fields in exactly the same order. The optional list and the nested spec are each preceded by
 * a 0/1 presence int, while the info button relies on writeParcelable's own null handling. CREATOR
 * is what Android calls to rebuild instances.
 */
package com.dorrenia.wish.api_models.ppcx.lanvibex

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api.model.WishTextViewSpec

data class ReturnRefundPolicySectionSpec(
    val title: String,
    val subtitle: String? = null,
    val infoButtonSpec: WishTextViewSpec? = null,
    val policySummarySections: List<PolicySummarySection>? = null,
    val moduleImpressionEvent: Int = -1,
    val subtitleClickEvent: Int = -1,
    val policySpec: LanviBexSpec? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readParcelable(ReturnRefundPolicySectionSpec::class.java.classLoader),
        if (parcel.readInt() == 0) null else {
            val size = parcel.readInt()
            ArrayList<PolicySummarySection>(size).apply {
                repeat(size) {
                    add(PolicySummarySection.CREATOR.createFromParcel(parcel))
                }
            }
        },
        parcel.readInt(),
        parcel.readInt(),
        if (parcel.readInt() == 0) null else {
            LanviBexSpec.CREATOR.createFromParcel(parcel)
        }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeParcelable(infoButtonSpec, flags)
        // Writes the flag, size and items in the order the constructor expects, so an empty list
        // parcels as flag 1 and size 0 and does not come back as null.
        if (policySummarySections == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(policySummarySections.size)
            policySummarySections.forEach { section ->
                section.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(moduleImpressionEvent)
        parcel.writeInt(subtitleClickEvent)
        if (policySpec == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            policySpec.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<ReturnRefundPolicySectionSpec> {
        override fun createFromParcel(parcel: Parcel): ReturnRefundPolicySectionSpec {
            return ReturnRefundPolicySectionSpec(parcel)
        }

        override fun newArray(size: Int): Array<ReturnRefundPolicySectionSpec?> {
            return arrayOfNulls(size)
        }
    }
}
