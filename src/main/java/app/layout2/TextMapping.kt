/*
 * Converts network text styling data into UI text element models. Small when-mappers turn each
 * network enum into its UI counterpart, and toTextStyle assembles one style model from them.
 * toTextStyleSets folds a list of per-element state blocks so each entry inherits what earlier
 * entries set. toSingleLayout builds a TextElement.PlainText and toMultiLayout a
 * TextElement.LinkedText; both derive conditional transitions, state styles, breakpoints, a
 * binding and an order from the same styles tree, and toMultiLayout also accumulates general
 * properties and link text styles.
 */
package app.layout2

import binding.DataBinding
import com.raltetia.core.model.placement.OfferLayout
import network.model.BasicStateStylingBlock
import network.model.ChildBox
import network.model.Fragment2
import network.model.FontBaselineAlignment
import network.model.FontJustification
import network.model.FontStyle
import network.model.FontWeight
import network.model.InlineTextStylingProperties
import network.model.LinkOpenTarget
import network.model.NetworkGeneralProperties
import network.model.TextDecoration
import network.model.TextStylingProperties
import network.model.TextTransform
import network.model.WhenPredicate
import network.model.mergeStyleGroup
import ui.model.BasicStateBlockModel
import ui.model.ContainerVariant
import ui.model.TextElement
import ui.model.LayoutVariant
import ui.model.LinkTarget
import ui.model.SizeMode
import ui.model.SizeVariant
import ui.model.SpacingVariant
import ui.model.TextStylingPropertiesModel
import ui.model.TransitionModel2

/**
 * Combines two styles field by field: each of the twelve fields takes the receiver's value when
 * non-null, else the other's. For example, a receiver with only fontSize 14, merged with another
 * that has fontSize 12 and a textColor, gives fontSize 14 plus the other's textColor.
 */
fun TextStylingProperties?.mergeTextStyles(
    other: TextStylingProperties?,
): TextStylingProperties? {
    // Null only when both sides are null; if just one side is null, the result is a new object
    // holding the other side's values.
    if (this == null && other == null) return null
    return TextStylingProperties(
        this?.textColor ?: other?.textColor,
        this?.fontSize ?: other?.fontSize,
        this?.fontFamily ?: other?.fontFamily,
        this?.fontWeight ?: other?.fontWeight,
        this?.lineHeight ?: other?.lineHeight,
        this?.horizontalTextAlign ?: other?.horizontalTextAlign,
        this?.baselineTextAlign ?: other?.baselineTextAlign,
        this?.fontStyle ?: other?.fontStyle,
        this?.textTransform ?: other?.textTransform,
        this?.letterSpacing ?: other?.letterSpacing,
        this?.textDecoration ?: other?.textDecoration,
        this?.lineLimit ?: other?.lineLimit,
    )
}

/**
 * Maps each baseline alignment one-to-one onto a SizeMode; null stays null, so an unset value
 * stays distinguishable.
 */
fun toBaselineShift(baselineTextAlign: FontBaselineAlignment?): SizeMode? = when (baselineTextAlign) {
    FontBaselineAlignment.Super -> SizeMode.Fill
    FontBaselineAlignment.Sub -> SizeMode.Wrap
    FontBaselineAlignment.Baseline -> SizeMode.Fixed
    null -> null
}

/**
 * Never returns null: Italic selects SpacingVariantFirst, while Normal, null and any other value
 * fall back to SpacingVariantSecond.
 */
fun toFontStyle(fontStyle: FontStyle?): SpacingVariant = when (fontStyle) {
    FontStyle.Normal -> SpacingVariant.SpacingVariantSecond
    FontStyle.Italic -> SpacingVariant.SpacingVariantFirst
    else -> {
        SpacingVariant.SpacingVariantSecond
    }
}

/**
 * The nine weights W100 to W900 map in order onto the first to ninth SizeVariant; null stays null.
 */
