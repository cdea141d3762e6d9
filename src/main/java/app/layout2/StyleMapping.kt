/*
 * Converts network styling models into UI layout models: background colors and images, dimensions,
 * spacing strings, flex-child alignment, and per-state style blocks for default, pressed, hovered,
 * focussed and disabled. The list functions walk their entries in order and carry values forward
 * in local variables, so each output entry depends on every earlier input entry. The state
 * functions then build the missing states from the default. buildStyle is the shared end point
 * that turns the four optional style groups into one GeneralPropertiesModel through the private
 * mappers. Colors are checked with Color.parseColor, so a bad color string stops the mapping with
 * an exception.
 */
package app.layout2

import network.model.BackgroundImage
import network.model.BackgroundImagePosition
import network.model.BackgroundImageScale
import network.model.BackgroundStylingProperties
import network.model.BasicStateStylingBlock
import network.model.BlockList
import network.model.DimensionHeightFitValue
import network.model.DimensionStyle
import network.model.DimensionWidthFitValue
import network.model.FlexAlignment
import network.model.FlexChildStylingProperties
import network.model.Height
import network.model.NetworkGeneralProperties
import network.model.SpacingStyle
import network.model.mergeBackground
import network.model.mergeDimension
import network.model.mergeFlexChild
import network.model.mergeSpacing
import network.model.mergeStyleGroup
import network.model.ThemeColor
import network.model.DimensionWidthValue
import android.graphics.Color
import ui.model.AlignmentVariant
import ui.model.BackgroundImageModel
import ui.model.BackgroundPosition
import ui.model.BackgroundPropertiesModel
import ui.model.BackgroundSize
import ui.model.BasicStateBlockModel
import ui.model.ContainerChildPropertiesModel
import ui.model.Dimension
import ui.model.GeneralPropertiesModel
import ui.model.IntPoint
import ui.model.Padding
import ui.model.ScrollVariant
import ui.model.SpacingPropertiesModel
import ui.model.StatelessStylingBlock
import ui.model.ThemeColorModel
import ui.model.ThemeUrlModel
import ui.model.VerticalAlign
import ui.model.VisibilityVariant

/**
 * Builds the UI image model from a network background image. It copies both theme URLs and passes
 * position and scale through toPosition and mapScaleType, which keep null as null.
 */
fun BackgroundImage.mapBorder(): BackgroundImageModel =
    BackgroundImageModel(
        url = ThemeUrlModel(
            light = this.url.light,
            dark = this.url.dark,
        ),
        position = toPosition(this.position),
        scaleType = mapScaleType(this.scale),
    )

/**
 * Each enum value maps to exactly one position. A null position stays null instead of getting a
 * default, so the result still shows that no position was set.
 */
fun toPosition(position: BackgroundImagePosition?): BackgroundPosition? =
    when (position) {
        BackgroundImagePosition.Center -> BackgroundPosition.PositionCenter
        BackgroundImagePosition.Bottom -> BackgroundPosition.PositionBottom
        BackgroundImagePosition.BottomLeft -> BackgroundPosition.PositionBottomLeft
        BackgroundImagePosition.BottomRight -> BackgroundPosition.PositionBottomRight
        BackgroundImagePosition.Left -> BackgroundPosition.PositionLeft
        BackgroundImagePosition.Right -> BackgroundPosition.PositionRight
        BackgroundImagePosition.Top -> BackgroundPosition.PositionTop
        BackgroundImagePosition.TopLeft -> BackgroundPosition.PositionTopLeft
        BackgroundImagePosition.TopRight -> BackgroundPosition.PositionTopRight
        null -> null
    }

/**
 * Crop maps to SizeCover, Fit to SizeContain and Fill to SizeAuto; null stays null.
 */
fun mapScaleType(scaleType: BackgroundImageScale?): BackgroundSize? =
    when (scaleType) {
        BackgroundImageScale.Crop -> BackgroundSize.SizeCover
        BackgroundImageScale.Fit -> BackgroundSize.SizeContain
        BackgroundImageScale.Fill -> BackgroundSize.SizeAuto
        null -> null
    }

/**
 * The color is only parsed when present, so an invalid color string throws
 * IllegalArgumentException from parseColor here rather than being dropped.
 */
