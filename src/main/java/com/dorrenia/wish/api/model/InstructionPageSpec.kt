/*
 * Carries an optional header and an optional list of rows between Android components by flattening
 * them into a Parcel and rebuilding them. writeToParcel puts a 0/1 presence flag before each
 * field, and for the list also its size, so createFromParcel must read flag, header, flag, size
 * and then rows in exactly that order. The header and rows are written with their own
 * writeToParcel and read back through their CREATORs, so no class name is stored for them.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class InstructionPageSpec(
    val header: InstructionPageHeaderSpec?,
    val instructionsList: List<InstructionRowSpec>?) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null header is written only as flag 0; the reader sees 0 and moves straight on to the
        // list flag.
        when (header) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                header.writeToParcel(dest, flags)
            }
        }
        when(instructionsList) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                // The size comes before the rows so the reader knows how many to read; for
                // example, two rows are written as 1, 2, row, row. An empty list is written as 1,
                // 0 and comes back as an empty list, not null.
                dest.writeInt(instructionsList.size)
                instructionsList.forEach { spec ->
                    spec.writeToParcel(dest, flags)
                }
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<InstructionPageSpec> {
        override fun createFromParcel(parcel: Parcel): InstructionPageSpec {
            return InstructionPageSpec(
                if (parcel.readInt() != 0) {
                    InstructionPageHeaderSpec.CREATOR.createFromParcel(parcel)
                } else {
                    null
                },
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    // The list is sized to the count just read, and rows are added in the order
                    // they were written.
                    ArrayList<InstructionRowSpec>(size).apply {
                        for (i in 0 until size) {
                            add(InstructionRowSpec.CREATOR.createFromParcel(parcel))
                        }
                    }
                } else {
                    null
                }
            )
        }

        override fun newArray(size: Int): Array<InstructionPageSpec?> {
            return arrayOfNulls(size)
        }
    }
}
