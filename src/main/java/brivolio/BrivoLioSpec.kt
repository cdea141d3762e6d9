/*
 * Bundles text, button, gradient and timer view specs with image and link strings and integer
 * event codes, and makes them Parcelable by hand. writeToParcel and createFromParcel must handle
 * the fields in exactly the same order, because the parcel holds no field names. Nested specs go
 * through writeParcelable/readParcelable using this class's class loader. Nullable Ints, the
 * nullable Boolean and the gradient are each written as a presence int (0 for null, 1 for present)
 * followed by the value.
 */
package brivolio

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api.model.WishButtonViewSpec
import com.dorrenia.wish.api.model.WishGradientSpec
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.api.model.WishTimerTextViewSpec

data class BrivoLioSpec(
    val description: WishTextViewSpec?,
    val title: WishTextViewSpec,
    val subtitle: WishTextViewSpec?,
    val actionButton: WishButtonViewSpec,
    val dismissButton: WishTextViewSpec?,
    val topImg: String?,
    val topImageExpanded: Boolean? = false,
    val bgGradient: WishGradientSpec?,
    val deeplink: String,
    val actionClickEvent: Int?,
    val dismissClickEvent: Int?,
    val dismissButtonDeeplink: String?,
    val impressionEvent: Int?,
    val shouldShowClose: Boolean = true,
    val closeClickEvent: Int?,
    val closeButtonColor: String?,
    val countdownTimerSpec: WishTimerTextViewSpec?,
) : Parcelable{
    /**
     * Reads values back in write order; adding, removing or reordering a field means changing both
     * this and writeToParcel.
     */
    companion object CREATOR : Parcelable.Creator<BrivoLioSpec> {
        override fun createFromParcel(parcel: Parcel): BrivoLioSpec {
            return BrivoLioSpec(
                parcel.readParcelable(BrivoLioSpec::class.java.classLoader),
                parcel.readParcelable(BrivoLioSpec::class.java.classLoader)!!,
                parcel.readParcelable(BrivoLioSpec::class.java.classLoader),
                parcel.readParcelable(BrivoLioSpec::class.java.classLoader)!!,
                parcel.readParcelable(BrivoLioSpec::class.java.classLoader),
                parcel.readString(),
                if(parcel.readInt() != 0) parcel.readInt() != 0 else null,
                if (parcel.readInt() != 0) WishGradientSpec.CREATOR.createFromParcel(parcel) else null,
                parcel.readString()!!,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readInt() != 0,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                parcel.readParcelable(BrivoLioSpec::class.java.classLoader)
            )
        }

        /**
         * Fills the array with nulls, as the Parcelable.Creator contract expects.
         */
        override fun newArray(size: Int): Array<BrivoLioSpec?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeParcelable(description, flags)
            writeParcelable(title, flags)
            writeParcelable(subtitle, flags)
            writeParcelable(actionButton, flags)
            writeParcelable(dismissButton, flags)
            writeString(topImg)
            // An example of the presence pattern: null writes just 0, while true writes 1 and then
            // 1.
            if (topImageExpanded == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (topImageExpanded) 1 else 0)
            }
            if (bgGradient == null) {
                writeInt(0)
            } else {
                writeInt(1)
                bgGradient.writeToParcel(dest, flags)
            }
            writeString(deeplink)
            if (actionClickEvent == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(actionClickEvent)
            }
            if (dismissClickEvent == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(dismissClickEvent)
            }
            writeString(dismissButtonDeeplink)
            if (impressionEvent == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(impressionEvent)
            }
            // Has no flag, to match the plain readInt on the read side.
            writeInt(if (shouldShowClose) 1 else 0)
            if (closeClickEvent == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(closeClickEvent)
            }
            writeString(closeButtonColor)
            writeParcelable(countdownTimerSpec, flags)
        }
    }
}