fun BackgroundStylingProperties.mapBackground(): BackgroundPropertiesModel =
    BackgroundPropertiesModel(
        backgroundColor = this.backgroundColor?.parseColor(),
        backgroundImage = this.backgroundImage?.mapBorder(),
    )





// Maps every state; a missing default state maps to empty properties
fun mapPositionProperties(properties: BasicStateStylingBlock<BackgroundStylingProperties?>): BasicStateBlockModel<BackgroundPropertiesModel> {
    val defaultStyle = properties.default?.mapBackground() ?: BackgroundPropertiesModel(null, null)
    // Unlike the default, each absent non-default state stays null here; mapPositionList fills
    // those states from the default before calling.
    return BasicStateBlockModel(
        default = defaultStyle,
        pressed = properties.pressed?.mapBackground(),
        hovered = properties.hovered?.mapBackground(),
        focussed = properties.focussed?.mapBackground(),
        disabled = properties.disabled?.mapBackground(),
    )
}

// Each state keeps the last value given for it; states never given fall back to the default
fun mapPositionList(properties: List<BasicStateStylingBlock<BackgroundStylingProperties?>>): List<BasicStateBlockModel<BackgroundPropertiesModel>> {
    // These five variables live across the map calls and carry the latest non-null value of each
    // state from one entry to the next.
    var defaultListStyle: BackgroundStylingProperties? = null
    var pressedListStyle: BackgroundStylingProperties? = null
    var hoveredListStyle: BackgroundStylingProperties? = null
    var focussedListStyle: BackgroundStylingProperties? = null
    var disabledListStyle: BackgroundStylingProperties? = null
    return properties.map { it ->
        defaultListStyle = it.default ?: defaultListStyle
        pressedListStyle = it.pressed ?: pressedListStyle
        hoveredListStyle = it.hovered ?: hoveredListStyle
        focussedListStyle = it.focussed ?: focussedListStyle
        disabledListStyle = it.disabled ?: disabledListStyle
        // Once any default has been seen, every state passed on is non-null. Before that, all
        // states are null and mapPositionProperties yields an empty default with null states.
        val rStyle = BasicStateStylingBlock(
            default =  defaultListStyle,
            pressed = pressedListStyle ?: defaultListStyle,
            hovered = hoveredListStyle ?: defaultListStyle,
            focussed = focussedListStyle ?: defaultListStyle,
            disabled = disabledListStyle ?: defaultListStyle
        )
        return@map mapPositionProperties(rStyle)

    }
}

/**
 * This is the stateless form of the same carry-forward. An entry without a default reuses the last
 * one seen, and entries before any default get BackgroundPropertiesModel(null, null).
 */
fun mapBackgroundList(properties: List<BlockList<BackgroundStylingProperties?>>): List<StatelessStylingBlock<BackgroundPropertiesModel>> {
    var defaultListStyle: BackgroundStylingProperties? = null
    return properties.map {
        defaultListStyle = it.default ?: defaultListStyle
        return@map StatelessStylingBlock(
            default = defaultListStyle?.mapBackground() ?: BackgroundPropertiesModel(null, null)
        )
    }
}

/**
 * The same alignSelf value feeds both the horizontal and the vertical mapping, so a child gets
 * alignment on both axes from one setting.
 */
private fun FlexChildStylingProperties.mapFlexChild(): ContainerChildPropertiesModel =
    ContainerChildPropertiesModel(
        weight = this.weight,
        order = this.order,
        horizontalAlignSelf = this.alignSelf.mapHorizontalAlign(),
        verticalAlignSelf = this.alignSelf.mapVerticalAlign(),
    )

/**
 * Center maps to First, FlexEnd to Second, FlexStart to Third and Stretch to Fourth; null stays
 * null.
 */
private fun FlexAlignment?.mapHorizontalAlign(): AlignmentVariant? {
    return when (this) {
        FlexAlignment.Center -> AlignmentVariant.AlignmentVariantFirst
        FlexAlignment.FlexEnd -> AlignmentVariant.AlignmentVariantSecond
        FlexAlignment.FlexStart -> AlignmentVariant.AlignmentVariantThird
        FlexAlignment.Stretch -> AlignmentVariant.AlignmentVariantFourth
        null -> null
    }
}

