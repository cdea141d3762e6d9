package com.dorrenia.wish.api.model

import android.os.Parcelable
import app.address.ValuedEnum
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/**
 * The popup offering a coupon whose code the user copied: header, body, the products it applies to,
 * the button (claim the coupon or follow a deep link) and a footer link. Event ids of -1 log nothing.
 */
@Parcelize
class WishClipboardCouponPopupDialogSpec(
    val headerText: List<WishTextViewSpec>?,
    val bodyText: List<WishTextViewSpec>?,
    val couponCode: String?,
    val buttonText: String?,
    val buttonActionType: ButtonActionType,
    val buttonDeeplink: String?,
    val footerText: List<WishTextViewSpec>?,
    val footerDeeplink: String?,
    val products: List<WishProduct>,
    val actionButtonEventId: Int,
    val dialogImpressionEventId: Int,
    private val showHeader: Boolean,
    private val showXButton: Boolean,
) : Parcelable {
    constructor(json: JSONObject) : this(
        parseTextSpecs(json, "header_text"),
        parseTextSpecs(json, "body_text"),
        json.optString("coupon_code").ifEmpty { null },
        json.optString("button_text").ifEmpty { null },
        ValuedEnum.fromValue(ButtonActionType::class.java, json.optInt("button_action_type"), ButtonActionType.CLAIM_COUPON),
        json.optString("button_deeplink").ifEmpty { null },
        parseTextSpecs(json, "footer_text"),
        json.optString("footer_deeplink").ifEmpty { null },
        json.optJSONArray("products")?.let { array -> List(array.length()) { WishProduct(array.getJSONObject(it)) } } ?: emptyList(),
        json.optInt("action_button_event_id", -1),
        json.optInt("dialog_impression_event_id", -1),
        json.optBoolean("show_header", true),
        json.optBoolean("show_x_button", true),
    )

    fun shouldShowHeader(): Boolean = showHeader

    fun shouldShowXButton(): Boolean = showXButton

    companion object {
        /** The lines of a text, one text spec each. */
        private fun parseTextSpecs(json: JSONObject, key: String): List<WishTextViewSpec>? =
            json.optJSONArray(key)?.let { array -> List(array.length()) { WishTextViewSpec(array.getJSONObject(it)) } }
    }

    enum class ButtonActionType(override val value: Int) : ValuedEnum.ValueEnum {
        CLAIM_COUPON(1),
        DEEPLINK(2),
    }
}
