/*
 * Lets a thin banner spec travel through an Android Parcel. writeToParcel writes the fields in a
 * fixed order, and the nested Creator, published as CREATOR, reads them back in that same order.
 * Each nullable Int and the log map are preceded by a 1/0 presence flag, and the map also writes
 * its size and then its key/value pairs. Any change to the field order must be made in both
 * methods.
 */
package com.dorrenia.wish.api.model.thinbanner

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.api.model.WishTimerTextViewSpec

data class ThinBannerSpec(
    val titleTextSpec: WishTextViewSpec,
    val disclaimerTextSpec: WishTextViewSpec?,
    val countdownTimerSpec: WishTimerTextViewSpec?,
    val coupon: WishTextViewSpec?,
    val backgroundColor: String?,
    val deeplink: String?,
    val clickEventId: Int?,
    val impressionId: Int?,
    val logInfo: Map<String, String>?
) : Parcelable {
    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(titleTextSpec, flags)
        dest.writeParcelable(disclaimerTextSpec, flags)
        dest.writeParcelable(countdownTimerSpec, flags)
        dest.writeParcelable(coupon, flags)
        dest.writeString(backgroundColor)
        dest.writeString(deeplink)
        // Writes a presence flag and then the value. For example, a clickEventId of 7 writes 1
        // then 7, while null writes only 0, so the reader knows whether a second int follows.
        clickEventId?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        impressionId?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        // A map {"a": "x"} writes 1, 1, "a", "x". The pairs are written in the map's own iteration
        // order.
        logInfo?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            for (entry in it) {
                dest.writeString(entry.key)
                dest.writeString(entry.value)
            }
        } ?: dest.writeInt(0)
    }

    class Creator : Parcelable.Creator<ThinBannerSpec> {
        override fun createFromParcel(parcel: Parcel): ThinBannerSpec {
            // Reads follow the writeToParcel order exactly. Because the title is non-null, a null
            // read here makes !! throw.
            val titleTextSpec: WishTextViewSpec = parcel.readParcelable(ThinBannerSpec::class.java.classLoader)!!
            val disclaimerTextSpec: WishTextViewSpec? = parcel.readParcelable(ThinBannerSpec::class.java.classLoader)
            val countdownTimerSpec: WishTimerTextViewSpec? = parcel.readParcelable(ThinBannerSpec::class.java.classLoader)
            val coupon: WishTextViewSpec? = parcel.readParcelable(ThinBannerSpec::class.java.classLoader)
            val backgroundColor: String? = parcel.readString()
            val deeplink: String? = parcel.readString()
            var clickEventId: Int? = null
            if (parcel.readInt() != 0) {
                clickEventId = parcel.readInt()
            }
            var impressionId: Int? = null
            if (parcel.readInt() != 0) {
                impressionId = parcel.readInt()
            }
            // Keys and values are nullable because readString may return null, so the cast to
            // Map<String, String> below is unchecked.
            var logInfo: MutableMap<String?, String?>? = null
            if (parcel.readInt() != 0) {
                val logInfoSize: Int = parcel.readInt()
                // LinkedHashMap keeps the pairs in the order they were written, and logInfoSize is
                // used as the initial capacity.
                logInfo = LinkedHashMap(logInfoSize)
                for (i in 0 until logInfoSize) {
                    val key = parcel.readString()
                    val value = parcel.readString()
                    logInfo[key] = value
                }
            }
            @Suppress("UNCHECKED_CAST")
            return ThinBannerSpec(
                titleTextSpec,
                disclaimerTextSpec,
                countdownTimerSpec,
                coupon,
                backgroundColor,
                deeplink,
                clickEventId,
                impressionId,
                logInfo as Map<String, String>?
            )
        }

        override fun newArray(size: Int): Array<ThinBannerSpec?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ThinBannerSpec> = Creator()
    }
}
