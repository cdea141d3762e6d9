/*
 * Carries an error popup's optional title and subtitle, its buttons and an optional impression
 * event id, and moves them through a Parcel. writeToParcel and CREATOR.createFromParcel must agree
 * field for field: two nullable parcelables, then a count-prefixed run of buttons, then a
 * flag-guarded id.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class ErrorPopupSpec(
    val titleSpec: WishTextViewSpec?,
    val subtitleSpec: WishTextViewSpec?,
    val buttonSpecs: List<WishButtonViewSpec>,
    val impressionEventId: Int?
) :
    Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(titleSpec, flags)
        dest.writeParcelable(subtitleSpec, flags)
        // The count goes first so the reader knows how many button entries follow; an empty list
        // writes just 0.
        dest.writeInt(buttonSpecs.size)
        for (buttonSpec in buttonSpecs) {
            dest.writeParcelable(buttonSpec, flags)
        }
        val hasImpressionEventId = impressionEventId != null

        // The inner writeInt(1) runs while this call's argument is evaluated, so an id of 42 lands
        // as 1 then 42, while a null id writes a single 0.
        dest.writeInt(
            when {
                hasImpressionEventId -> {
                    dest.writeInt(1)
                    // The elvis only satisfies the Int type; this branch runs only for a non-null
                    // id.
                    impressionEventId ?: 0
                }
                else -> {
                    0
                }
            }
        )
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ErrorPopupSpec> = object : Parcelable.Creator<ErrorPopupSpec> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): ErrorPopupSpec {
                // Reads follow the write order exactly, and this class's loader is passed so the
                // nested view spec classes can be found.
                val titleSpec = parcel.readParcelable<WishTextViewSpec?>(ErrorPopupSpec::class.java.classLoader)
                val subtitleSpec = parcel.readParcelable<WishTextViewSpec?>(ErrorPopupSpec::class.java.classLoader)
                val buttonSpecsCount = parcel.readInt()
                val buttonSpecs = ArrayList<WishButtonViewSpec?>(buttonSpecsCount)
                for (i in 0 until buttonSpecsCount) {
                    // Every read entry is kept, null ones included
                    val button = parcel.readParcelable<WishButtonViewSpec?>(ErrorPopupSpec::class.java.classLoader)
                    buttonSpecs.add(button)
                }
                // A nonzero flag means the id follows; 0 means nothing more was written for it.
                val hasImpressionEventId = parcel.readInt() != 0
                val impressionEventId = when {
                    hasImpressionEventId -> parcel.readInt()
                    else -> null
                }

                return ErrorPopupSpec(
                    titleSpec,
                    subtitleSpec,
                    buttonSpecs as List<WishButtonViewSpec>,
                    impressionEventId
                )
            }

            override fun newArray(size: Int): Array<ErrorPopupSpec?> {
                return arrayOfNulls(size)
            }
        }
    }
}
