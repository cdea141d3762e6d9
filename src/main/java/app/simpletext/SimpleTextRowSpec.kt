/*
 * Parcelable holder for a text spec, an optional line spacing and an optional impression event id.
 * writeToParcel and the Parcel constructor must use the same field order, and each nullable Int is
 * preceded by a 0/1 presence flag.
 */
package app.simpletext

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api.model.WishTextViewSpec

data class SimpleTextRowSpec(
    val titleTextSpec: WishTextViewSpec,
    val lineSpacing: Int?,
    val impressionEventId: Int?,
) : Parcelable {

    /**
     * Reads fields in the order writeToParcel wrote them, and the !! throws if the text spec was
     * written as null. For example, lineSpacing 4 is stored as 1 then 4 and read back as 4, while
     * null is stored as a single 0.
     */
    constructor(parcel: Parcel) : this(
        titleTextSpec = parcel.readParcelable(SimpleTextRowSpec::class.java.classLoader)!!,
        lineSpacing = if (parcel.readInt() == 0) null else parcel.readInt(),
        impressionEventId = if (parcel.readInt() == 0) null else parcel.readInt(),
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(titleTextSpec, flags)
        // Only a non-null value is written after the flag, which is why the reader checks the flag
        // before reading a second Int.
        if (lineSpacing == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(lineSpacing)
        }
        if (impressionEventId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(impressionEventId)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SimpleTextRowSpec> {
        override fun createFromParcel(parcel: Parcel): SimpleTextRowSpec {
            return SimpleTextRowSpec(parcel)
        }

        override fun newArray(size: Int): Array<SimpleTextRowSpec?> {
            return arrayOfNulls(size)
        }
    }
}
