/*
 * Carries the optional title, subtitle, header text and header image of an instruction page
 * header, and writes them to and reads them from a Parcel. The three text specs use
 * writeParcelable, which records each value's class and handles null itself. The image uses an
 * explicit presence flag instead, so reader and writer must use matching paths for each field.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class InstructionPageHeaderSpec(
    val title: WishTextViewSpec?,
    val subtitle: WishTextViewSpec?,
    val headerText: WishTextViewSpec?,
    val headerImage: WishImageSpec?,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Field order here must match the argument order in createFromParcel.
        dest.writeParcelable(title, flags)
        dest.writeParcelable(subtitle, flags)
        dest.writeParcelable(headerText, flags)
        if (headerImage == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            headerImage.writeToParcel(dest, flags)
        }
    }

    class Creator : Parcelable.Creator<InstructionPageHeaderSpec> {
        override fun createFromParcel(parcel: Parcel): InstructionPageHeaderSpec {
            return InstructionPageHeaderSpec(
                title = parcel.readParcelable<WishTextViewSpec>(
                    InstructionPageHeaderSpec::class.java.classLoader,
                ),
                subtitle = parcel.readParcelable<WishTextViewSpec>(
                    InstructionPageHeaderSpec::class.java.classLoader,
                ),
                headerText = parcel.readParcelable<WishTextViewSpec>(
                    InstructionPageHeaderSpec::class.java.classLoader,
                ),
                headerImage = if (parcel.readInt() == 0) null
                else WishImageSpec.CREATOR.createFromParcel(parcel),
            )
        }

        override fun newArray(array: Int): Array<InstructionPageHeaderSpec?> {
            return arrayOfNulls(array)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
