/*
 * Holds one earnings event row, made of an image URL, a title, an amount and an optional subtitle,
 * and carries it through an Android Parcel. writeToParcel and EventSpecCreator must read and write
 * the fields in the same order, because a Parcel stores values by position, not by name.
 */
package app.earnings

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api.model.WishTextViewSpec

data class JalreRioEventSpec(
    val imageUrl: String,
        val title: WishTextViewSpec,
        val amount: WishTextViewSpec,
        val subtitle: WishTextViewSpec?
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Order is imageUrl, title, amount, subtitle; writeParcelable also records null, so a missing
     * subtitle needs no extra flag.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(imageUrl)
        dest.writeParcelable(title, flags)
        dest.writeParcelable(amount, flags)
        dest.writeParcelable(subtitle, flags)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<JalreRioEventSpec> = EventSpecCreator()
    }

    class EventSpecCreator : Parcelable.Creator<JalreRioEventSpec> {
        /**
         * Reads the fields back in the write order; the three required fields are asserted
         * non-null, while subtitle may come back as null.
         */
        override fun createFromParcel(source: Parcel) = JalreRioEventSpec(
            source.readString()!!,
            source.readParcelable<WishTextViewSpec>(
                JalreRioEventSpec::class.java.classLoader
            )!!,
            source.readParcelable<WishTextViewSpec>(
                JalreRioEventSpec::class.java.classLoader
            )!!,
            source.readParcelable(
                JalreRioEventSpec::class.java.classLoader
            )
        )

        override fun newArray(size: Int): Array<JalreRioEventSpec?> =
                arrayOfNulls(size)
    }
}