private fun FlexAlignment?.mapVerticalAlign(): VerticalAlign? =
    when (this) {
        FlexAlignment.Center -> VerticalAlign.VerticalAlignCenter
        FlexAlignment.FlexStart -> VerticalAlign.VerticalAlignStart
        FlexAlignment.FlexEnd -> VerticalAlign.VerticalAlignEnd
        FlexAlignment.Stretch -> VerticalAlign.VerticalAlignStretch
        null -> null
    }

/**
 * Only a Fit width reaches here. FitWidth maps to ScrollVariantFirst and WrapContent to
 * ScrollVariantSecond, and a null receiver gives null.
 */
private fun DimensionWidthValue.Fit?.mapWidth(): ScrollVariant? =
    when(this?.value) {
        DimensionWidthFitValue.FitWidth -> ScrollVariant.ScrollVariantFirst
        DimensionWidthFitValue.WrapContent -> ScrollVariant.ScrollVariantSecond
        null -> null
    }

/**
 * FitHeight maps to VisibilityVariantFirst and WrapContent to VisibilityVariantSecond, and a null
 * receiver gives null.
 */
private fun Height.Fit?.mapHeight(): VisibilityVariant? =
    when(this?.value) {
        DimensionHeightFitValue.FitHeight -> VisibilityVariant.VisibilityVariantFirst
        DimensionHeightFitValue.WrapContent -> VisibilityVariant.VisibilityVariantSecond
        null -> null
    }

/**
 * Each width and height field is filled only when the value has the matching subtype, through a
 * safe cast; the other fields stay null. Percentages are scaled to a fraction, so 50 becomes 0.5f.
 * Fixed, min and max values lose any fractional part through toInt.
 */
private fun DimensionStyle.mapDimension(): Dimension =
    Dimension(
        widthDp = (this.width as? DimensionWidthValue.Fit)?.mapWidth(),
        widthDpInt = (this.width as? DimensionWidthValue.Fixed)?.value?.toInt(),
        widthPercent = (this.width as? DimensionWidthValue.Percentage)?.value?.let { it / 100f },
        minWidthDp = this.minWidth?.toInt(),
        maxWidthDp = this.maxWidth?.toInt(),
        heightDp = (this.height as? Height.Fit)?.mapHeight(),
        heightDpInt = (this.height as? Height.Fixed)?.value?.toInt(),
        heightPercent = (this.height as? Height.Percentage)?.value?.let { it / 100f },
        minHeightDp = this.minHeight?.toInt(),
        maxHeightDp = this.maxHeight?.toInt(),
        aspectRatio = this.aspectRatio,
    )

/**
 * Padding and margin use the one-to-four value shorthand of parsePadding, while offset takes two
 * values. Absent strings give zeros, not null.
 */
private fun SpacingStyle.mapSpacing(): SpacingPropertiesModel =
    SpacingPropertiesModel(
        padding = this.padding.parsePadding(),
        margin = this.margin.parsePadding(),
        offset = this.offset.parseOffset(),
    )

// Splits on spaces and keeps at most [size] values; a part that is no number becomes null
private fun String.splitValues(
    size: Int = 4
) =
    split(' ').take(size).map { it.toIntOrNull() }

/**
 * Example: "10 -4" gives IntPoint(10, -4), "7" gives (7, 0) and "x 3" gives (0, 3). A null string
 * gives (0, 0), and values after the second are ignored.
 */
private fun String?.parseOffset(): IntPoint =
    this?.let {
        it.splitValues(2).let { values ->
            IntPoint(x = values.getOrNull(0) ?: 0, y = values.getOrNull(1) ?: 0)
        }
    } ?: IntPoint(0, 0)

/**
 * The number of parts picks the shorthand case, and any part that is not a number counts as 0.
 */
