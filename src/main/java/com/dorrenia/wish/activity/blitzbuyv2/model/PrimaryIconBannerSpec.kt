/*
 * Holds the JSON-decoded settings for a banner with a primary icon and lets them travel between
 * Android components inside a Parcel. kotlinx.serialization fills the constructor from the keys
 * named by each SerialName. Most fields are private, so only the icon size, title, subtitle and
 * icon image URL can be read from outside. writeToParcel and CREATOR.createFromParcel must handle
 * the twenty fields in the same order. Nullable values that are not strings carry a leading
 * presence flag, so a null survives the round trip.
 */
package com.dorrenia.wish.activity.blitzbuyv2.model

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api_models.common.TextSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is nullable and defaults to null, except iconDimensionSpec, which gets a fresh
 * IconDimensionSpec() when its key is missing from the JSON.
 */
@Serializable
data class PrimaryIconBannerSpec (
    @SerialName("info_splash_spec") private val telviDorSpec: String? = null,
    @SerialName("impression_event_id") private val impressionEventId: String? = null,
    @SerialName("icon_dimension_spec") val iconDimensionSpec: IconDimensionSpec? = IconDimensionSpec(),
    @SerialName("dark_mode_icon_image_url") private val darkModeIconImageUrl: String? = null,
    @SerialName("show_close_button") private val showCloseButton: Boolean? = null,
    @SerialName("click_event_id") private val clickEventId: String? = null,
    @SerialName("icon_gravity") private val iconGravity: Int? = null,
    @SerialName("action_button_spec") private val actionButtonSpec: String? = null,
    @SerialName("title_spec") val titleSpec: TextSpec? = null,
    @SerialName("background_image_url") private val backgroundImageUrl: String? = null,
    @SerialName("corner_radius") private val cornerRadius: String? = null,
    @SerialName("icon_image_position") private val iconImagePosition: String? = null,
    @SerialName("banner_id") private val bannerId: String? = null,
    @SerialName("background_image_dimension_spec") private val backgroundImageDimensionSpec: String? = null,
    @SerialName("icon_image_url") val iconImageUrl: String? = null,
    @SerialName("banner_dimension_spec") private val bannerDimensionSpec: String? = null,
    @SerialName("deeplink") private val deeplink: String? = null,
    @SerialName("subtitle_spec") val subtitleSpec: TextSpec? = null,
    @SerialName("background_color") private val backgroundColor: String? = null,
    @SerialName("dark_mode_background_color") private val darkModeBackgroundColor:String? = null,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PrimaryIconBannerSpec> {
            override fun createFromParcel(parcel: Parcel): PrimaryIconBannerSpec {
                // Arguments are positional and must follow the write order in writeToParcel;
                // reading one value too many or too few shifts every later field. An instance
                // built from a Parcel can have a null iconDimensionSpec, unlike one from JSON
                // decoding, because all twenty arguments are passed here, so the constructor
                // default is never used.
                return PrimaryIconBannerSpec(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else IconDimensionSpec.CREATOR.createFromParcel(
                        parcel
                    ),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readParcelable(PrimaryIconBannerSpec::class.java.classLoader),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readParcelable(PrimaryIconBannerSpec::class.java.classLoader),
                    parcel.readString(),
                    parcel.readString(),
                )
            }

            // Returns an array of the requested size filled with nulls, as Parcelable arrays
            // require.
            override fun newArray(size: Int): Array<PrimaryIconBannerSpec?> {
                return arrayOfNulls(size)
            }
        }
    }

    // No file descriptors are written, so no content flags are reported.
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(telviDorSpec)
            writeString(impressionEventId)
            // A 0 on its own marks null; a 1 is followed by the nested spec's own fields.
            if (iconDimensionSpec == null) {
                writeInt(0)
            } else {
                writeInt(1)
                iconDimensionSpec.writeToParcel(dest, flags)
            }
            writeString(darkModeIconImageUrl)
            // The Boolean takes two ints: false writes 1 then 0, true writes 1 then 1, and null
            // writes only 0, so the reader stops after that single 0.
            if (showCloseButton == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if(showCloseButton) 1 else 0)
            }
            writeString(clickEventId)
            // Uses the same presence-flag scheme, so a gravity of 5 writes 1 then 5.
            if (iconGravity == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(iconGravity)
            }
            writeString(actionButtonSpec)
            // writeParcelable records the class name before the contents, so a null TextSpec needs
            // no separate flag; createFromParcel reads it back with this class's loader.
            writeParcelable(titleSpec, flags)
            writeString(backgroundImageUrl)
            writeString(cornerRadius)
            writeString(iconImagePosition)
            writeString(bannerId)
            writeString(backgroundImageDimensionSpec)
            writeString(iconImageUrl)
            writeString(bannerDimensionSpec)
            writeString(deeplink)
            writeParcelable(subtitleSpec, flags)
            writeString(backgroundColor)
            writeString(darkModeBackgroundColor)
        }
    }
}
