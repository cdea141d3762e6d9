/*
 * Carries the styling, layout, text and event attributes for one text view as an immutable value,
 * with every field defaulted so callers set only what they need. Optional attributes default to
 * null, several numeric ones default to -1, and gravity and text default to an empty string.
 * formattedArgSpecs nests further TextViewState values of the same shape. Two derived properties
 * compute from these fields without storing extra state.
 */
package app.shared.ui

import android.text.TextUtils
import com.dorrenia.wish.api.model.WishFontSpec
import com.dorrenia.wish.api_models.common.GradientSpec
import com.dorrenia.wish.api_models.common.SubstringsBoldedString

/**
 * As a data class, equals, hashCode and copy cover every constructor field, so two states with
 * identical values compare equal.
 */
data class TextViewState(
    val alpha: Double? = null,
    val backgroundColor: String? = null,
    val backgroundGradient: GradientSpec? = null,
    val borderColor: String? = null,
    val borderWidthPx: Int? = null,
    val clickEventId: Int = -1,
    val cornerRadiusPx: Int? = null,
    val deeplink: String? = null,
    val formattedArgSpecs: List<TextViewState> = emptyList(),
    val gravity: String = "",
    val hideChevron: Boolean = false,
    val impressionEventId: Int = -1,
    val lineSpacing: Float = -1f,
    val maxLines: Int = -1,
    val maxWidthPx: Int = -1,
    val paddingStartPx: Int? = null,
    val paddingTopPx: Int? = null,
    val paddingEndPx: Int? = null,
    val paddingBottomPx: Int? = null,
    val marginStartPx: Int? = null,
    val marginTopPx: Int? = null,
    val marginEndPx: Int? = null,
    val marginBottomPx: Int? = null,
    val width: Int? = null,
    val height: Int? = null,
    val shadow: Boolean = false,
    val shouldStrikethrough: Boolean = false,
    val substringsBoldedString: SubstringsBoldedString? = null,
    val text: String = "",
    val textBold: Boolean = false,
    val textColor: String? = null,
    val textSizeSp: Int? = null,
    val fontSpec: WishFontSpec? = null,
    val logInfo: Map<String, String>? = null,
    val shouldAllowEmptyText: Boolean = false,
    val shouldUnderline: Boolean = false,
    val letterSpacing: Float = -1f,
) {
    /**
     * False both when fontSpec is null and when its uppercased flag is false.
     */
    val isUppercased: Boolean
        get() = fontSpec?.uppercased ?: false

    // Empty when there is no text, empty text is not allowed, and no bolded-substring text is set
    @get:JvmName("isEmpty")
    val isTextEmpty: Boolean
        get() = TextUtils.isEmpty(text) && !shouldAllowEmptyText && substringsBoldedString === null
}
