package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

/**
 * One choice of the cart's pay-in-installments dropdown: how many installments, its label, the
 * interest it adds, and whether the cart qualifies for it (if not, unlockText says what it needs).
 * formattedValue is the amount of one installment; formattedUnlockValue the cart total that unlocks it.
 */
data class InstallmentsDropdownEntry(
    val numInstallments: Int,
    val entryText: String,
    val unlockText: String,
    val formattedInterest: String?,
    val eligible: Boolean,
    val formattedValue: String = "",
    val formattedUnlockValue: String = "",
) : Parcelable {

    constructor(json: JSONObject) : this(
        json.optInt("num_installments", 1),
        json.optString("entry_text", ""),
        json.optString("unlock_text", ""),
        if (json.has("formatted_interest") && !json.isNull("formatted_interest")) json.optString("formatted_interest") else null,
        json.optBoolean("eligible"),
        json.optString("formatted_value", ""),
        json.optString("formatted_unlock_value", ""),
    )

    override fun describeContents(): Int = 0

    // createFromParcel reads the fields back in this order.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(numInstallments)
        dest.writeString(entryText)
        dest.writeString(unlockText)
        dest.writeString(formattedInterest)
        dest.writeInt(if (eligible) 1 else 0)
        dest.writeString(formattedValue)
        dest.writeString(formattedUnlockValue)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InstallmentsDropdownEntry> = object : Parcelable.Creator<InstallmentsDropdownEntry> {
            override fun createFromParcel(parcel: Parcel): InstallmentsDropdownEntry = InstallmentsDropdownEntry(
                parcel.readInt(),
                parcel.readString().orEmpty(),
                parcel.readString().orEmpty(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString().orEmpty(),
                parcel.readString().orEmpty(),
            )

            override fun newArray(size: Int): Array<InstallmentsDropdownEntry?> = arrayOfNulls(size)
        }
    }
}
