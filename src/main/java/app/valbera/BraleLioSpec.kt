/*
 * Parcelable form of a BraleLio overview spec: title, text spec, deeplink and optional click and
 * impression event ids, used by the overview view. Fields are written and read in the same order,
 * nullable Ints carry a leading 0/1 flag, and the title may be null.
 */
package app.valbera

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api.model.WishTextViewSpec

data class BraleLioSpec(
    val title: String?,
    val textSpec: WishTextViewSpec,
    val deeplink: String,
    val clickEvent: Int?,
    val impressionEvent: Int?
) : Parcelable {

    /**
     * The !! on textSpec and deeplink throws if either was written as null. For example,
     * clickEvent 7 is read back from the pair 1, 7.
     */
    constructor(parcel: Parcel) : this(
        title = parcel.readString(),
        textSpec = parcel.readParcelable(BraleLioSpec::class.java.classLoader)!!,
        deeplink = parcel.readString()!!,
        clickEvent = if (parcel.readInt() == 0) null else parcel.readInt(),
        impressionEvent = if (parcel.readInt() == 0) null else parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeParcelable(textSpec, flags)
        parcel.writeString(deeplink)
        if (clickEvent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(clickEvent)
        }
        if (impressionEvent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(impressionEvent)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reports the name BraleLioOverviewSpec rather than this class's own name.
     */
    override fun toString(): String {
        return "BraleLioOverviewSpec(title=$title, textSpec=$textSpec, deeplink=$deeplink, " +
            "clickEvent=$clickEvent, impressionEvent=$impressionEvent)"
    }

    companion object CREATOR: Parcelable.Creator<BraleLioSpec> {
        override fun createFromParcel(parcel: Parcel) = BraleLioSpec(parcel)
        override fun newArray(size: Int) = arrayOfNulls<BraleLioSpec>(size)
    }
}
