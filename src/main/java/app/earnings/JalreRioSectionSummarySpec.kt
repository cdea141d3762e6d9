/*
 * Holds the text, button and cash-out settings of a summary section and flattens them into an
 * Android Parcel one field at a time. writeToParcel and CREATOR.createFromParcel must visit the
 * fields in the same order, because a Parcel stores no field names. Nullable values that are not
 * written with writeParcelable get a leading 1/0 presence int.
 */
package app.earnings

import android.os.Parcel
import android.os.Parcelable

import com.dorrenia.wish.api.model.WishButtonViewSpec
import com.dorrenia.wish.api.model.WishTextViewSpec

data class JalreRioSectionSummarySpec(
    val title: WishTextViewSpec,
    val balance: WishTextViewSpec,
    val buttonSpec: WishButtonViewSpec,
    val feedTitle: WishTextViewSpec?,
    val cashOutEnabled: Boolean,
    val buttonClickEvent: Int?,
    val infoSpec: JalreRioSummaryInfoSpec?,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(title, flags)
        dest.writeParcelable(balance, flags)
        dest.writeParcelable(buttonSpec, flags)
        dest.writeParcelable(feedTitle, flags)
        // The Boolean travels as an int: true writes 1, and the reader treats any non-zero value
        // as true.
        dest.writeInt(if (cashOutEnabled) 1 else 0)
        // For example, event 7 writes 1 and then 7, while null writes only 0; the reader reads the
        // second int only after it sees a non-zero flag.
        buttonClickEvent?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        // The info block is written inline rather than through writeParcelable, so the reader
        // calls its CREATOR directly at this same position.
        infoSpec?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<JalreRioSectionSummarySpec> {
            override fun createFromParcel(parcel: Parcel): JalreRioSectionSummarySpec {
                return JalreRioSectionSummarySpec(
                    parcel.readParcelable(JalreRioSectionSummarySpec::class.java.classLoader)!!,
                    parcel.readParcelable(JalreRioSectionSummarySpec::class.java.classLoader)!!,
                    parcel.readParcelable(JalreRioSectionSummarySpec::class.java.classLoader)!!,
                    parcel.readParcelable(JalreRioSectionSummarySpec::class.java.classLoader),
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else JalreRioSummaryInfoSpec.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<JalreRioSectionSummarySpec?> {
                return arrayOfNulls(size)
            }
        }
    }
}
