/*
 * Groups an optional bottom sheet, an optional tooltip and a nullable eligibility flag, and writes
 * each to a Parcel after a presence marker. The creator consumes the markers in the same order, so
 * any field that is added or moved must change in both methods.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

import app.actionspec.BottomSheetSpec

data class WelveLiaSpec(
    var bottomSheetSpec: BottomSheetSpec? = null,
    var tooltipSpec: TooltipSpec? = null,
    var isEligible: Boolean? = false
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A 0 marks absence. A 1 means the nested spec's fields follow inline with no class name,
        // which is why the reader calls the matching CREATOR directly.
        if (bottomSheetSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            bottomSheetSpec!!.writeToParcel(dest, flags)
        }

        if (tooltipSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            tooltipSpec!!.writeToParcel(dest, flags)
        }

        if (isEligible == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // A present eligibility flag takes two ints: true writes 1,1, false writes 1,0, and
            // null writes a lone 0.
            dest.writeInt(if (isEligible as Boolean) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<WelveLiaSpec> {
        override fun createFromParcel(parcel: Parcel): WelveLiaSpec {
            // Named arguments are evaluated in the order they are written, so the markers are read
            // back in the same order they were written.
            return WelveLiaSpec(
                bottomSheetSpec = when {
                    parcel.readInt() == 0 -> null
                    else -> BottomSheetSpec.CREATOR.createFromParcel(parcel)
                },
                tooltipSpec = when {
                    parcel.readInt() == 0 -> null
                    else -> TooltipSpec.CREATOR.createFromParcel(parcel)
                },
                isEligible = when {
                    parcel.readInt() == 0 -> null
                    else -> parcel.readInt() != 0
                },
            )
        }

        override fun newArray(size: Int): Array<WelveLiaSpec?> {
            return arrayOfNulls(size)
        }
    }
}
