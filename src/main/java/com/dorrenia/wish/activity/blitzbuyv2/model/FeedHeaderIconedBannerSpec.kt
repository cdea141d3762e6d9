/*
 * A banner spec decoded from JSON through kotlinx.serialization, where each property maps to the
 * snake_case key in its SerialName. It can also be passed through an Android Parcel. writeToParcel
 * and the nested creator handle every field in one fixed order. The CREATOR in the companion
 * object is the entry point for rebuilding an instance from a Parcel.
 */
package com.dorrenia.wish.activity.blitzbuyv2.model

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api_models.common.TextSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so any key can be missing from the JSON. A missing
 * icon_dimension_spec gives a fresh IconDimensionSpec() rather than null, while deeplink, which
 * has no SerialName, is read from the key "deeplink".
 */
@Serializable
data class FeedHeaderIconedBannerSpec(
    @SerialName("info_splash_spec")
    val telviDorSpec: String? = null,
    @SerialName("impression_event_id")
    val impressionEventId: String? = null,
    @SerialName("icon_dimension_spec")
    val iconDimensionSpec: IconDimensionSpec? = IconDimensionSpec(),
    @SerialName("dark_mode_icon_image_url")
    val darkModeIconImageUrl: String? = null,
    @SerialName("show_close_button")
    val showCloseButton: Boolean? = null,
    @SerialName("click_event_id")
    val clickEventId: String? = null,
    @SerialName("icon_gravity")
    val iconGravity: String? = null,
    @SerialName("action_button_spec")
    val actionButtonSpec: String? = null,
    @SerialName("title_spec")
    val titleSpec: TextSpec? = null,
    @SerialName("background_image_url")
    val backgroundImageUrl: String? = null,
    @SerialName("corner_radius")
    val cornerRadius: String? = null,
    @SerialName("icon_image_position")
    val iconImagePosition: String? = null,
    @SerialName("banner_id")
    val bannerId: String? = null,
    @SerialName("background_image_dimension_spec")
    val backgroundImageDimensionSpec: String? = null,
    @SerialName("icon_image_url")
    val iconImageUrl: String? = null,
    @SerialName("banner_dimension_spec")
    val bannerDimensionSpec: String? = null,
    val deeplink: String? = null,
    @SerialName("subtitle_spec")
    val subtitleSpec: String? = null,
    @SerialName("background_color")
    val backgroundColor: String? = null,
    @SerialName("dark_mode_background_color")
    val darkModeBackgroundColor: String? = null
) : Parcelable {
    // Returns 0, meaning no special contents such as file descriptors are flagged.
    override fun describeContents(): Int {
        return 0
    }

    // Fields are written in the constructor's declared order because createFromParcel passes them
    // back positionally. Moving, adding or removing a write without the matching read shifts every
    // later field.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(telviDorSpec)
        dest.writeString(impressionEventId)
        // A presence int comes before the nested spec because its own writeToParcel cannot encode
        // null. 0 means null and 1 means the spec's fields follow.
        if (iconDimensionSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            iconDimensionSpec.writeToParcel(dest, flags)
        }
        dest.writeString(darkModeIconImageUrl)
        // The nullable Boolean takes two ints, a presence flag then the value. For example, false
        // writes 1,0, true writes 1,1, and null writes only 0.
        if (showCloseButton == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (showCloseButton == true) 1 else 0)
        }
        dest.writeString(clickEventId)
        dest.writeString(iconGravity)
        dest.writeString(actionButtonSpec)
        // writeParcelable stores the class name with the object so the reader can find the
        // matching creator. The reader resolves it with this class's class loader.
        dest.writeParcelable(titleSpec, flags)
        dest.writeString(backgroundImageUrl)
        dest.writeString(cornerRadius)
        dest.writeString(iconImagePosition)
        dest.writeString(bannerId)
        dest.writeString(backgroundImageDimensionSpec)
        dest.writeString(iconImageUrl)
        dest.writeString(bannerDimensionSpec)
        dest.writeString(deeplink)
        dest.writeString(subtitleSpec)
        dest.writeString(backgroundColor)
        dest.writeString(darkModeBackgroundColor)
    }

    class FeedHeaderIconedBannerSpecCreator : Parcelable.Creator<FeedHeaderIconedBannerSpec> {
        /**
         * Reads mirror writeToParcel one for one. Each readInt() == 0 check consumes the presence
         * flag before deciding whether to read a value.
         */
        override fun createFromParcel(source: Parcel): FeedHeaderIconedBannerSpec {
            return FeedHeaderIconedBannerSpec(
                source.readString(),
                source.readString(),
                if (source.readInt() == 0) null else IconDimensionSpec.CREATOR.createFromParcel(source),
                source.readString(),
                if (source.readInt() == 0) null else source.readInt() != 0,
                source.readString(),
                source.readString(),
                source.readString(),
                source.readParcelable(
                    FeedHeaderIconedBannerSpec::class.java.classLoader
                ),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString()
            )
        }

        /**
         * Gives the platform a correctly typed, null-filled array when it unparcels arrays of this
         * type.
         */
        override fun newArray(size: Int): Array<FeedHeaderIconedBannerSpec?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeedHeaderIconedBannerSpec> =
            FeedHeaderIconedBannerSpecCreator()
    }
}
