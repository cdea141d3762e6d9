/*
 * Turns text element models into UI layout models by mapping model enums and numbers onto Compose
 * text attributes. mapContentModel is the entry point: it strips backgrounds from the property
 * blocks when needed and builds the styling lists through mapStyledText. mapStyledText runs
 * buildTextStyle once per interaction state. buildTextStyle in turn calls the single-value mappers
 * and applyTextTransformToContent, which uses applyTextTransform for the string itself. The result
 * is a BasicTextUiModel for PlainText or a RichTextUiModel for every other element, optionally
 * wrapped in a background layout. The functions keep no shared state, so they can be called in any
 * order.
 */
package app.ui.layout

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import binding.DataBindingResult
import java.util.Locale
import ui.model.BasicStateBlockModel
import ui.model.ContainerVariant
import ui.model.LayoutVariant
import ui.model.SizeMode
import ui.model.SizeVariant
import ui.model.SpacingVariant
import ui.model.TextDecoration
import ui.model.TextElement
import ui.model.TextStylingPropertiesModel
import ui.model.TransitionModel2
import model.resolve

/**
 * Only an Alignment result has its string rewritten, with a null value treated as an empty string.
 * Empty always becomes EmptyText, even with a transform. Loaded results, and every result when the
 * transform is null, go through mapToDataModel with no transform applied.
 */
fun applyTextTransformToContent(text: DataBindingResult, textTransform: ContainerVariant?): TextContent = if (textTransform != null) {
    when (text) {
        is DataBindingResult.Alignment -> TextContent.Value(applyTextTransform(text.value ?: "", textTransform))
        is DataBindingResult.Empty -> TextContent.EmptyText
        is DataBindingResult.Loaded -> text.mapToDataModel()
    }
} else {
    text.mapToDataModel()
}

/**
 * Mirrors the cases of applyTextTransform so the reported transform matches the rewritten string.
 * ContainerVariantEnd, null and any other value all give None; for example,
 * ContainerVariantStretch gives UpperCase.
 */
fun mapTextTransform(textTransform: ContainerVariant?): TextTransform = when (textTransform) {
    ContainerVariant.ContainerVariantStart -> TextTransform.Capitalize
    ContainerVariant.ContainerVariantEnd -> TextTransform.None
    ContainerVariant.ContainerVariantStretch -> TextTransform.UpperCase
    ContainerVariant.ContainerVariantCenter -> TextTransform.Lowercase
    else -> TextTransform.None
}

/**
 * Null or an unlisted value gives null, which leaves the decoration unset; NoDecoration instead
 * sets an explicit None.
 */
fun mapTextDecoration(textDecoration: TextDecoration?): androidx.compose.ui.text.style.TextDecoration? = when (textDecoration) {
    TextDecoration.LineThrough -> androidx.compose.ui.text.style.TextDecoration.LineThrough
    TextDecoration.Underline -> androidx.compose.ui.text.style.TextDecoration.Underline
    TextDecoration.NoDecoration -> androidx.compose.ui.text.style.TextDecoration.None
    else -> null
}

/**
 * The parameter is non-null and the when has no else branch, so a new LayoutVariant value stops
 * compilation here until it is mapped.
 */
fun mapHorizontalTextAlign(horizontalTextAlign: LayoutVariant): TextAlign = when (horizontalTextAlign) {
    LayoutVariant.LayoutVariantFirst -> TextAlign.Left
    LayoutVariant.LayoutVariantSecond -> TextAlign.Right
    LayoutVariant.LayoutVariantThird -> TextAlign.Center
    LayoutVariant.LayoutVariantFourth -> TextAlign.Justify
    LayoutVariant.LayoutVariantFifth -> TextAlign.Start
    LayoutVariant.LayoutVariantSixth -> TextAlign.End
}

/**
 * Maps the nine variants in ascending weight order, from Thin for the first to Black for the
 * ninth; null or any other value leaves the weight unset.
 */
fun mapFontWeight(fontWeight: SizeVariant?): FontWeight? = when (fontWeight) {
    SizeVariant.SizeVariantFirst -> FontWeight.Thin
    SizeVariant.SizeVariantSecond -> FontWeight.ExtraLight
    SizeVariant.SizeVariantThird -> FontWeight.Light
    SizeVariant.SizeVariantFourth -> FontWeight.Normal
    SizeVariant.SizeVariantFifth -> FontWeight.Medium
    SizeVariant.SizeVariantSixth -> FontWeight.SemiBold
    SizeVariant.SizeVariantSeventh -> FontWeight.Bold
    SizeVariant.SizeVariantEighth -> FontWeight.ExtraBold
    SizeVariant.SizeVariantNinth -> FontWeight.Black
    else -> null
}

