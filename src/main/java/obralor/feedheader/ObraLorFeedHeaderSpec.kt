/*
 * Carries the settings for the feed header banner: rotating texts and their period, a last-minute
 * text and threshold, the countdown, colour, deeplink, analytics event ids and an optional
 * progress timer. It is parcelled by hand. writeToParcel and SpecCreator.createFromParcel must
 * write and read the same fields in the same order, so any new field needs matching changes in
 * both.
 */
package obralor.feedheader

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import app.circularprogress.CircularProgressTimerSpec
import app.fonts.ColorUtil
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.api.model.WishTimerTextViewSpec

data class ObraLorFeedHeaderSpec(
    val rotatingTextsSpec: List<WishTextViewSpec> = listOf(),
    val rotatePeriodMillis: Long = 3000,
    val lastMinuteTextSpec: WishTextViewSpec?,
    val lastMinuteThresholdMillis: Long = 5 * 60 * 1000L,
    val countdownTimerSpec: WishTimerTextViewSpec,
    val backgroundColorStr: String,
    val deeplink: String,
    val impressionEvent: Int,
    val clickEvent: Int,
    val progressTimerSpec: CircularProgressTimerSpec? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count is written first so the reader knows how many parcelables follow.
        dest.writeInt(rotatingTextsSpec.size)
        rotatingTextsSpec.forEach {
            dest.writeParcelable(it, flags)
        }
        dest.writeLong(rotatePeriodMillis)
        dest.writeParcelable(lastMinuteTextSpec, flags)
        dest.writeLong(lastMinuteThresholdMillis)
        dest.writeParcelable(countdownTimerSpec, flags)
        dest.writeString(backgroundColorStr)
        dest.writeString(deeplink)
        dest.writeInt(impressionEvent)
        dest.writeInt(clickEvent)
        // A 1 or 0 flag tells the reader whether the timer's fields follow, because they are
        // written inline with no null marker of their own.
        progressTimerSpec?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: run {
            dest.writeInt(0)
        }
    }

    /**
     * It is declared in the body, so it is not part of equals, hashCode or copy and is not
     * parcelled. It is parsed once per instance on first access, with Color.GREEN passed as the
     * default.
     */
    val backgroundColor by lazy { resolveBackgroundColor(this) }

    companion object {
        private fun resolveBackgroundColor(spec: ObraLorFeedHeaderSpec): Int {
            return ColorUtil.parseColorOrDefault(spec.backgroundColorStr, Color.GREEN)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ObraLorFeedHeaderSpec> = SpecCreator()
    }

    class SpecCreator : Parcelable.Creator<ObraLorFeedHeaderSpec> {
        override fun newArray(size: Int): Array<ObraLorFeedHeaderSpec?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): ObraLorFeedHeaderSpec {
            val classLoader = ObraLorFeedHeaderSpec::class.java.classLoader
            val rotatingTextsSpecSize = parcel.readInt()
            val rotatingTextsSpec = mutableListOf<WishTextViewSpec>()
            for (i in 0 until rotatingTextsSpecSize) {
                // Null entries are dropped, so the list can end up shorter than the written count.
                parcel.readParcelable<WishTextViewSpec>(classLoader)?.let {
                    rotatingTextsSpec.add(it)
                }
            }
            return ObraLorFeedHeaderSpec(
                rotatingTextsSpec = rotatingTextsSpec.toList(),
                rotatePeriodMillis = parcel.readLong(),
                lastMinuteTextSpec = parcel.readParcelable(classLoader),
                lastMinuteThresholdMillis = parcel.readLong(),
                countdownTimerSpec = parcel.readParcelable(classLoader)!!,
                backgroundColorStr = parcel.readString()!!,
                deeplink = parcel.readString()!!,
                impressionEvent = parcel.readInt(),
                clickEvent = parcel.readInt(),
                progressTimerSpec = parcel.readInt().takeIf { it != 0 }?.let {
                    CircularProgressTimerSpec.CREATOR.createFromParcel(
                        parcel
                    )
                }
            )
        }
    }
}
