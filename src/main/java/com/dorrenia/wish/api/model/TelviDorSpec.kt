/*
 * Holds banners, a footer text, two buttons, colours, a gravity and logging data, and implements
 * Parcelable by hand. writeToParcel and CREATOR form a matched pair: each nullable value gets a
 * 0/1 presence flag, the list and map get their size first, and reading consumes fields in exactly
 * the written order, so any change must touch both.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class TelviDorSpec(
    var headerSpec: IconedBannerSpec?,
    val bannerSpecs: List<IconedBannerSpec> = emptyList(),
    val footerSpec: WishTextViewSpec?,
    val actionButtonSpec: WishButtonViewSpec?,
    val secondaryButtonSpec: WishButtonViewSpec?,
    val backgroundColor: String?,
    val impressionEventId: Int?,
    val roundedCorners: Boolean?,
    val logInfo: Map<String, String>?,
    val gravity: DialogGravity = DialogGravity.BOTTOM,
    val backgroundImageUrl: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Written inline after a presence flag rather than through writeParcelable, so the reader
        // calls IconedBannerSpec.CREATOR directly.
        if (headerSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            headerSpec?.writeToParcel(dest, flags)
        }
        // Size goes first, then each banner inline; the reader builds a List of that size, so two
        // banners write 2 followed by both bodies.
        dest.writeInt(bannerSpecs.size)
        bannerSpecs.forEach { it.writeToParcel(dest, flags) }
        // writeParcelable records null itself, so these three need no presence flag;
        // readParcelable resolves them with this class's class loader.
        dest.writeParcelable(footerSpec, flags)
        dest.writeParcelable(actionButtonSpec, flags)
        dest.writeParcelable(secondaryButtonSpec, flags)
        dest.writeString(backgroundColor)
        impressionEventId.let { eventId ->
            if (eventId == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(eventId)
            }
        }
        // The Boolean becomes two ints: null writes 0, true writes 1 then 1, and false writes 1
        // then 0.
        roundedCorners.let { rounded ->
            if (rounded == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(if (rounded) 1 else 0)
            }
        }
        // A present map writes 1, its size, then key and value strings pairwise, so {a=b} gives 1,
        // 1, a, b.
        logInfo.let { log ->
            if (log == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(log.size)
                log.forEach {
                    dest.writeString(it.key)
                    dest.writeString(it.value)
                }
            }
        }
        // Stored by constant name; enumValueOf on reading throws if the name no longer matches a
        // DialogGravity constant.
        dest.writeString(gravity.name)
        dest.writeString(backgroundImageUrl)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TelviDorSpec> {
            // Each argument consumes the parcel in writeToParcel's sequence; impressionEventId
            // reads flag 1 then 42 to give 42, or flag 0 alone to give null.
            override fun createFromParcel(parcel: Parcel) = TelviDorSpec(
                headerSpec = if (parcel.readInt() == 0) {
                    null
                } else {
                    IconedBannerSpec.CREATOR.createFromParcel(parcel)
                },
                bannerSpecs = List(parcel.readInt()) {
                    IconedBannerSpec.CREATOR.createFromParcel(parcel)
                },
                footerSpec = parcel.readParcelable(TelviDorSpec::class.java.classLoader),
                actionButtonSpec = parcel.readParcelable(TelviDorSpec::class.java.classLoader),
                secondaryButtonSpec = parcel.readParcelable(TelviDorSpec::class.java.classLoader),
                backgroundColor = parcel.readString(),
                impressionEventId = if (parcel.readInt() == 0) null else parcel.readInt(),
                roundedCorners = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                logInfo = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    // Entries are read as written, nulls included, keeping their order
                    @Suppress("UNCHECKED_CAST")
                    LinkedHashMap<String?, String?>(size)
                        .apply {
                            (0 until size).forEach {
                                this[parcel.readString()] = parcel.readString()
                            }
                        } as Map<String, String>
                },
                gravity = enumValueOf<DialogGravity>(parcel.readString()!!),
                backgroundImageUrl = parcel.readString()
            )
            override fun newArray(size: Int): Array<TelviDorSpec?> = arrayOfNulls(size)
        }
    }
}