/**
 * Only the first two variants map to a style; null or any other value leaves the style unset.
 */
fun mapFontStyle(fontStyle: SpacingVariant?): FontStyle? = when (fontStyle) {
    SpacingVariant.SpacingVariantFirst -> FontStyle.Normal
    SpacingVariant.SpacingVariantSecond -> FontStyle.Italic
    else -> null
}

/**
 * Wrap raises the text and Fill lowers it; Fixed, null and anything else all keep it on the
 * baseline.
 */
fun mapBaselineTextAlign(baselineTextAlign: SizeMode?) = when (baselineTextAlign) {
    SizeMode.Wrap -> BaselineShift.Superscript
    SizeMode.Fill -> BaselineShift.Subscript
    SizeMode.Fixed -> BaselineShift.None
    else -> BaselineShift.None
}

/**
 * Each optional numeric field becomes sp or Unspecified, so Compose falls back to its defaults;
 * for example, a fontSize of 14 gives 14.sp and a null gives Unspecified. A null lineLimit becomes
 * Int.MAX_VALUE, so the line count is not capped.
 */
private fun TextStylingPropertiesModel.buildTextStyle(text: DataBindingResult, isDarkModeEnabled: Boolean): TextStylingUiModel = TextStylingUiModel(
    text = applyTextTransformToContent(text, textTransform),
    textColor = (textColor?.resolve(isDarkModeEnabled)?.mapToAppUiModel() ?: Color.Unspecified),
    fontSize = (fontSize?.sp ?: TextUnit.Unspecified),
    fontFamily = fontFamily,
    fontWeight = mapFontWeight(fontWeight),
    lineHeight = (lineHeight?.sp ?: TextUnit.Unspecified),
    textAlign = mapHorizontalTextAlign(horizontalTextAlign),
    baselineShift = mapBaselineTextAlign(baselineTextAlign),
    fontStyle = mapFontStyle(fontStyle),
    letterSpacing = (letterSpacing?.sp ?: TextUnit.Unspecified),
    textDecoration = mapTextDecoration(textDecoration),
    textTransform = mapTextTransform(textTransform),
    maxLines = (lineLimit ?: Int.MAX_VALUE),
)

/**
 * The same bound text is styled once per state. The default state is always built, while a missing
 * pressed, hovered, focussed or disabled block stays null.
 */
internal fun mapStyledText(text: DataBindingResult, styles: BasicStateBlockModel<TextStylingPropertiesModel>, isDarkModeEnabled: Boolean): BasicStateBlockUiModel<TextStylingUiModel?> = BasicStateBlockUiModel(
    defaultValue = styles.defaultValue.buildTextStyle(text, isDarkModeEnabled),
    pressed = styles.pressed?.buildTextStyle(text, isDarkModeEnabled),
    hovered = styles.hovered?.buildTextStyle(text, isDarkModeEnabled),
    focussed = styles.focussed?.buildTextStyle(text, isDarkModeEnabled),
    disabled = styles.disabled?.buildTextStyle(text, isDarkModeEnabled),
)

/**
 * Builds the property blocks first, then the styling lists, then the transition data, and passes
 * all of them to the model chosen by the element subtype.
 */
