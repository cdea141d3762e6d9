package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable
import app.cart.view.CartHolder
import app.cart.view.CartRowType
import app.device.JsonArrays
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/**
 * A coupon banner (in the cart or the add-to-cart dialog): its texts, an optional icon, the code
 * box that opens the coupon, an action button, and the look of its border. A look value the server
 * leaves out is null, and the view falls back to its own default.
 */
data class WishCouponSpec(
    val titleSpec: WishTextViewSpec?,
    val couponPrefixSpec: WishTextViewSpec?,
    val subtitleSpec: WishTextViewSpec?,
    val iconSpec: IconSpec?,
    val couponSpec: CouponCodeSpec?,
    val actionButtonSpec: WishButtonViewSpec?,
    val dimensionSpec: WishDimensionSpec?,
    val impressionEventId: Long?,
    val backgroundColor: String?,
    val cornerRadius: Int?,
    val borderColor: String?,
    val borderWidth: Int?,
    val shouldShowDashedBorder: Boolean?,
) : Parcelable, CartHolder {

    override val cartHolderType: CartRowType get() = CartRowType.WishCoupon

    constructor(json: JSONObject) : this(
        text(json, "title_spec"),
        text(json, "coupon_prefix_spec"),
        text(json, "subtitle_spec"),
        json.optJSONObject("icon_spec")?.let { IconSpec(it) },
        json.optJSONObject("coupon_spec")?.let { CouponCodeSpec(it) },
        json.optJSONObject("action_button_spec")?.let { WishButtonViewSpec(it) },
        json.optJSONObject("dimension_spec")?.let { dimension(it) },
        if (JsonArrays.hasValue(json, "impression_event_id")) json.optLong("impression_event_id") else null,
        JsonArrays.optString(json, "background_color"),
        int(json, "corner_radius"),
        JsonArrays.optString(json, "border_color"),
        int(json, "border_width"),
        if (JsonArrays.hasValue(json, "should_show_dashed_border")) json.optBoolean("should_show_dashed_border") else null,
    )

    /** An icon at the banner's start, sized and placed by its rectangle spec. */
    @Parcelize
    data class IconSpec(
        val iconImageUrl: String?,
        val iconDimensionSpec: WishRectangularPropSpec?,
    ) : Parcelable {
        constructor(json: JSONObject) : this(
            JsonArrays.optString(json, "icon_image_url"),
            json.optJSONObject("icon_dimension_spec")?.let {
                WishRectangularPropSpec(int(it, "left"), int(it, "top"), int(it, "right"), int(it, "bottom"), int(it, "height"), int(it, "width"))
            },
        )
    }

    /** The box with the coupon's code; tapping it logs its event and opens its deeplink. */
    @Parcelize
    data class CouponCodeSpec(
        val titleSpec: WishTextViewSpec?,
        val clickEventId: Long?,
        val deeplink: String?,
        val backgroundColor: String?,
        val cornerRadius: Int?,
        val borderColor: String?,
        val borderWidth: Int?,
        val shouldShowDashedBorder: Boolean?,
    ) : Parcelable {
        constructor(json: JSONObject) : this(
            text(json, "title_spec"),
            if (JsonArrays.hasValue(json, "click_event_id")) json.optLong("click_event_id") else null,
            JsonArrays.optString(json, "deeplink"),
            JsonArrays.optString(json, "background_color"),
            int(json, "corner_radius"),
            JsonArrays.optString(json, "border_color"),
            int(json, "border_width"),
            if (JsonArrays.hasValue(json, "should_show_dashed_border")) json.optBoolean("should_show_dashed_border") else null,
        )
    }

    override fun describeContents(): Int = 0

    // createFromParcel reads the fields back in this order; a null number is a 0 flag alone.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(titleSpec, flags)
        dest.writeParcelable(couponPrefixSpec, flags)
        dest.writeParcelable(subtitleSpec, flags)
        dest.writeParcelable(iconSpec, flags)
        dest.writeParcelable(couponSpec, flags)
        dest.writeParcelable(actionButtonSpec, flags)
        dest.writeParcelable(dimensionSpec, flags)
        dest.writeValue(impressionEventId)
        dest.writeString(backgroundColor)
        dest.writeValue(cornerRadius)
        dest.writeString(borderColor)
        dest.writeValue(borderWidth)
        dest.writeValue(shouldShowDashedBorder)
    }

    companion object {
        private fun text(json: JSONObject, key: String): WishTextViewSpec? = json.optJSONObject(key)?.let { WishTextViewSpec(it) }

        private fun int(json: JSONObject, key: String): Int? = if (JsonArrays.hasValue(json, key)) json.optInt(key) else null

        private fun dimension(json: JSONObject): WishDimensionSpec = WishDimensionSpec(
            int(json, "margin_left_px"), int(json, "margin_top_px"), int(json, "margin_right_px"), int(json, "margin_bottom_px"),
            int(json, "padding_left_px"), int(json, "padding_top_px"), int(json, "padding_right_px"), int(json, "padding_bottom_px"),
            int(json, "height_px"), int(json, "width_px"),
        )

        @JvmField
        val CREATOR: Parcelable.Creator<WishCouponSpec> = object : Parcelable.Creator<WishCouponSpec> {
            override fun createFromParcel(parcel: Parcel): WishCouponSpec {
                val loader = WishCouponSpec::class.java.classLoader
                return WishCouponSpec(
                    parcel.readParcelable(loader),
                    parcel.readParcelable(loader),
                    parcel.readParcelable(loader),
                    parcel.readParcelable(loader),
                    parcel.readParcelable(loader),
                    parcel.readParcelable(loader),
                    parcel.readParcelable(loader),
                    parcel.readValue(loader) as Long?,
                    parcel.readString(),
                    parcel.readValue(loader) as Int?,
                    parcel.readString(),
                    parcel.readValue(loader) as Int?,
                    parcel.readValue(loader) as Boolean?,
                )
            }

            override fun newArray(size: Int): Array<WishCouponSpec?> = arrayOfNulls(size)
        }
    }
}
