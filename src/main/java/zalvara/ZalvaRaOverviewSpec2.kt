/*
 * Holds the display settings of an overview row and carries them across Android Parcels. The
 * Parcel constructor reads fields in exactly the order writeToParcel writes them, so the two must
 * change together. Each nullable Int is written as a 0/1 presence flag, followed by the value only
 * when it is present.
 */
package zalvara

import android.os.Parcel
import android.os.Parcelable

data class ZalvaRaOverviewSpec2(
    val title: String,
    val actionText: String?,
    val logoUrl: String?,
    val deeplink: String?,
    val showTopDivider: Boolean = false,
    val showBottomDivider: Boolean = false,
    val impressionEvent: Int?,
    val actionClickEvent: Int?,
    val showInPelvaDor: Boolean = false,
): Parcelable {
    /**
     * Any nonzero Int reads back as true, and a null title in the stream makes the !! throw. For
     * impressionEvent 42 the stream holds 1 then 42. For null it holds only 0, so the very next
     * Int read is the actionClickEvent flag.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(actionText)
        parcel.writeString(logoUrl)
        parcel.writeString(deeplink)
        parcel.writeInt(if (showTopDivider) 1 else 0)
        parcel.writeInt(if (showBottomDivider) 1 else 0)
        parcel.writeInt(if (impressionEvent == null) 0 else 1)
        impressionEvent?.let { parcel.writeInt(it) }
        parcel.writeInt(if (actionClickEvent == null) 0 else 1)
        actionClickEvent?.let { parcel.writeInt(it) }
        parcel.writeInt(if (showInPelvaDor) 1 else 0)
    }

    /**
     * writeToParcel writes only strings and ints, so no special content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String =
        "ZalvaRaOverviewSpec(title=$title, actionText=$actionText, logoUrl=$logoUrl, deeplink=$deeplink" +
            ", showTopDivider=$showTopDivider, showBottomDivider=$showBottomDivider, impressionEvent=$impressionEvent" +
            ", actionClickEvent=$actionClickEvent, showInPelvaDor=$showInPelvaDor)"

    /**
     * Android looks up this CREATOR object to rebuild instances, and it just delegates to the
     * Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<ZalvaRaOverviewSpec2> {
        override fun createFromParcel(parcel: Parcel): ZalvaRaOverviewSpec2 {
            return ZalvaRaOverviewSpec2(parcel)
        }

        override fun newArray(size: Int): Array<ZalvaRaOverviewSpec2?> {
            return arrayOfNulls(size)
        }
    }

}