fun toFontWeight(fontWeight: FontWeight?): SizeVariant? = when (fontWeight) {
    FontWeight.W100 -> SizeVariant.SizeVariantFirst
    FontWeight.W200 -> SizeVariant.SizeVariantSecond
    FontWeight.W300 -> SizeVariant.SizeVariantThird
    FontWeight.W400 -> SizeVariant.SizeVariantFourth
    FontWeight.W500 -> SizeVariant.SizeVariantFifth
    FontWeight.W600 -> SizeVariant.SizeVariantSixth
    FontWeight.W700 -> SizeVariant.SizeVariantSeventh
    FontWeight.W800 -> SizeVariant.SizeVariantEighth
    FontWeight.W900 -> SizeVariant.SizeVariantNinth
    null -> null
}

/**
 * Never returns null: Left, null and any unlisted value all give LayoutVariantFourth, so an unset
 * alignment renders like Left.
 */
fun toTextAlign(horizontalTextAlign: FontJustification?): LayoutVariant =
    when (horizontalTextAlign) {
        FontJustification.Left -> LayoutVariant.LayoutVariantFourth
        FontJustification.Right -> LayoutVariant.LayoutVariantFifth
        FontJustification.Center -> LayoutVariant.LayoutVariantFirst
        FontJustification.Start -> LayoutVariant.LayoutVariantSixth
        FontJustification.End -> LayoutVariant.LayoutVariantSecond
        FontJustification.Justify -> LayoutVariant.LayoutVariantThird
        else -> {
            LayoutVariant.LayoutVariantFourth
        }
    }

/**
 * With null input the plain fields are null, but horizontalTextAlign is LayoutVariantFourth and
 * fontStyle is SpacingVariantSecond, because those two mappers always return a value. parseColor
 * runs only when a color is present.
 */
fun toTextStyle(textStyle: TextStylingProperties?): TextStylingPropertiesModel {
    return TextStylingPropertiesModel(
        textColor = textStyle?.textColor?.parseColor(),
        fontSize = textStyle?.fontSize,
        fontFamily = textStyle?.fontFamily,
        fontWeight = toFontWeight(textStyle?.fontWeight),
        lineHeight = textStyle?.lineHeight,
        horizontalTextAlign = toTextAlign(textStyle?.horizontalTextAlign),
        baselineTextAlign = toBaselineShift(textStyle?.baselineTextAlign),
        fontStyle = toFontStyle(textStyle?.fontStyle),
        textTransform = toTextTransform(textStyle?.textTransform),
        letterSpacing = textStyle?.letterSpacing,
        textDecoration = toTextDecoration(textStyle?.textDecoration),
        lineLimit = textStyle?.lineLimit,
    )
}

/**
 * StrikeThrough becomes LineThrough and None becomes NoDecoration; null falls to the else branch
 * and yields null.
 */
fun toTextDecoration(textDecoration: TextDecoration?): ui.model.TextDecoration? =
    when (textDecoration) {
        TextDecoration.Underline -> ui.model.TextDecoration.Underline
        TextDecoration.StrikeThrough -> ui.model.TextDecoration.LineThrough
        TextDecoration.None -> ui.model.TextDecoration.NoDecoration
        else -> null
    }

/**
 * Each of the five interaction states is converted separately; a null state still becomes a full
 * model through toTextStyle.
 */
fun toTextStyleSet(properties: BasicStateStylingBlock<TextStylingProperties?>): BasicStateBlockModel<TextStylingPropertiesModel> =
    BasicStateBlockModel(
        toTextStyle(properties.default),
        toTextStyle(properties.pressed),
        toTextStyle(properties.hovered),
        toTextStyle(properties.focussed),
        toTextStyle(properties.disabled),
    )

/**
 * Each of the four transforms gets its own ContainerVariant; null yields null.
 */
