/*
 * Holds the display settings for a progress panel (text and button specs, a progress value,
 * insets, colors, event ids, a deeplink, a timer and shipping options) and moves them through an
 * Android Parcel. writeToParcel flattens the fields in one fixed sequence, and
 * Creator.createFromParcel rebuilds an instance by reading that same sequence back. The two
 * methods must stay in step field by field. CREATOR exposes the Creator so Parcel APIs can build
 * instances.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

/**
 * backgroundColor is the only non-nullable property; every other one may be null and is encoded so
 * that null round-trips.
 */
data class InfoProgressSpec(
    var titleTextSpec: WishTextViewSpec?,
    var subtitleTextSpec: WishTextViewSpec?,
    var progress: Double?,
    var progressIndicatorImageUrl: String?,
    var progressIndicatorTextSpec: WishTextViewSpec?,
    val actionButtonSpec: WishButtonViewSpec?,
    val horizontalContentInset: Int?,
    val verticalContentInset: Int?,
    val progressIndicatorPadding: Int?,
    val barHeight: Int?,
    var progressTintColor: String?,
    val backgroundTintColor: String?,
    val backgroundColor: String,
    val impressionEventId: Int?,
    val deeplink: String?,
    val clickEventId: Int?,
    val expiryTimerTextViewSpec: WishTimerTextViewSpec?,
    val frsShippingOptions: List<WishShippingOption>?,
    val estimatedDeliveryTextSpec: WishTextViewSpec?
) : Parcelable {

    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int  = 0

    /**
     * The write order here is the wire format: adding, removing or reordering a field without the
     * matching change in createFromParcel shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeParcelable(titleTextSpec, flags)
            writeParcelable(subtitleTextSpec, flags)
            // Nullable numbers are written as a presence flag followed by the value
            val progress = progress
            // For example, progress 0.5 writes the ints and doubles 1 then 0.5, while null writes
            // only 0, so the reader consumes a single int.
            if (progress == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(progress)
            }
            writeString(progressIndicatorImageUrl)
            writeParcelable(progressIndicatorTextSpec, flags)
            writeParcelable(actionButtonSpec, flags)
            writeNullableInt(horizontalContentInset)
            writeNullableInt(verticalContentInset)
            writeNullableInt(progressIndicatorPadding)
            writeNullableInt(barHeight)
            writeString(progressTintColor)
            writeString(backgroundTintColor)
            writeString(backgroundColor)
            writeNullableInt(impressionEventId)
            writeString(deeplink)
            writeNullableInt(clickEventId)
            writeParcelable(expiryTimerTextViewSpec, flags)
            // The list is written as a presence flag, a count, then each option inline through its
            // own writeToParcel rather than writeParcelable, so no class name is stored and the
            // reader must call WishShippingOption.CREATOR directly.
            val frsShippingOptions = frsShippingOptions
            if (frsShippingOptions == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(frsShippingOptions.size)
                for (option in frsShippingOptions) {
                    option.writeToParcel(this, flags)
                }
            }
            writeParcelable(estimatedDeliveryTextSpec, flags)
        }
    }

    /**
     * Applies the same flag-then-value scheme to Int? fields; barHeight 8 writes 1 then 8, and
     * null writes 0 alone.
     */
    private fun Parcel.writeNullableInt(value: Int?) {
        if (value == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(value)
        }
    }

    class Creator : Parcelable.Creator<InfoProgressSpec> {
        override fun createFromParcel(source: Parcel): InfoProgressSpec {
            // Kotlin evaluates the named arguments in the order written at the call site, which is
            // what makes these sequential reads line up with the write order. If backgroundColor
            // reads back as null, the !! throws.
            return InfoProgressSpec(
                titleTextSpec = source.readParcelable(InfoProgressSpec::class.java.classLoader),
                subtitleTextSpec = source.readParcelable(InfoProgressSpec::class.java.classLoader),
                progress = if (source.readInt() == 0) null else source.readDouble(),
                progressIndicatorImageUrl = source.readString(),
                progressIndicatorTextSpec = source.readParcelable(InfoProgressSpec::class.java.classLoader),
                actionButtonSpec = source.readParcelable(InfoProgressSpec::class.java.classLoader),
                horizontalContentInset = if (source.readInt() == 0) null else source.readInt(),
                verticalContentInset = if (source.readInt() == 0) null else source.readInt(),
                progressIndicatorPadding = if (source.readInt() == 0) null else source.readInt(),
                barHeight = if (source.readInt() == 0) null else source.readInt(),
                progressTintColor = source.readString(),
                backgroundTintColor = source.readString(),
                backgroundColor = source.readString()!!,
                impressionEventId = if (source.readInt() == 0) null else source.readInt(),
                deeplink = source.readString(),
                clickEventId = if (source.readInt() == 0) null else source.readInt(),
                expiryTimerTextViewSpec = source.readParcelable(InfoProgressSpec::class.java.classLoader),
                frsShippingOptions = if (source.readInt() == 0) {
                    null
                } else {
                    // The count read here sizes the list and bounds the loop. A count of 0 yields
                    // an empty list, distinct from the null case above.
                    val size = source.readInt()
                    val list = ArrayList<WishShippingOption>(size)
                    var i = 0
                    while (i != size) {
                        list.add(WishShippingOption.CREATOR.createFromParcel(source))
                        i++
                    }
                    list
                },
                estimatedDeliveryTextSpec = source.readParcelable(InfoProgressSpec::class.java.classLoader)
            )
        }

        /**
         * Supplies an empty typed array, as the Parcelable.Creator contract requires.
         */
        override fun newArray(size: Int): Array<InfoProgressSpec?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InfoProgressSpec> = Creator()
    }

}
