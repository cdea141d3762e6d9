/*
 * Holds an address-verification payload: an id, a correction type, the fields that need review,
 * header text, the original and suggested addresses both as text pieces that can be highlighted
 * and as WishShippingInfo objects, and an optional banner. fromJson builds an instance from a
 * JSONObject, turning numeric codes into CorrectionType and ReviewField values. Being Parcelable,
 * an instance can be put into a Bundle or Intent. The mutable isSuggestionSelected and isDirty
 * flags sit outside the constructor.
 */
package com.dorrenia.wish.dialog.address

import android.os.Parcelable
import app.address.ValuedEnum
import app.address.ValuedEnum.ValueEnum
import app.device.JsonArrays
import app.ui.extensions.ApiResponseParser
import com.dorrenia.wish.api.model.IconedBannerSpec
import com.dorrenia.wish.api.model.WishShippingInfo
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

@Parcelize
data class AddressVerificationInfo(
    val addressVerificationId: String = "",
    val correctionType: CorrectionType = CorrectionType.NONE,
    val requireReviewFields: List<ReviewField> = listOf(),
    val headerTitle: String = "",
    val headerBody: String = "",
    val originalAddressStringComponents: List<AddressVerificationStringElement> = listOf(),
    val suggestedAddressStringComponents: List<AddressVerificationStringElement> = listOf(),
    val originalAddress: WishShippingInfo? = null,
    val suggestedAddress: WishShippingInfo? = null,
    val addressVerificationIconedBannerSpec: IconedBannerSpec?
) : Parcelable {
    var isSuggestionSelected: Boolean = false
    var isDirty: Boolean = false

    /**
     * copy() carries only constructor properties, so the duplicate has isSuggestionSelected and
     * isDirty reset to false.
     */
    fun duplicate(): AddressVerificationInfo {
        return copy()
    }

    companion object {
        /** Reads the server's address_verification_payload: values of the enums by their number. */
        @JvmStatic
        fun fromJson(json: JSONObject): AddressVerificationInfo {
            // Reads each object in the named array as a text piece; a missing "value" becomes ""
            // and a missing "is_highlighted" becomes false.
            fun elements(name: String): List<AddressVerificationStringElement> = JsonArrays.parseArray<AddressVerificationStringElement, JSONObject>(json, name) { o ->
                AddressVerificationStringElement(o.optString("value"), o.optBoolean("is_highlighted"))
            }
            return AddressVerificationInfo(
                addressVerificationId = json.optString("address_verification_id"),
                correctionType = ValuedEnum.fromValue(CorrectionType::class.java, json.optInt("correction_type"), CorrectionType.NONE),
                requireReviewFields = (0 until (json.optJSONArray("require_review_fields")?.length() ?: 0)).mapNotNull {
                    ValuedEnum.fromValue(ReviewField::class.java, json.getJSONArray("require_review_fields").getInt(it))
                },
                headerTitle = json.optString("header_title"),
                headerBody = json.optString("header_body"),
                originalAddressStringComponents = elements("original_address_string_components"),
                suggestedAddressStringComponents = elements("suggested_address_string_components"),
                originalAddress = json.optJSONObject("original_address")?.let { WishShippingInfo(it) },
                suggestedAddress = json.optJSONObject("suggested_address")?.let { WishShippingInfo(it) },
                addressVerificationIconedBannerSpec = json.optJSONObject("address_verification_iconed_banner_spec")
                    ?.let { ApiResponseParser.parseIconedBannerSpec(it) },
            )
        }
    }

    /**
     * value is the number used on the wire; correctionType is only the text returned by toString.
     */
    enum class CorrectionType(override val value: Int, private val correctionType: String) : ValueEnum {
        NONE(0, "none"),
        SUGGEST(1, "suggest"),
        REQUIRE_REVIEW(2, "require review");

        /**
         * For example, REQUIRE_REVIEW.toString() gives "require review", not the constant name.
         */
        override fun toString(): String = correctionType
    }

    enum class ReviewField(override val value: Int) : ValueEnum {
        STREET_ADDRESS_1(1),
        STREET_ADDRESS_2(2),
        CITY(3),
        STATE(4),
        COUNTRY(5),
        ZIPCODE(6);
    }

    enum class ResponseAction(override val value: Int): ValueEnum {
        // SUGGEST
        RECEIVE_SUGGEST_SELECT_SUGGESTED(4),
        RECEIVE_SUGGEST_SELECT_ORIGINAL(5),
        RECEIVE_SUGGEST_EDIT(6),

        // REQUIRE_REVIEW
        RECEIVE_REQUIRE_REVIEW_EDIT(7),
        RECEIVE_REQUIRE_REVIEW_KEEP(8);
    }

    @Parcelize
    data class AddressVerificationStringElement(
        val value: String = "",
        val isHighlighted: Boolean = false
    ) : Parcelable {
        /**
         * Ignores the receiver's fields and builds a new element from both arguments.
         */
        fun withValue(value: String, isHighlighted: Boolean): AddressVerificationStringElement {
            return AddressVerificationStringElement(value, isHighlighted)
        }
    }

}