fun toTextTransform(textTransform: TextTransform?): ContainerVariant? =
    when (textTransform) {
        TextTransform.Capitalize -> ContainerVariant.ContainerVariantStart
        TextTransform.Uppercase -> ContainerVariant.ContainerVariantStretch
        TextTransform.Lowercase -> ContainerVariant.ContainerVariantCenter
        TextTransform.None -> ContainerVariant.ContainerVariantEnd
        else -> null
    }

/**
 * Each entry in styles.elements.own yields one text style block and one general style block. Text
 * blocks are folded by toTextStyleSets, general blocks go to mapStyleList, and the displayed value
 * comes from dataBinding.
 */
fun ChildBox<WhenPredicate>.toSingleLayout(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    contextKey: String?,
    dataBinding: DataBinding,
    layoutType: LayoutType,
): TextElement {
    val own = styles

    // Present only when conditional transitions exist; the style is built from the transition
    // value's background, dimension, flexChild, spacing and text, and each predicate is converted
    // using layoutType.
    val conditional = own?.conditionalTransitions?.let {
        TransitionModel2(
            duration = it.duration,
            style = buildNode(
                null,
                it.value.own?.background,
                null,
                it.value.own?.dimension,
                it.value.own?.flexChild,
                it.value.own?.spacing,
                it.value.own?.text,
            ),
            predicates = it.predicates.map { item ->
                item.toCondition(layoutType)
            },
        )
    }

    // orEmpty turns a missing elements list into an empty list, so toTextStyleSets then returns an
    // empty list.
    val textStylingProperties = own?.elements?.own?.map { state ->
        BasicStateStylingBlock(
            default = state.default.text,
            pressed = state.pressed?.text,
            hovered = state.hovered?.text,
            focussed = state.focussed?.text,
            disabled = state.disabled?.text,
        )
    }.orEmpty()

    // Unlike the text list, this stays null when there are no elements. A missing pressed,
    // hovered, focussed or disabled state still becomes a NetworkGeneralProperties object, with
    // all its fields null.
    val generalStylingProperties = own?.elements?.own?.map { state ->
        BasicStateStylingBlock(
            default = state.default.let {
                NetworkGeneralProperties(
                    dimension = it.dimension,
                    spacing = it.spacing,
                    flexChild = it.flexChild,
                    background = it.background,
                )
            },
            pressed = state.pressed.let {
                NetworkGeneralProperties(
                    dimension = it?.dimension,
                    spacing = it?.spacing,
                    flexChild = it?.flexChild,
                    background = it?.background,
                )
            },
            hovered = state.hovered.let {
                NetworkGeneralProperties(
                    dimension = it?.dimension,
                    spacing = it?.spacing,
                    flexChild = it?.flexChild,
                    background = it?.background,
                )
            },
            focussed = state.focussed.let {
                NetworkGeneralProperties(
                    dimension = it?.dimension,
                    spacing = it?.spacing,
                    flexChild = it?.flexChild,
                    background = it?.background,
                )
            },
            disabled = state.disabled.let {
                NetworkGeneralProperties(
                    dimension = it?.dimension,
                    spacing = it?.spacing,
                    flexChild = it?.flexChild,
                    background = it?.background,
                )
            },
        )
    }

    // mapStyleList runs only when element styles exist; otherwise the element gets null styling.
    val mappedStylingProperties = generalStylingProperties?.let { mapStyleList(it) }
    val textStyles = toTextStyleSets(textStylingProperties)

    val breakpointModels = parseBreakpoints(breakpoints)

    val binding = dataBinding.bind(value, contextKey, offer)
    // Order comes from the first element's default flexChild and defaults to 0 when any link of
    // that chain is missing.
    val order = own?.elements?.own?.getOrNull(0)?.default?.flexChild?.order ?: 0
    return TextElement.PlainText(mappedStylingProperties, conditional, breakpointModels, order, textStyles, binding)
}

