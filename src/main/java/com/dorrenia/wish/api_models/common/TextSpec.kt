/*
 * Holds how one piece of text should look and behave: its content, colors, size, padding,
 * alignment, event ids and nested argument specs, all read from JSON through the kotlinx
 * serialization annotations. The same generated serializer makes it Parcelable: the whole object
 * is turned into one JSON string when parcelled and decoded from that string when read back.
 */
package com.dorrenia.wish.api_models.common

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
open class TextSpec : Parcelable {
    @SerialName("alpha")
    var alpha: Double? = null

    @SerialName("background_color")
    var backgroundColor: String? = null

    @SerialName("background_gradient")
    var backgroundGradient: GradientSpec? = null

    @SerialName("border_color")
    var borderColor: String? = null

    @SerialName("border_width")
    var borderWidth: Int? = null

    /**
     * Stays -1 when the JSON has no click_event_id key; the same holds for impressionEventId,
     * maxLines and minLines.
     */
    @SerialName("click_event_id")
    var clickEventId: Int = -1

    @SerialName("corner_radius")
    var cornerRadiusDp: Int? = null

    @SerialName("dark_mode_background_color")
    var darkModeBackgroundColor: String? = null

    @SerialName("dark_mode_text_color")
    var darkModeTextColor: String? = null

    @SerialName("deeplink")
    var deeplink: String? = null

    /**
     * Each element is itself a full TextSpec, so the JSON can nest specs to any depth, and
     * parcelling encodes the whole tree inside the one string.
     */
    @SerialName("formatted_arg_specs")
    var formattedArgSpecs: List<TextSpec> = emptyList()

    /**
     * Empty when the key is absent, as are innerGravity, height, width and text.
     */
    @SerialName("gravity")
    var gravity: String = ""

    @SerialName("inner_gravity")
    var innerGravity: String = ""

    @SerialName("height")
    var height: String = ""

    @SerialName("hide_chevron")
    var hideChevron: Boolean = false

    @SerialName("hide_background")
    var hideBackground: Boolean = false

    @SerialName("impression_event_id")
    var impressionEventId: Int = -1

    /**
     * Stays -1.0f when the key is absent, as letterSpacing does.
     */
    @SerialName("line_spacing")
    var lineSpacing: Float = -1.0f

    @SerialName("max_lines")
    var maxLines: Int = -1

    @SerialName("min_lines")
    var minLines: Int = -1

    @SerialName("max_width")
    var maxWidthDp: Int? = null

    @SerialName("padding_left")
    var paddingLeftDp: Int? = null

    @SerialName("padding_top")
    var paddingTopDp: Int? = null

    @SerialName("padding_right")
    var paddingRightDp: Int? = null

    @SerialName("padding_bottom")
    var paddingBottomDp: Int? = null

    @SerialName("shadow")
    var shadow: Boolean = false

    @SerialName("should_strikethrough")
    var shouldStrikethrough: Boolean = false

    @SerialName("substrings_bolded_string")
    var substringsBoldedString: SubstringsBoldedString? = null

    @SerialName("text")
    var text: String = ""

    @SerialName("text_alignment")
    var textAlignment: Int? = null

    @SerialName("text_bold")
    var textBold: Boolean = false

    @SerialName("text_color")
    var textColor: String? = null

    @SerialName("text_size")
    var textSizeSp: Int? = null

    @SerialName("font")
    var font: String? = null

    @SerialName("width")
    var width: String = ""

    @SerialName("log_info")
    var logInfo: Map<String, String>? = null

    @SerialName("min_text_size")
    var minTextSize: Int? = null

    /**
     * Each TextSpec gets its own DimensionSpec when the key is missing, so changing one object's
     * dimensions does not touch another's.
     */
    @SerialName("dimension_spec")
    var dimensionSpec: DimensionSpec = DimensionSpec()

    @SerialName("should_underline")
    var shouldUnderline: Boolean = false

    @SerialName("should_show_dashed_border")
    var shouldShowDashedBorder: Boolean = false

    @SerialName("is_circular")
    var isCircular: Boolean = false

    @SerialName("letter_spacing")
    var letterSpacing: Float = -1.0f

    override fun describeContents(): Int = 0
    /**
     * The default Json instance leaves out fields that equal their defaults, so a spec with only
     * text set writes just that key, and decoding restores every other field to the default
     * declared here.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Every field travels as one JSON string; createFromParcel reads exactly that string back,
        // so the parcel position stays aligned for anything written after it.
        dest.writeString(Json.encodeToString(TextSpec.serializer(), this))
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TextSpec> = Creator()
    }

    class Creator : Parcelable.Creator<TextSpec> {
        /**
         * A null string in the parcel makes the non-null assertion throw, and a string that is not
         * valid TextSpec JSON makes the decoder throw.
         */
        override fun createFromParcel(parcel: Parcel): TextSpec {
            // Consumes the string written by writeToParcel; dropping either side shifts every
            // later read from the same parcel.
            return Json.decodeFromString(TextSpec.serializer(), parcel.readString()!!)
        }

        /**
         * The array starts with every slot null.
         */
        override fun newArray(size: Int): Array<TextSpec?> {
            return arrayOfNulls(size)
        }
    }
}