private fun String?.parsePadding(): Padding =
    this?.let {
        // split uses a single space, so doubled spaces add empty parts. "8  16" therefore has
        // three parts and gives top 8, horizontal 0, bottom 16. Parts beyond four are dropped by
        // splitValues.
        val v = it.splitValues()
        when (v.size) {
            1 -> {
                val all = v.getOrNull(0) ?: 0
                Padding(all, all, all, all)
            }
            // Two values are vertical then horizontal: "8 16" gives Padding(8, 16, 8, 16).
            2 -> {
                val vertical = v.getOrNull(0) ?: 0
                val horizontal = v.getOrNull(1) ?: 0
                Padding(vertical, horizontal, vertical, horizontal)
            }
            // Three values are top, horizontal, bottom: "4 8 12" gives Padding(4, 8, 12, 8).
            3 -> {
                val top = v.getOrNull(0) ?: 0
                val horizontal = v.getOrNull(1) ?: 0
                val bottom = v.getOrNull(2) ?: 0
                Padding(top, horizontal, bottom, horizontal)
            }
            // Four values go to Padding in the order given.
            4 -> Padding(
                v.getOrNull(0) ?: 0,
                v.getOrNull(1) ?: 0,
                v.getOrNull(2) ?: 0,
                v.getOrNull(3) ?: 0
            )
            else -> Padding(0, 0, 0, 0)
        }
    } ?: Padding(0, 0, 0, 0)



/**
 * The default is built from its own groups. Each present state goes through mergeDimension,
 * mergeSpacing, mergeFlexChild and mergeBackground, with the state's group first and the default's
 * group second. An absent state stays null.
 */
fun mapStyle(properties: BasicStateStylingBlock<NetworkGeneralProperties>): BasicStateBlockModel<GeneralPropertiesModel> {
    val defaultStyle = properties.default
     return BasicStateBlockModel(
        default = buildStyle(
            dimension = defaultStyle.dimension,
            spacing = defaultStyle.spacing,
            flexChild = defaultStyle.flexChild,
            background = defaultStyle.background
        ),
        pressed = properties.pressed?.let {
            buildStyle(
                dimension = mergeDimension(it.dimension, defaultStyle.dimension),
                spacing = mergeSpacing(it.spacing, defaultStyle.spacing),
                flexChild = mergeFlexChild(it.flexChild, defaultStyle.flexChild),
                background = mergeBackground(it.background, defaultStyle.background),
            )
        },
        hovered = properties.hovered?.let {
            buildStyle(
                dimension = mergeDimension(it.dimension, defaultStyle.dimension),
                spacing = mergeSpacing(it.spacing, defaultStyle.spacing),
                flexChild = mergeFlexChild(it.flexChild, defaultStyle.flexChild),
                background = mergeBackground(it.background, defaultStyle.background),
            )
        },
        focussed = properties.focussed?.let {
            buildStyle(
                dimension = mergeDimension(it.dimension, defaultStyle.dimension),
                spacing = mergeSpacing(it.spacing, defaultStyle.spacing),
                flexChild = mergeFlexChild(it.flexChild, defaultStyle.flexChild),
                background = mergeBackground(it.background, defaultStyle.background),
            )
        },
        disabled = properties.disabled?.let {
            buildStyle(
                dimension = mergeDimension(it.dimension, defaultStyle.dimension),
                spacing = mergeSpacing(it.spacing, defaultStyle.spacing),
                flexChild = mergeFlexChild(it.flexChild, defaultStyle.flexChild),
                background = mergeBackground(it.background, defaultStyle.background),
            )
        }
    )
}

