/*
 * Holds the display settings for a sticky toaster, flattens them into an Android Parcel and
 * rebuilds them from one. writeToParcel writes every field in constructor order.
 * Creator.createFromParcel reads them back in that same order and passes each value positionally
 * to the constructor. Both sequences must change together whenever a field is added, removed or
 * reordered.
 */
package app.cards2

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api.model.IconedBannerSpec
import com.dorrenia.wish.api.model.InfoProgressSpec
import com.dorrenia.wish.api.model.WishButtonViewSpec
import com.dorrenia.wish.api.model.WishRectangularPropSpec
import com.dorrenia.wish.api.model.WishTextViewSpec

data class StickyToasterSpec(
        val height: Int?,
        val button: WishButtonViewSpec?,
        val title: WishTextViewSpec?,
        val bannerSpec: IconedBannerSpec?,
        val backgroundColor: String,
        val backgroundAlpha: Double,
        val deeplink: String?,
        val cornerRadius: Int?,
        val impressionEvent: Int?,
        val actionClickEvent: Int?,
        val closeClickEvent: Int?,
        val shouldHideOnScroll: Boolean = true,
        val dimensionSpec: WishRectangularPropSpec?,
        val progressSpec: InfoProgressSpec?,
        val duration: Long?,
        val type: ToasterType2 = ToasterType2.UNKNOWN
) : Parcelable {
    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int = 0
    // Nullable non-parcelable fields are preceded by a 0/1 presence flag.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Example: height 48 writes 1 then 48, while null writes only 0, which the reader maps
        // back to null.
        if (height == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(height)
        }
        // button and title go through writeParcelable, which records their class and handles null
        // itself, so no presence flag precedes them.
        dest.writeParcelable(button, flags)
        dest.writeParcelable(title, flags)
        if (bannerSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The nested spec writes its fields with no class name, so the reader must call
            // IconedBannerSpec.CREATOR directly.
            bannerSpec.writeToParcel(dest, flags)
        }
        // backgroundColor and backgroundAlpha are non-null and written without a flag, and
        // deeplink relies on writeString accepting null.
        dest.writeString(backgroundColor)
        dest.writeDouble(backgroundAlpha)
        dest.writeString(deeplink)
        if (cornerRadius == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(cornerRadius)
        }
        if (impressionEvent == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(impressionEvent)
        }
        if (actionClickEvent == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(actionClickEvent)
        }
        if (closeClickEvent == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(closeClickEvent)
        }
        // The Boolean is stored as an int, 1 for true and 0 for false.
        dest.writeInt(if (shouldHideOnScroll) 1 else 0)
        if (dimensionSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dimensionSpec.writeToParcel(dest, flags)
        }
        if (progressSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            progressSpec.writeToParcel(dest, flags)
        }
        if (duration == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // After the flag, the Long is written with writeLong and must be read back with
            // readLong.
            dest.writeLong(duration)
        }
        // The enum is stored by constant name rather than by its numeric value, so renaming a
        // constant stops older parcels from being read.
        dest.writeString(type.name)
    }
    companion object {
        @JvmField val CREATOR = Creator()
    }
    class Creator : Parcelable.Creator<StickyToasterSpec> {
        override fun createFromParcel(parcel: Parcel): StickyToasterSpec {
            // Each flag read decides whether the next value is consumed, so any order mismatch
            // with writeToParcel shifts every later field.
            return StickyToasterSpec(
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    },
                    parcel.readParcelable(StickyToasterSpec::class.java.classLoader),
                    parcel.readParcelable(StickyToasterSpec::class.java.classLoader),
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        IconedBannerSpec.CREATOR.createFromParcel(parcel)
                    },
                    parcel.readString()!!,
                    parcel.readDouble(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    },
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        WishRectangularPropSpec.CREATOR.createFromParcel(parcel)
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        InfoProgressSpec.CREATOR.createFromParcel(parcel)
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readLong()
                    },
                    ToasterType2.valueOf(parcel.readString()!!)
            )
        }
        override fun newArray(size: Int): Array<StickyToasterSpec?> = arrayOfNulls(size)
    }
}