/**
 * Compared with toSingleLayout, this accumulates general properties across elements. It also
 * derives a separate set of text styles for links from styles.elements.link and records where
 * links open.
 */
fun Fragment2<WhenPredicate>.toMultiLayout(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    contextKey: String?,
    dataBinding: DataBinding,
    layoutType: LayoutType,
): TextElement {
    val own = styles

    val conditional = styles?.conditionalTransitions?.let {
        TransitionModel2(
            duration = it.duration,
            style = buildNode(
                null,
                it.value.own?.background,
                null,
                it.value.own?.dimension,
                it.value.own?.flexChild,
                it.value.own?.spacing,
                it.value.own?.text,
            ),
            predicates = it.predicates.map { item ->
                item.toCondition(layoutType)
            },
        )
    }

    val textStylingProperties = own?.elements?.own?.map { state ->
        BasicStateStylingBlock(
            default = state.default.text,
            pressed = state.pressed?.text,
            hovered = state.hovered?.text,
            focussed = state.focussed?.text,
            disabled = state.disabled?.text,
        )
    }.orEmpty()

    // These hold the running merge for each state across iterations of the map below, so each
    // element's result includes what earlier elements set.
    var defaultState: NetworkGeneralProperties? = null
    var pressedState: NetworkGeneralProperties? = null
    var hoveredState: NetworkGeneralProperties? = null
    var focussedState: NetworkGeneralProperties? = null
    var disabledState: NetworkGeneralProperties? = null

    // Each state is merged with the values accumulated from the preceding elements.
    val mappedStylingProperties = own?.elements?.own?.map { state ->
        val mergedDefault = mergeStyleGroup(
            state.default.let {
                // The current element's default is passed first and the accumulated default
                // second. The cast makes the merged default non-null, and it throws if
                // mergeStyleGroup returns null.
                NetworkGeneralProperties(
                    dimension = it.dimension,
                    spacing = it.spacing,
                    flexChild = it.flexChild,
                    background = it.background,
                )
            },
            defaultState,
        ) as NetworkGeneralProperties
        // Stored before the other states are merged, so the next element sees this element's
        // default.
        defaultState = mergedDefault
        // A missing state passes null as the first argument. Unlike in toTextStyleSets, these
        // states are not merged with the default here, only with their own earlier values.
        pressedState = mergeStyleGroup(
            state.pressed?.let {
                NetworkGeneralProperties(
                    dimension = it.dimension,
                    spacing = it.spacing,
                    flexChild = it.flexChild,
                    background = it.background,
                )
            },
            pressedState,
        )
        hoveredState = mergeStyleGroup(
            state.hovered?.let {
                NetworkGeneralProperties(
                    dimension = it.dimension,
                    spacing = it.spacing,
                    flexChild = it.flexChild,
                    background = it.background,
                )
            },
            hoveredState,
        )
        focussedState = mergeStyleGroup(
            state.focussed?.let {
                NetworkGeneralProperties(
                    dimension = it.dimension,
                    spacing = it.spacing,
                    flexChild = it.flexChild,
                    background = it.background,
                )
            },
            focussedState,
        )
        disabledState = mergeStyleGroup(
            state.disabled?.let {
                NetworkGeneralProperties(
                    dimension = it.dimension,
                    spacing = it.spacing,
                    flexChild = it.flexChild,
                    background = it.background,
                )
            },
            disabledState,
        )

        // One block per element, holding the merged default and the running values of the other
        // four states, is handed to mapStyle.
        val processed = BasicStateStylingBlock(mergedDefault, pressedState, hoveredState, focussedState, disabledState)
        mapStyle(processed)
    }

    val textStyles = toTextStyleSets(textStylingProperties)

    val linkTextStates = mutableListOf<BasicStateStylingBlock<TextStylingProperties?>>()
    // Each link state converts its inline text properties; a missing state stays null and is later
    // filled from the link default by toTextStyleSets.
    styles?.elements?.link?.map { linkState ->
        linkTextStates.add(
            element = BasicStateStylingBlock(
                linkState.default.text.toTextStylingProperties(),
                linkState.pressed?.text?.toTextStylingProperties(),
                linkState.hovered?.text?.toTextStylingProperties(),
                linkState.focussed?.text?.toTextStylingProperties(),
                linkState.disabled?.text?.toTextStylingProperties(),
            ),
        )
    }

    // Folded independently of the element text styles, so link entries inherit only from earlier
    // link entries.
    val linkTextStyles = toTextStyleSets(linkTextStates)

    val breakpointModels = parseBreakpoints(breakpoints)

    // Only Internally keeps links inside; any other value, including null, gives Externally.
    val linkDestination = if (openLinks == LinkOpenTarget.Internally) {
        LinkTarget.Internally
    } else {
        LinkTarget.Externally
    }

    val binding = dataBinding.bind(value, contextKey, offer)
    val order = own?.elements?.own?.getOrNull(0)?.default?.flexChild?.order ?: 0
    return TextElement.LinkedText(
        mappedStylingProperties,
        conditional,
        breakpointModels,
        order,
        textStyles,
        linkDestination,
        linkTextStyles,
        binding,
    )
}

