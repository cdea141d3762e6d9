/*
 * A data class holding one toaster's text, link, colours, images, optional event ids and duration,
 * which it flattens into a Parcel by hand. writeToParcel writes each field in a fixed sequence,
 * and the nested creator rebuilds an instance by reading the same sequence back. Each nullable Int
 * travels as a presence flag followed by its value. withObraLor derives a flagged variant without
 * altering the receiver.
 */
package app.galravan

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api.model.WishTextViewSpec

data class BraleLioToasterSpec(
    val triggerPosition: Int,
    val title: WishTextViewSpec,
    val deeplink: String,
    val backgroundColor: String,
    val imageUrl: String?,
    val overlayImageUrl: String?,
    val userName: String?,
    val subtitle: WishTextViewSpec?,
    val subtitleChevron: Boolean = false,
    val impressionEvent: Int?,
    val actionClickEvent: Int?,
    val closeClickEvent: Int?,
    val duration: Int?,
    val isObraLor: Boolean = false
) : Parcelable {
    /**
     * Returns a copy, so the receiver keeps its own isObraLor value.
     */
    fun withObraLor() = this.copy(isObraLor = true)

    /**
     * The write order here must match the read order in createFromParcel exactly, because a Parcel
     * carries no field names; a field added or moved in one place must be changed in the other
     * too.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(triggerPosition)
        dest.writeParcelable(title, flags)
        dest.writeString(deeplink)
        dest.writeString(backgroundColor)
        dest.writeString(imageUrl)
        dest.writeString(overlayImageUrl)
        dest.writeString(userName)
        dest.writeParcelable(subtitle, flags)
        // The Boolean is stored as 1 or 0, and the reader treats any nonzero int as true.
        dest.writeInt(if (subtitleChevron) 1 else 0)
        // A nullable Int is written as a flag and then its value: null becomes just 0, while 5
        // becomes 1 then 5. The reader reads the value only when the flag is nonzero, which keeps
        // the following fields aligned.
        with(impressionEvent) {
            if (this == null) dest.writeInt(0) else {
                dest.writeInt(1)
                dest.writeInt(this)
            }
        }
        with(actionClickEvent) {
            if (this == null) dest.writeInt(0) else {
                dest.writeInt(1)
                dest.writeInt(this)
            }
        }
        with(closeClickEvent) {
            if (this == null) dest.writeInt(0) else {
                dest.writeInt(1)
                dest.writeInt(this)
            }
        }
        with(duration) {
            if (this == null) dest.writeInt(0) else {
                dest.writeInt(1)
                dest.writeInt(this)
            }
        }
        // This is the last field, so it must also be read last.
        dest.writeInt(if (isObraLor) 1 else 0)
    }

    override fun describeContents(): Int = 0

    class BraleLioToasterSpecCreator : Parcelable.Creator<BraleLioToasterSpec> {
        /**
         * title, deeplink and backgroundColor are asserted non-null with !!, so a parcel holding
         * null in any of those positions throws a NullPointerException here.
         */
        override fun createFromParcel(source: Parcel) = BraleLioToasterSpec(
            triggerPosition = source.readInt(),
            title = source.readParcelable<WishTextViewSpec>(BraleLioToasterSpec::class.java.classLoader)!!,
            deeplink = source.readString()!!,
            backgroundColor = source.readString()!!,
            imageUrl = source.readString(),
            overlayImageUrl = source.readString(),
            userName = source.readString(),
            subtitle = source.readParcelable<WishTextViewSpec>(BraleLioToasterSpec::class.java.classLoader),
            subtitleChevron = source.readInt() != 0,
            impressionEvent = if (source.readInt() == 0) null else source.readInt(),
            actionClickEvent = if (source.readInt() == 0) null else source.readInt(),
            closeClickEvent = if (source.readInt() == 0) null else source.readInt(),
            duration = if (source.readInt() == 0) null else source.readInt(),
            isObraLor = source.readInt() != 0
        )

        override fun newArray(size: Int) = arrayOfNulls<BraleLioToasterSpec?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BraleLioToasterSpec> = BraleLioToasterSpecCreator()
    }
}
