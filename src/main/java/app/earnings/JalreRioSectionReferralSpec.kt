/*
 * Describes the referral section: a title, a subtitle, a hint for the code entry field, an apply
 * button and an optional click event id. It is carried through a Parcel, and ReferralSpecCreator
 * reads the fields back in the same order that writeToParcel writes them.
 */
package app.earnings

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api.model.WishButtonViewSpec
import com.dorrenia.wish.api.model.WishTextViewSpec

data class JalreRioSectionReferralSpec(
    val title: WishTextViewSpec,
        val subtitle: WishTextViewSpec,
        val referralTextHint: String,
        val applyButtonSpec: WishButtonViewSpec,
        val buttonClickEvent: Int?
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * writeToParcel and ReferralSpecCreator must keep the same field order, because a Parcel
     * stores values by position and has no names.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(title, flags)
        dest.writeParcelable(subtitle, flags)
        dest.writeString(referralTextHint)
        dest.writeParcelable(applyButtonSpec, flags)
        // The let block writes the flag 1 itself and then gives back the value, which the outer
        // writeInt writes next; so 7 is stored as 1, 7, while null falls through to a single 0.
        dest.writeInt(buttonClickEvent?.let {
            dest.writeInt(1)
            it
        } ?: 0)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<JalreRioSectionReferralSpec> = ReferralSpecCreator()
    }

    class ReferralSpecCreator : Parcelable.Creator<JalreRioSectionReferralSpec> {
        /**
         * The last argument reads the flag first and then reads the value only when the flag is
         * not 0, matching the layout written above.
         */
        override fun createFromParcel(source: Parcel) = JalreRioSectionReferralSpec(
            source.readParcelable<WishTextViewSpec>(
                JalreRioSectionReferralSpec::class.java.classLoader
            )!!,
            source.readParcelable<WishTextViewSpec>(
                JalreRioSectionReferralSpec::class.java.classLoader
            )!!,
            source.readString()!!,
            source.readParcelable<WishButtonViewSpec>(
                JalreRioSectionReferralSpec::class.java.classLoader
            )!!,
            if (source.readInt() == 0) null
            else source.readInt()
        )

        override fun newArray(size: Int): Array<JalreRioSectionReferralSpec?> =
                arrayOfNulls(size)
    }
}