/**
 * lineHeight, horizontalTextAlign and lineLimit are not passed, so they take the constructor's
 * defaults. A null receiver yields null.
 */
private fun InlineTextStylingProperties?.toTextStylingProperties(): TextStylingProperties? =
    if (this != null) {
        TextStylingProperties(
            textColor = textColor,
            fontSize = fontSize,
            fontFamily = fontFamily,
            fontWeight = fontWeight,
            baselineTextAlign = baselineTextAlign,
            fontStyle = fontStyle,
            textTransform = textTransform,
            letterSpacing = letterSpacing,
            textDecoration = textDecoration,
        )
    } else {
        null
    }

/**
 * Returns one model per input block, in input order; an empty list gives an empty result.
 */
fun toTextStyleSets(properties: List<BasicStateStylingBlock<TextStylingProperties?>>): List<BasicStateBlockModel<TextStylingPropertiesModel>> {
    val textStylesArray = mutableListOf<BasicStateBlockModel<TextStylingPropertiesModel>>()
    var cache: TextStylingProperties? = null
    var pressed: TextStylingProperties? = null
    var hovered: TextStylingProperties? = null
    var focussed: TextStylingProperties? = null
    var disabled: TextStylingProperties? = null
    // Each state inherits from the merged default style and from its own earlier values.
    for (block in properties) {
        // cache is the running default: this block's default fields win and earlier defaults fill
        // the gaps.
        cache = block.default.mergeTextStyles(cache)

        // Priority is this block's pressed state, then the running default, then the earlier
        // pressed state. Example: block 1 has default textColor red and pressed textColor blue;
        // block 2 has default fontSize 14 and pressed fontWeight W700. Then cache holds red and
        // 14, and pressed becomes W700, red and 14. The earlier blue is dropped because the
        // default already set textColor. A block without a pressed state resets pressed to null.
        pressed = block.pressed?.mergeTextStyles(cache)?.mergeTextStyles(pressed)

        hovered = block.hovered?.mergeTextStyles(cache)?.mergeTextStyles(hovered)

        focussed = block.focussed?.mergeTextStyles(cache)?.mergeTextStyles(focussed)

        disabled = block.disabled?.mergeTextStyles(cache)?.mergeTextStyles(disabled)

        // A state left null after merging falls back to the running default, so it matches the
        // default for that entry.
        val accumulated = BasicStateStylingBlock(
            cache,
            pressed ?: cache,
            hovered ?: cache,
            focussed ?: cache,
            disabled ?: cache,
        )
        textStylesArray.add(toTextStyleSet(accumulated))
    }
    return textStylesArray
}
