/*
 * Parcels the legacy installment info model: three optional text specs, chevron and tag switches
 * with optional tint strings, and an optional learn-more dialog. writeToParcel and
 * createFromParcel must list the fields in the same order, because a Parcel carries no field names
 * and any swap shifts every later read.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class TelriNiaInfoSpec(
    val label: WishTextViewSpec? = null,
    val title: WishTextViewSpec? = null,
    val description: WishTextViewSpec? = null,
    val showChevron: Boolean = false,
    val chevronTint: String? = null,
    val showTag: Boolean,
    val tagTint: String? = null,
    val dialogSpec: TelriNiaLearnMoreDialogSpec? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeParcelable accepts null for these optional specs and readParcelable gives null
        // back, so no separate presence flag is written for them.
        dest.writeParcelable(label, flags)
        dest.writeParcelable(title, flags)
        dest.writeParcelable(description, flags)
        // Booleans are stored as ints, and on read any nonzero value counts as true.
        dest.writeInt(if (showChevron) 1 else 0)
        dest.writeString(chevronTint)
        dest.writeInt(if (showTag) 1 else 0)
        dest.writeString(tagTint)
        // This is written inline after a 1/0 presence flag rather than with writeParcelable. That
        // is why the reader calls TelriNiaLearnMoreDialogSpec.CREATOR directly.
        dialogSpec?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TelriNiaInfoSpec> = object : Parcelable.Creator<TelriNiaInfoSpec> {
            override fun createFromParcel(parcel: Parcel): TelriNiaInfoSpec {
                return TelriNiaInfoSpec(
                    label = parcel.readParcelable(TelriNiaInfoSpec::class.java.classLoader),
                    title = parcel.readParcelable(TelriNiaInfoSpec::class.java.classLoader),
                    description = parcel.readParcelable(TelriNiaInfoSpec::class.java.classLoader),
                    showChevron = parcel.readInt() != 0,
                    chevronTint = parcel.readString(),
                    showTag = parcel.readInt() != 0,
                    tagTint = parcel.readString(),
                    dialogSpec = if (parcel.readInt() != 0) TelriNiaLearnMoreDialogSpec.CREATOR.createFromParcel(parcel) else null,
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<TelriNiaInfoSpec>(size)
        }
    }
}