internal fun TextElement.mapContentModel(isDarkModeEnabled: Boolean): LayoutElement {
    // Only the first properties entry's default state decides whether a background image exists,
    // and that decision applies to every entry and state.
    val backgroundProperties = properties?.firstOrNull()?.defaultValue?.background
    val basicStateBlock = properties?.map { element ->
        // copy all properties without their background so that the Background layout and the BasicStateBlock do not share them
        val props = if (backgroundProperties?.backgroundImage != null) {
            element.copy(
                defaultValue = element.defaultValue.copy(background = null),
                pressed = element.pressed?.copy(background = null),
                hovered = element.hovered?.copy(background = null),
                focussed = element.focussed?.copy(background = null),
                disabled = element.disabled?.copy(background = null),
            )
        } else {
            element
        }
        props.mapBasicStateBlock(null)
    }

    // With no styles, a single default block is used; its ContainerVariantEnd transform leaves the
    // text unchanged and its alignment is End.
    val styled =
        if (style.isNotEmpty()) {
            style.map { mapStyledText(text, it, isDarkModeEnabled) }
        } else listOf(
            BasicStateBlockUiModel(
                defaultValue = TextStylingUiModel(
                    text = applyTextTransformToContent(text, ContainerVariant.ContainerVariantEnd),
                    textColor = Color.Unspecified,
                    fontSize = TextUnit.Unspecified,
                    lineHeight = TextUnit.Unspecified,
                    textAlign = TextAlign.End,
                    letterSpacing = TextUnit.Unspecified,
                    maxLines = Int.MAX_VALUE,
                ),
            ),
        )

    // The safe cast makes any other transition type count as none: no style, null predicates and a
    // duration of 0.
    val model = transitionProperties as? TransitionModel2
    val transitionStyle = model?.let { model ->
        model.style?.let {
            toStyleModel(
                property = it.property,
                containerProperty = it.containerProperty,
                textProperty = it.textProperty
            )
        }
    }
    val transitionPredicates = model?.predicates?.map { it.toPredicate() }

    val transitionDuration = model?.duration ?: 0

    return when (this) {
        is TextElement.PlainText -> {
            // basicStateBlock is null only when properties is null; the elvis branch then builds
            // the model with null properties.
            basicStateBlock?.let {
                if (backgroundProperties?.backgroundImage != null) {
                    // this means basicStateBlock has background property with image property, create BasicTextUiModel with Background Layout
                    BasicTextUiModel(it, styled, transitionStyle, transitionPredicates, transitionDuration).buildBackgroundLayout(basicStateBlock[0].defaultValue, backgroundProperties, transitionStyle, transitionPredicates, transitionDuration, isDarkModeEnabled)
                } else {
                    BasicTextUiModel(it, styled, transitionStyle, transitionPredicates, transitionDuration)
                }
            } ?: BasicTextUiModel(basicStateBlock, styled, transitionStyle, transitionPredicates, transitionDuration)
        }

        else -> {
            // Link styling comes from linkStyle only for LinkedText with a non-empty linkStyle;
            // every other non-plain element gets the same unchanged-text default as the plain
            // styling.
            val linked =
                if (this is TextElement.LinkedText && linkStyle.isNotEmpty()) {
                    linkStyle.map { mapStyledText(text, it, isDarkModeEnabled) }
                } else listOf(
                    BasicStateBlockUiModel(
                        defaultValue = TextStylingUiModel(
                            text = applyTextTransformToContent(text, ContainerVariant.ContainerVariantEnd),
                            textColor = Color.Unspecified,
                            fontSize = TextUnit.Unspecified,
                            lineHeight = TextUnit.Unspecified,
                            textAlign = TextAlign.End,
                            letterSpacing = TextUnit.Unspecified,
                            maxLines = Int.MAX_VALUE,
                        ),
                    ),
                )

            // Uses the same rules as the PlainText branch: the background wrapper uses the first
            // block's default state, and null properties fall through to an unwrapped model.
            basicStateBlock?.let {
                val res = RichTextUiModel(
                    properties = basicStateBlock,
                    styling = styled,
                    transitionProperty = transitionStyle,
                    transitionPredicates = transitionPredicates,
                    transitionDuration = transitionDuration,
                    linkStyling = linked,
                    linkTarget = linkBehavior.mapPassthroughType(),
                )

                if (backgroundProperties?.backgroundImage != null) {
                    // this means basicStateBlock has background property with image property, create RichTextUiModel with Background Layout
                    res.buildBackgroundLayout(
                        basicStateBlock[0].defaultValue, backgroundProperties,
                        transitionStyle, transitionPredicates, transitionDuration, isDarkModeEnabled,
                    )
                } else {
                    res
                }
            } ?: RichTextUiModel(
                properties = basicStateBlock,
                styling = styled,
                transitionProperty = transitionStyle,
                transitionPredicates = transitionPredicates,
                transitionDuration = transitionDuration,
                linkStyling = linked,
                linkTarget = linkBehavior.mapPassthroughType(),
            )
        }
    }
}

/**
 * ContainerVariantStart splits on single spaces and title-cases only a lowercase first character,
 * using the default locale, leaving the rest of each word as is. For example, "hello  wORLD"
 * becomes "Hello  WORLD", and the doubled space survives because split yields an empty piece.
 * Kotlin's lowercase and uppercase here do not depend on the locale.
 */
fun applyTextTransform(text: String, textTransform: ContainerVariant?): String = when (textTransform) {
    ContainerVariant.ContainerVariantStart -> {
        text.split(" ").joinToString(" ") { it.replaceFirstChar { first -> if (first.isLowerCase()) first.titlecase(Locale.getDefault()) else first.toString() } }
    }

    ContainerVariant.ContainerVariantEnd -> {
        text
    }

    ContainerVariant.ContainerVariantCenter -> {
        text.lowercase()
    }

    ContainerVariant.ContainerVariantStretch -> {
        text.uppercase()
    }

    else -> {
        text
    }
}
