/*
 * Serializable urgency modal content that can also travel through an Android Parcel. writeToParcel
 * and UrgencyModalSpecCreator.createFromParcel share one order: the button text spec, then an int
 * flag, then the banner only when the flag is nonzero.
 */
package com.dorrenia.wish.activity.blitzbuyv2.model

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api_models.common.TextSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UrgencyModalSpec(
    @SerialName(value = "button_text_spec") val buttonTextSpec: TextSpec? = null,
    @SerialName(value = "primary_iconed_banner_spec")
    val primaryIconBannerSpec: PrimaryIconBannerSpec? = PrimaryIconBannerSpec()
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(buttonTextSpec, flags)
        // Null is possible only when passed explicitly, since the default builds an empty banner;
        // flag 0 makes the reader restore null.
        if (primaryIconBannerSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            primaryIconBannerSpec.writeToParcel(dest, flags)
        }
    }

    class UrgencyModalSpecCreator : Parcelable.Creator<UrgencyModalSpec> {
        override fun createFromParcel(parcel: Parcel): UrgencyModalSpec {
            return UrgencyModalSpec(
                parcel.readParcelable(UrgencyModalSpec::class.java.classLoader),
                if (parcel.readInt() == 0) null else PrimaryIconBannerSpec.CREATOR.createFromParcel(
                    parcel
                )
            )
        }

        override fun newArray(size: Int): Array<UrgencyModalSpec?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UrgencyModalSpec> = UrgencyModalSpecCreator()
    }
}
