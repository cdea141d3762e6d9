/*
 * Holds the settings for a banner with an icon, a title and subtitle, optional close and info
 * buttons, a border, event ids and layout specs, and converts them to two formats. toJSONObject
 * writes each property under a snake_case key, and nested specs are turned into nested objects.
 * writeToParcel and the Creator flatten the same fields into a Parcel and rebuild them. The Parcel
 * layout depends only on position, so the field order in writeToParcel, createFromParcel and the
 * constructor must always match.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONException
import org.json.JSONObject

/**
 * titleSpec and iconImageUrl are the only var properties, so they are the only ones that can
 * change after construction. As a data class, equals, hashCode and copy cover all 26 constructor
 * parameters.
 */
data class IconedBannerSpec(
        var titleSpec: WishTextViewSpec?,
        val subtitleSpec: WishTextViewSpec?,
        var iconImageUrl: String?,
        val backgroundImageUrl: String?,
        val showCloseButton: Boolean = false,
        val showInfoButton: Boolean? = false,
        val iconDimensionSpec: WishRectangularPropSpec?,
        val backgroundColor: String?,
        val iconImagePosition: IconImagePosition = IconImagePosition.LEFT,
        val iconGravity: IconGravity = IconGravity.CENTER,
        val infoIconGravity: IconGravity? = IconGravity.CENTER,
        val deeplink: String?,
        val impressionEventId: Int?,
        val clickEventId: Int?,
        val cornerRadius: Int?,
        val shouldForceAlignText: Boolean = false,
        val dividerDimensionSpec: WishRectangularPropSpec? = null,
        val clickCloseButtonEventId: Int? = null,
        val closeButtonDimenSpec: WishRectangularPropSpec? = null,
        val bannerPositionSpec: WishRectangularPropSpec? = null,
        val borderColor: String? = null,
        val borderWidth: Int? = null,
        val closeButtonColor: String? = null,
        val infoButtonColor: String? = null,
        val bannerDimensionSpec: WishDimensionSpec? = null,
        val shouldShowDashedBorder: Boolean = false
) : Parcelable {

    /**
     * JSONObject.put with a null value removes the key instead of storing null, so every absent
     * nullable field is simply missing from the output.
     */
    @Throws(JSONException::class)
    fun toJSONObject(): JSONObject {
        val ret = JSONObject()
        ret.put("title_spec", titleSpec?.toJSONObject())
        ret.put("subtitle_spec", subtitleSpec?.toJSONObject())
        ret.put("icon_image_url", iconImageUrl)
        ret.put("background_image_url", backgroundImageUrl)
        ret.put("show_close_button", showCloseButton)
        ret.put("show_info_button", showInfoButton)
        ret.put("icon_dimension_spec", iconDimensionSpec?.toJSONObject())
        ret.put("background_color", backgroundColor)
        // Enums are written by their value here, but writeToParcel writes their name, so the JSON
        // and Parcel forms of these fields are not interchangeable.
        ret.put("icon_image_position", iconImagePosition.value)
        ret.put("icon_gravity", iconGravity.value)
        ret.put("info_icon_gravity", infoIconGravity?.value)
        ret.put("deeplink", deeplink)
        ret.put("impression_event_id", impressionEventId)
        ret.put("click_event_id", clickEventId)
        ret.put("corner_radius", cornerRadius)
        ret.put("should_force_align_text", shouldForceAlignText)
        ret.put("divider_dimension_spec", dividerDimensionSpec?.toJSONObject())
        ret.put("banner_position_spec", bannerPositionSpec?.toJSONObject())
        ret.put("border_color", borderColor)
        ret.put("border_width", borderWidth)
        ret.put("close_button_dimen_spec", closeButtonDimenSpec?.toJSONObject())
        ret.put("click_close_button_event_id", clickCloseButtonEventId)
        ret.put("close_button_color", closeButtonColor)
        ret.put("info_button_color", infoButtonColor)
        // Written under the px keys that ApiResponseParser.parseWishDimensionSpec reads.
        ret.put("banner_dimension_spec", bannerDimensionSpec?.let {
            // A non-null spec becomes a nested object with all four margins, all four paddings,
            // height and width, written inline here. A null spec leaves the key out entirely.
            JSONObject().put("margin_left_px", it.marginLeftPx).put("margin_top_px", it.marginTopPx)
                    .put("margin_right_px", it.marginRightPx).put("margin_bottom_px", it.marginBottomPx)
                    .put("padding_left_px", it.paddingLeftPx).put("padding_top_px", it.paddingTopPx)
                    .put("padding_right_px", it.paddingRightPx).put("padding_bottom_px", it.paddingBottomPx)
                    .put("height_px", it.heightPx).put("width_px", it.widthPx)
        })
        ret.put("should_show_dashed_border", shouldShowDashedBorder)

        return ret
    }

    /**
     * Returns 0 because none of the written fields are file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeParcelable records the class name along with the value and handles null itself, so
        // no presence flag is written. The Creator reads this back with readParcelable and a class
        // loader.
        dest.writeParcelable(titleSpec, flags)
        dest.writeParcelable(subtitleSpec, flags)
        dest.writeString(iconImageUrl)
        dest.writeString(backgroundImageUrl)
        dest.writeInt(if (showCloseButton) 1 else 0)
        // Nullable primitives use a presence flag. For example, null writes a single 0, true
        // writes 1 then 1, and false writes 1 then 0. The Creator must consume exactly the same
        // number of ints.
        if (showInfoButton == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (showInfoButton) 1 else 0)
        }
        if (iconDimensionSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The nested spec writes its fields in place, with no class name, so the Creator must
            // call WishRectangularPropSpec.CREATOR directly after reading the flag.
            iconDimensionSpec.writeToParcel(dest, flags)
        }
        dest.writeString(backgroundColor)
        // Enums are stored by their constant name, and valueOf reverses this on read. A string
        // that does not name a constant makes valueOf throw.
        dest.writeString(iconImagePosition.name)
        dest.writeString(iconGravity.name)
        if (infoIconGravity == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(infoIconGravity.name)
        }
        dest.writeString(deeplink)
        if (impressionEventId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(impressionEventId)
        }
        if (clickEventId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(clickEventId)
        }
        if (cornerRadius == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(cornerRadius)
        }
        dest.writeInt(if (shouldForceAlignText) 1 else 0)
        if (dividerDimensionSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dividerDimensionSpec.writeToParcel(dest, flags)
        }
        if (clickCloseButtonEventId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(clickCloseButtonEventId)
        }
        if (closeButtonDimenSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            closeButtonDimenSpec.writeToParcel(dest, flags)
        }
        if (bannerPositionSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            bannerPositionSpec.writeToParcel(dest, flags)
        }
        // writeString handles null strings itself, so string fields such as this one need no
        // separate flag.
        dest.writeString(borderColor)
        if (borderWidth == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(borderWidth)
        }
        dest.writeString(closeButtonColor)
        dest.writeString(infoButtonColor)
        if (bannerDimensionSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // This is written in place like the rectangular specs above, so the reader must use
            // WishDimensionSpec.CREATOR.
            bannerDimensionSpec.writeToParcel(dest, flags)
        }
        // This is the last value in the layout. Any new field must go after it here and also in
        // the same position in createFromParcel.
        dest.writeInt(if (shouldShowDashedBorder) 1 else 0)
    }

    /**
     * Builds the object by reading the constructor arguments in order. Kotlin evaluates arguments
     * left to right, which keeps each read in step with writeToParcel. Each conditional such as
     * "if readInt is 0 then null else readInt" consumes one int when the value is absent and two
     * when it is present.
     */
    class Creator : Parcelable.Creator<IconedBannerSpec> {
        override fun createFromParcel(inSource: Parcel): IconedBannerSpec {
            return IconedBannerSpec(
                    inSource.readParcelable(IconedBannerSpec::class.java.classLoader),
                    inSource.readParcelable(IconedBannerSpec::class.java.classLoader),
                    inSource.readString(),
                    inSource.readString(),
                    inSource.readInt() != 0,
                    if (inSource.readInt() == 0) null else inSource.readInt() != 0,
                    if (inSource.readInt() == 0) null else WishRectangularPropSpec.CREATOR.createFromParcel(inSource),
                    inSource.readString(),
                    IconImagePosition.valueOf(inSource.readString()!!),
                    IconGravity.valueOf(inSource.readString()!!),
                    if (inSource.readInt() == 0) null else IconGravity.valueOf(inSource.readString()!!),
                    inSource.readString(),
                    if (inSource.readInt() == 0) null else inSource.readInt(),
                    if (inSource.readInt() == 0) null else inSource.readInt(),
                    if (inSource.readInt() == 0) null else inSource.readInt(),
                    inSource.readInt() != 0,
                    if (inSource.readInt() == 0) null else WishRectangularPropSpec.CREATOR.createFromParcel(inSource),
                    if (inSource.readInt() == 0) null else inSource.readInt(),
                    if (inSource.readInt() == 0) null else WishRectangularPropSpec.CREATOR.createFromParcel(inSource),
                    if (inSource.readInt() == 0) null else WishRectangularPropSpec.CREATOR.createFromParcel(inSource),
                    inSource.readString(),
                    if (inSource.readInt() == 0) null else inSource.readInt(),
                    inSource.readString(),
                    inSource.readString(),
                    if (inSource.readInt() == 0) null else WishDimensionSpec.CREATOR.createFromParcel(inSource),
                    inSource.readInt() != 0)
        }

        /**
         * Required by Parcelable.Creator. Returns an array of the requested size with every slot
         * set to null.
         */
        override fun newArray(size: Int): Array<IconedBannerSpec?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<IconedBannerSpec> = Creator()
    }
}
