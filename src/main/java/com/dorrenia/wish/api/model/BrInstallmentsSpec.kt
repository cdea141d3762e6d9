/*
 * Packs the installment plan selector's settings (placeholder text, optional text specs, tooltip
 * data and analytics event ids) into a Parcel and rebuilds them. A Parcel stores no field names,
 * so writeToParcel and createFromParcel must handle the fields in the same order, and a change to
 * one must be copied into the other.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class BrInstallmentsSpec(
    val disabled: Boolean,
    val selectionPlaceHolder: String,
    val subtext: WishTextViewSpec?,
    val requireCreditCardText: WishTextViewSpec,
    val tooltipBackgroundColor: String?,
    val impressionEventId: Int,
    val impressionTooltipEventId: Int = -1,
    val selectPlanClickEventId: Int,
    val learnMoreClickEventId: Int,
    val tooltip: String?,
) : Parcelable {
    /**
     * Because it is declared in the body, it is not part of equals, hashCode, copy or toString,
     * and it is never written to the Parcel, so a rebuilt copy starts as false.
     */
    var isCreditCardRequired: Boolean = false

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        // Stored as 1 or 0; createFromParcel reads any nonzero value back as true.
        dest.writeInt(if (disabled) 1 else 0)
        dest.writeString(selectionPlaceHolder)
        dest.writeParcelable(subtext, flags)
        dest.writeParcelable(requireCreditCardText, flags)
        dest.writeString(tooltipBackgroundColor)
        dest.writeInt(impressionEventId)
        // This is written even when it holds the default -1, so the default only applies when the
        // object is built in code.
        dest.writeInt(impressionTooltipEventId)
        dest.writeInt(selectPlanClickEventId)
        dest.writeInt(learnMoreClickEventId)
        dest.writeString(tooltip)
    }

    companion object CREATOR : Parcelable.Creator<BrInstallmentsSpec> {
        override fun createFromParcel(parcel: Parcel): BrInstallmentsSpec {
            return BrInstallmentsSpec(
                disabled = parcel.readInt() != 0,
                selectionPlaceHolder = parcel.readString()!!,
                subtext = parcel.readParcelable(BrInstallmentsSpec::class.java.classLoader),
                requireCreditCardText = parcel.readParcelable(BrInstallmentsSpec::class.java.classLoader)!!,
                tooltipBackgroundColor = parcel.readString(),
                impressionEventId = parcel.readInt(),
                impressionTooltipEventId = parcel.readInt(),
                selectPlanClickEventId = parcel.readInt(),
                learnMoreClickEventId = parcel.readInt(),
                tooltip = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<BrInstallmentsSpec?> {
            return arrayOfNulls(size)
        }
    }
}