// Each state is merged with the values carried over from the earlier entries
fun mapStyleList(styles: List<BasicStateStylingBlock<NetworkGeneralProperties>>): List<BasicStateBlockModel<GeneralPropertiesModel>> {
    // These variables persist across entries; each holds the merged result of all earlier entries
    // for its state.
    var defaultListStyle: NetworkGeneralProperties? = null
    var pressedListStyle: NetworkGeneralProperties? = null
    var hoveredListStyle: NetworkGeneralProperties? = null
    var focusedListStyle: NetworkGeneralProperties? = null
    var disabledListStyle: NetworkGeneralProperties? = null
     return styles.map {
        // mergeStyleGroup gets the new entry's groups first and the carried value second; for the
        // first entry the carried value is null. Its result is cast back, and the cast throws
        // ClassCastException if another type comes back.
        defaultListStyle = mergeStyleGroup(NetworkGeneralProperties(
            dimension = it.default.dimension,
            spacing = it.default.spacing,
            flexChild = it.default.flexChild,
            background = it.default.background
        ), defaultListStyle) as NetworkGeneralProperties
        // An entry without this state passes null as the new value together with the carried one.
        // The state then keeps whatever mergeStyleGroup returns for that pair.
        pressedListStyle = mergeStyleGroup(it.pressed?.let {pStyle ->
            NetworkGeneralProperties(
                dimension = pStyle.dimension,
                spacing = pStyle.spacing,
                flexChild = pStyle.flexChild,
                background = pStyle.background
            )
        }, pressedListStyle)
        hoveredListStyle = mergeStyleGroup(it.hovered?.let {hStyle ->
            NetworkGeneralProperties(
                dimension = hStyle.dimension,
                spacing = hStyle.spacing,
                flexChild = hStyle.flexChild,
                background = hStyle.background
            )
        }, hoveredListStyle)
        focusedListStyle = mergeStyleGroup(it.focussed?.let {fStyle ->
            NetworkGeneralProperties(
                dimension = fStyle.dimension,
                spacing = fStyle.spacing,
                flexChild = fStyle.flexChild,
                background = fStyle.background
            )
        }, focusedListStyle)
        disabledListStyle = mergeStyleGroup(
            it.disabled?.let {disStyle ->
                NetworkGeneralProperties(
                    dimension = disStyle.dimension,
                    spacing = disStyle.spacing,
                    flexChild = disStyle.flexChild,
                    background = disStyle.background
                )
            }, disabledListStyle)

        // mapStyle then merges each carried state with the carried default. A state set in an
        // early entry therefore combines with a default changed later. The !! relies on
        // defaultListStyle having just been assigned above.
        mapStyle(BasicStateStylingBlock(
            default = defaultListStyle!!,
            pressed = pressedListStyle,
            hovered = hoveredListStyle,
            focussed = focusedListStyle,
            disabled = disabledListStyle
        )
        )
    }
}
/**
 * This is the stateless counterpart of mapStyleList. Only the default is carried and merged
 * forward, and each output is built from the merged default with no further merge.
 */
fun mapStyles(
    styles: List<BlockList<NetworkGeneralProperties>>
): List<StatelessStylingBlock<GeneralPropertiesModel>> {
    var defaultStyle: NetworkGeneralProperties? = null
    return styles.map {
        // The same argument order and cast apply as in mapStyleList.
        defaultStyle = mergeStyleGroup(NetworkGeneralProperties(
            dimension = it.default.dimension,
            spacing = it.default.spacing,
            flexChild = it.default.flexChild,
            background = it.default.background
        ), defaultStyle) as NetworkGeneralProperties

        StatelessStylingBlock(
            default = buildStyle(
                dimension = defaultStyle?.dimension,
                spacing = defaultStyle?.spacing,
                flexChild = defaultStyle?.flexChild,
                background = defaultStyle?.background,
            )
        )
    }
}

/**
 * Each group maps independently. A missing spacing, flex child or background stays null in the
 * model, while a missing dimension still yields a Dimension object.
 */
fun buildStyle(
    dimension: DimensionStyle?,
    spacing: SpacingStyle?,
    flexChild: FlexChildStylingProperties?,
    background: BackgroundStylingProperties?
): GeneralPropertiesModel {
    // In the fallback Dimension, widthDp and heightDp come from calling the mappers on null, which
    // take their null branch and return null.
    return GeneralPropertiesModel(
        dimension = dimension?.mapDimension() ?: Dimension(
            widthDp = null.mapWidth(),
            heightDp = null.mapHeight()
        ),
        spacing = spacing?.mapSpacing(),
        childPropertiesModel = flexChild?.mapFlexChild(),
        background = background?.mapBackground()
    )
}

// Both colors are validated before the model is built
fun ThemeColor?.parseColor(): ThemeColorModel =
    if (this != null) {
        // Color.parseColor is called only to check the strings and its results are discarded; the
        // model keeps the original light and dark strings. A null dark color is skipped.
        try {
            Color.parseColor(this.light)
            this.dark?.let { Color.parseColor(it) }
            ThemeColorModel(this.light, this.dark)
        } catch (e: Exception) {
            // Any failure, including a bad dark color, is rethrown as IllegalArgumentException
            // naming the ThemeColor, and the first exception is not attached as its cause.
            throw IllegalArgumentException("Error parsing color $this")
        }
    } else {
        // A null ThemeColor gives a model with both colors null instead of an error.
        ThemeColorModel(null, null)
    }
