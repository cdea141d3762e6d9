/*
 * Converts model-layer layout and style data into UI-model types, and supplies Compose modifiers
 * that draw shadows, dashed and per-side borders, clip or scroll content, and track on-screen
 * visibility. toUiNode sends each view model node to the converter for its type. toDataModelStyle
 * flattens general, container and text properties into one StyleUiModel, and buildStyleResult and
 * buildStateBlockStyle call it once for a stateless block or once per interaction state. At render
 * time resolveStateValue picks a value from those state blocks by breakpoint index and
 * pseudo-state, and selectThemeValue chooses the light or dark colour string. The modifiers are
 * independent of each other; componentVisibilityChange keeps its own remembered visibility flag
 * per use site.
 */
package app.ui.layout

import android.annotation.SuppressLint
import android.graphics.BlurMaskFilter
import android.view.View
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment as ComposeAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.toComposeRect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.raltetia.core.ui.LinkTarget
import content.ContentData
import kotlin.math.min
import kotlin.math.pow
import ui.model.AlignmentVariant
import ui.model.BackgroundVariant
import ui.model.BasicStateBlockModel
import ui.model.BorderPropertiesModel
import ui.model.BorderStyle
import ui.model.BottomSheetModel
import ui.model.CarouselModel
import ui.model.ColumnModel
import ui.model.ContainerPropertiesBlockState
import ui.model.ContainerPropertiesModel
import ui.model.ContainerPropertiesStateless
import ui.model.ElementModel
import ui.model.GeneralProperties
import ui.model.GroupedModel
import ui.model.ImageModel
import ui.model.LayoutElement
import ui.model.ModelLinkTarget
import ui.model.ModelOverflow
import ui.model.OneByOneModel
import ui.model.OverlayModel
import ui.model.PositionVariant
import ui.model.ProgressIndicatorModel
import ui.model.RowModel
import ui.model.ScreenType
import ui.model.ScrollVariant
import ui.model.StatelessStylingBlock
import ui.model.TextElement
import ui.model.TextStylingPropertiesModel
import ui.model.VerticalAlign
import ui.model.ViewModel
import ui.model.VisibilityVariant
import ui.model.WhenModel
import ui.model.ZStackModel
import util.ColorParser

/**
 * Renames each ScreenType key to the DeviceType of the same name and keeps its Int value; the
 * mapping is one-to-one, so no keys collide, and a null map gives an empty map.
 */
fun mapBreakpoints(breakpoints: Map<ScreenType, Int>?): Map<DeviceType, Int> {
    return breakpoints?.mapKeys { (screenType, _) ->
        when (screenType) {
            ScreenType.Landscape -> DeviceType.Landscape
            ScreenType.Portrait -> DeviceType.Portrait
            ScreenType.Mobile -> DeviceType.Mobile
            ScreenType.Desktop -> DeviceType.Desktop
        }
    } ?: emptyMap<DeviceType, Int>()
}

/**
 * Null, and any variant not listed, falls through the else to null and then to Visible;
 * Overflow.Clip is never produced by this mapping.
 */
fun mapOverflow(overflow: ModelOverflow?): Overflow {
    return when (overflow) {
        ModelOverflow.Visible -> Overflow.Visible
        ModelOverflow.Hidden -> Overflow.Hidden
        ModelOverflow.Scroll -> Overflow.Scroll
        ModelOverflow.Auto -> Overflow.Auto
        else -> null
    } ?: Overflow.Visible
}

/**
 * Builds a style from the block's single value, unwrapping each container property's value into
 * one ContainerPropertiesModel; unlike buildStateBlockStyle, no gap is passed here.
 */
fun buildStyleResult(
    properties: StatelessStylingBlock<GeneralProperties>,
    containerProperty: ContainerPropertiesStateless?
): StatelessStyleUiModel<StyleUiModel> {
    val styleModel =
        toDataModelStyle(
            properties.value,
            ContainerPropertiesModel(
                alignment = containerProperty?.alignment?.value,
                arrangement = containerProperty?.arrangement?.value,
                border = containerProperty?.border?.value,
                shadow = containerProperty?.shadow?.value,
                blur = containerProperty?.blur?.value
            )
        )
    return StatelessStyleUiModel(
        styleModel = styleModel
    )
}

/**
 * Opacity falls off geometrically as 0.75 to the power of the radius: radius 0 gives 1, radius 2
 * gives 0.5625, radius 4 gives about 0.316.
 */
fun alphaForRadius(radius: Float): Float {
    return 1f * 0.75.pow(radius.toDouble()).toFloat()
}

/**
 * Draws behind the content a rounded rectangle that is grown by spread on every side, shifted by
 * the offsets and optionally blurred; spread is a plain Float that is read as dp.
 */
fun Modifier.coloredShadow(
    color: Color,
    blurRadius: Dp,
    offsetY: Dp,
    offsetX: Dp,
    spread: Float,
    cornerRadius: Dp
): Modifier = drawBehind {
    val canvas = drawContext.canvas
    val paint = Paint()
    val spreadPx = spread.dp.toPx()
    // Worked example at density 1: a 100 by 50 component with spread 4 and offsetY 2 gives a
    // shadow rect from (-4, -2) to (104, 56).
    val shadowStart = 0f - spreadPx
    val left = offsetX.toPx() + shadowStart
    val top = shadowStart + offsetY.toPx()
    val right = size.width + spreadPx + offsetX.toPx()
    val bottom = size.height + spreadPx + offsetY.toPx()
    // The framework paint is needed because a BlurMaskFilter can only be set on an
    // android.graphics.Paint.
    val frameworkPaint = paint.asFrameworkPaint()
    frameworkPaint.color = color.toArgb()
    // With zero blur no mask filter is set and the shadow edge stays sharp; BlurMaskFilter
    // requires a positive radius.
    if (blurRadius != 0.dp) {
        frameworkPaint.maskFilter = BlurMaskFilter(blurRadius.toPx(), BlurMaskFilter.Blur.NORMAL)
    }
    // Same corner radius as the shadow, so the clipped-out hole matches the component's own
    // rounded outline.
    val contentPath = Path().apply {
        addRoundRect(
            RoundRect(
                Rect(0f, 0f, size.width, size.height),
                CornerRadius(cornerRadius.toPx(), cornerRadius.toPx())
            )
        )
    }
    // The shadow is only drawn outside the component's own rounded bounds.
    clipPath(contentPath, ClipOp.Difference) {
        val shadowPath = Path().apply {
            addRoundRect(
                RoundRect(
                    Rect(left, top, right, bottom),
                    CornerRadius(cornerRadius.toPx(), cornerRadius.toPx())
                )
            )
        }
        // Drawn through the raw canvas with the framework-backed paint, so the mask filter set
        // above takes effect.
        canvas.drawPath(shadowPath, paint)
    }
}

/**
 * Calls callback(index, visible) only when the component crosses the half-visible threshold in
 * either direction, not on every layout pass.
 */
fun Modifier.componentVisibilityChange(
    callback: (Int, Boolean) -> Unit,
    index: Int
): Modifier = composed {
    // The host view is needed to read the window's visible display frame.
    val view = LocalView.current
    // Remembered per use site because of composed; it starts false, so the first callback fires
    // only when the component first becomes at least half visible.
    var isVisible by remember { mutableStateOf(false) }
    // Runs after every layout or position change, including parent scrolling, so the visible
    // fraction is recomputed as the component moves.
    onGloballyPositioned { coordinates ->
        // At least half of the component has to be on screen to count as visible.
        val visible = visibleAreaFraction(coordinates, view) >= 0.5f
        if (visible != isVisible) {
            isVisible = visible
            callback(index, isVisible)
        }
    }
}

/**
 * Draws a dashed rounded rectangle over the whole bounds after the content, so the border sits on
 * top of it.
 */
fun Modifier.dashedBorder(strokeWidth: Dp, color: Color, cornerRadiusDp: Dp): Modifier = composed {
    // Widths are converted to pixels in composition, where LocalDensity is available.
    val density = LocalDensity.current
    val strokeWidthPx = with(density) { strokeWidth.toPx() }
    val cornerRadiusPx = with(density) { cornerRadiusDp.toPx() }
    then(
        Modifier.drawWithCache {
            onDrawWithContent {
                drawContent()
                // The dash pattern is 10 px on and 10 px off in raw pixels, so dashes do not scale
                // with density; the stroke is centred on the bounds edge, so half of it falls
                // outside them.
                val stroke = Stroke(
                    width = strokeWidthPx,
                    pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f)
                )
                drawRoundRect(
                    color = color,
                    cornerRadius = CornerRadius(cornerRadiusPx),
                    style = stroke
                )
            }
        }
    )
}

/**
 * Any RuntimeException thrown while parsing yields Color.Unspecified instead of propagating.
 */
fun String.color(): Color {
    return try {
        Color(ColorParser.parse(this))
    } catch (e: RuntimeException) {
        Color.Unspecified
    }
}

// Depth-first search for the first leaf element of the tree.
fun findFirstNode(node: LayoutSchemaUiModel): LeafUiModel? {
    // Only Button, CloseButton and Link count as leaves. Column, Row, ZStack, ScrollableColumn,
    // ScrollableRow and When are searched child by child in order, and every other type ends its
    // branch with null. There is no else branch, so a new LayoutSchemaUiModel subtype must be
    // added here for the when to compile.
    return when (node) {
        is ColumnUiModel -> node.children.firstNotNullOfOrNull { findFirstNode(it) }
        is ProgressIndicatorUiModel -> null
        is DataImageUiModel -> null
        is RichTextUiModel -> null
        is RowUiModel -> node.children.firstNotNullOfOrNull { findFirstNode(it) }
        is ButtonUiModel -> node
        is CloseButtonUiModel -> node
        is LinkUiModel -> node
        is ZStackUiModel -> node.children.firstNotNullOfOrNull { findFirstNode(it) }
        is OneByOneUiModel -> null
        is ScrollableColumnUiModel -> node.children.firstNotNullOfOrNull { findFirstNode(it) }
        is ProgressControlUiModel -> null
        is BasicTextUiModel -> null
        is ImageUiModel -> null
        is ScrollableRowUiModel -> node.children.firstNotNullOfOrNull { findFirstNode(it) }
        is WhenUiModel -> node.children.firstNotNullOfOrNull { findFirstNode(it) }
        is ToggleUiModel -> null
        is OverlayUiModel -> null
        is GroupedUiModel -> null
        is CarouselUiModel -> null
    }
}

/**
 * Null stays null so callers can tell an unset alignSelf apart from Center, unlike mapAlignment,
 * which defaults to Center.
 */
fun mapAlignSelf(alignSelf: AlignmentVariant?): Alignment? {
    return when (alignSelf) {
        null -> null
        AlignmentVariant.AlignmentVariantFirst -> Alignment.Start
        AlignmentVariant.AlignmentVariantSecond -> Alignment.End
        AlignmentVariant.AlignmentVariantThird -> Alignment.Center
        AlignmentVariant.AlignmentVariantFourth -> Alignment.Extended
    }
}

/**
 * Null and any variant other than Internally or Passthrough fall back to External.
 */
fun mapPassthroughType(type: ModelLinkTarget?): LinkTarget {
    return when(type) {
        ModelLinkTarget.Internally -> LinkTarget.Internal
        ModelLinkTarget.Passthrough -> LinkTarget.Passthrough
        else -> LinkTarget.External
    }
}

/**
 * Picks the value for one breakpoint by state priority: pressed, then focused, then hovered, then
 * disabled, then default. A state wins only if its flag is set and its value for that breakpoint
 * is non-null. Example: pressed and hovered both set, pressed value null, hovered value "red"
 * gives "red". Because disabled is checked last, a pressed value wins over a disabled one when
 * both flags are set.
 */
fun <T> resolveStateValue(
    pseudoState: PseudoState,
    breakpointIndexToAccess: Int,
    stateBlock: List<BasicStateBlockUiModel<T>>?
): T? {
    // getOrNull makes a null list or an out-of-range breakpoint index give null for every state,
    // so the result is null instead of an exception.
    val defaultValue = stateBlock?.getOrNull(breakpointIndexToAccess)?.defaultValue
    val pressedValue = stateBlock?.getOrNull(breakpointIndexToAccess)?.pressed
    val hoveredValue = stateBlock?.getOrNull(breakpointIndexToAccess)?.hovered
    val focusedValue = stateBlock?.getOrNull(breakpointIndexToAccess)?.focussed
    val disabledValue = stateBlock?.getOrNull(breakpointIndexToAccess)?.disabled
    val statelessValue = when {
        pseudoState.isPressed() && pressedValue != null -> pressedValue
        pseudoState.isFocused() && focusedValue != null -> focusedValue
        pseudoState.isHovered() && hoveredValue != null -> hoveredValue
        pseudoState.isDisabled() && disabledValue != null -> disabledValue
        else -> {
            defaultValue
        }
    }
    return statelessValue
}

/**
 * The dark string is used only in dark mode and only when it is non-null; otherwise light is
 * returned, which may itself be null.
 */
fun ThemeColorUiModel.selectThemeValue(isDarkMode: Boolean): String? {
    return if (isDarkMode && dark != null) dark else light
}

/**
 * Top maps to Start, Bottom to End and Stretch to Extended; any other non-null value becomes
 * Center, and null stays null.
 */
fun mapVerticalAlignSelf(alignSelf: VerticalAlign?): Alignment? {
    return when (alignSelf) {
        null -> null
        VerticalAlign.Bottom -> Alignment.End
        VerticalAlign.Top -> Alignment.Start
        VerticalAlign.Stretch -> Alignment.Extended
        else -> Alignment.Center
    }
}

// Fraction of the component's area that lies inside the window's visible display frame.
private fun visibleAreaFraction(coordinates: LayoutCoordinates, view: View): Float {
    // A detached view or layout counts as fully invisible.
    if (view.isAttachedToWindow && coordinates.isAttached) {
        // A zero-width or zero-height component returns 0 instead of dividing by zero.
        val totalArea = (coordinates.size.width * coordinates.size.height).toFloat()
        if (totalArea == 0f) {
            return 0f
        }
        val rect = android.graphics.Rect()
        // Fills rect with the part of the window not covered by system decorations; both rects are
        // in window coordinates, so they can be intersected directly.
        view.getWindowVisibleDisplayFrame(rect)
        val bounds = coordinates.boundsInWindow()
        val visibleBounds = rect.toComposeRect().intersect(bounds)
        // A non-overlapping intersection has zero or negative width or height, so it returns 0.
        // Example: a 100 by 200 component with a 100 by 120 overlap gives 12000 / 20000 = 0.6.
        if (!(visibleBounds.height <= 0f) && !(visibleBounds.width <= 0f)) {
            return visibleBounds.height * visibleBounds.width / totalArea
        }
    }
    return 0f
}

/**
 * strokeWidths are dp values ordered top, right, bottom, left, as the drawing below shows. There
 * are three paths. A list that does not have exactly four entries only clips and adds a 0.dp
 * border. Unequal widths are drawn side by side by hand. Equal widths use a standard or dashed
 * border of that width.
 */
fun Modifier.multiDimensionalBorder(
    strokeWidths: List<Float>,
    color: Color,
    cornerRadius: Dp,
    strokeStyle: BorderStyleUiModel,
    shape: Shape
): Modifier {
    if (strokeWidths.size != 4) {
        return clip(shape).then(border(0.dp, color, shape))
    }
    // Any entry that differs from the first means the sides cannot be drawn with one uniform
    // stroke.
    if (strokeWidths.any { it != strokeWidths[0] }) {
        // Each side has its own width: draw the four sides and join them with quarter arcs.
        return clip(shape).then(
            composed {
                val density = LocalDensity.current
                // Each side width is converted from dp to pixels in composition, where density is
                // available.
                val strokeWidthsPx = strokeWidths.map { with(density) { it.dp.toPx() } }
                val cornerRadiusPx = with(density) { cornerRadius.toPx() }
                // The same dash effect is applied to the lines and the arcs, so a dashed border
                // stays dashed around the corners.
                val pathEffect = if (strokeStyle == BorderStyleUiModel.Dashed) {
                    PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f)
                } else {
                    null
                }
                then(
                    Modifier.drawWithCache {
                        onDrawWithContent {
                            drawContent()
                            val width = size.width
                            val height = size.height
                            // Top edge, running from the end of the top-left corner to the start
                            // of the top-right corner at half its stroke below the top, so the
                            // stroke stays inside the bounds. A zero width is drawn transparent.
                            // Example: width 200, radius 8, widths 4, 2, 0, 2 give a line from x 9
                            // to x 191 at y 2.
                            drawLine(
                                color = if (strokeWidthsPx[0] > 0f) color else Color.Transparent,
                                start = Offset(cornerRadiusPx + strokeWidthsPx[3] / 2, strokeWidthsPx[0] / 2),
                                end = Offset(width - cornerRadiusPx - strokeWidthsPx[1] / 2, strokeWidthsPx[0] / 2),
                                strokeWidth = strokeWidthsPx[0],
                                pathEffect = pathEffect
                            )
                            // Top-right corner: 0° points right and angles grow clockwise, so a
                            // 90° sweep from 270° covers the top-right quarter. The stroke width
                            // is the thinner of the two adjoining sides.
                            drawArc(
                                color = color,
                                startAngle = 270f,
                                sweepAngle = 90f,
                                useCenter = false,
                                topLeft = Offset(
                                    width - cornerRadiusPx * 2 - strokeWidthsPx[1] / 2,
                                    strokeWidthsPx[0] / 2
                                ),
                                size = Size(cornerRadiusPx * 2, cornerRadiusPx * 2),
                                style = Stroke(
                                    width = min(strokeWidthsPx[0], strokeWidthsPx[1]),
                                    pathEffect = pathEffect
                                )
                            )
                            // Right edge, drawn at half its stroke in from the right between the
                            // two right-hand corners.
                            drawLine(
                                color = if (strokeWidthsPx[1] > 0f) color else Color.Transparent,
                                start = Offset(width - strokeWidthsPx[1] / 2, cornerRadiusPx),
                                end = Offset(width - strokeWidthsPx[1] / 2, height - cornerRadiusPx),
                                strokeWidth = strokeWidthsPx[1],
                                pathEffect = pathEffect
                            )
                            // Bottom-right corner, sweeping 0° to 90°, inset by the right and
                            // bottom half-widths.
                            drawArc(
                                color = color,
                                startAngle = 0f,
                                sweepAngle = 90f,
                                useCenter = false,
                                topLeft = Offset(
                                    width - cornerRadiusPx * 2 - strokeWidthsPx[1] / 2,
                                    height - cornerRadiusPx * 2 - strokeWidthsPx[2] / 2
                                ),
                                size = Size(cornerRadiusPx * 2, cornerRadiusPx * 2),
                                style = Stroke(
                                    width = min(strokeWidthsPx[1], strokeWidthsPx[2]),
                                    pathEffect = pathEffect
                                )
                            )
                            // Bottom edge, drawn right to left between the bottom corners at half
                            // its stroke above the bottom.
                            drawLine(
                                color = if (strokeWidthsPx[2] > 0f) color else Color.Transparent,
                                start = Offset(
                                    width - cornerRadiusPx - strokeWidthsPx[1] / 2,
                                    height - strokeWidthsPx[2] / 2
                                ),
                                end = Offset(cornerRadiusPx + strokeWidthsPx[3] / 2, height - strokeWidthsPx[2] / 2),
                                strokeWidth = strokeWidthsPx[2],
                                pathEffect = pathEffect
                            )
                            // Bottom-left corner, sweeping 90° to 180°.
                            drawArc(
                                color = color,
                                startAngle = 90f,
                                sweepAngle = 90f,
                                useCenter = false,
                                topLeft = Offset(
                                    strokeWidthsPx[3] / 2,
                                    height - cornerRadiusPx * 2 - strokeWidthsPx[2] / 2
                                ),
                                size = Size(cornerRadiusPx * 2, cornerRadiusPx * 2),
                                style = Stroke(
                                    width = min(strokeWidthsPx[2], strokeWidthsPx[3]),
                                    pathEffect = pathEffect
                                )
                            )
                            // Left edge, drawn bottom to top at half its stroke in from the left.
                            drawLine(
                                color = if (strokeWidthsPx[3] > 0f) color else Color.Transparent,
                                start = Offset(strokeWidthsPx[3] / 2, height - cornerRadiusPx),
                                end = Offset(strokeWidthsPx[3] / 2, cornerRadiusPx),
                                strokeWidth = strokeWidthsPx[3],
                                pathEffect = pathEffect
                            )
                            // Top-left corner, sweeping 180° to 270°, which closes the outline
                            // back at the start of the top edge.
                            drawArc(
                                color = color,
                                startAngle = 180f,
                                sweepAngle = 90f,
                                useCenter = false,
                                topLeft = Offset(strokeWidthsPx[3] / 2, strokeWidthsPx[0] / 2),
                                size = Size(cornerRadiusPx * 2, cornerRadiusPx * 2),
                                style = Stroke(
                                    width = min(strokeWidthsPx[3], strokeWidthsPx[0]),
                                    pathEffect = pathEffect
                                )
                            )
                        }
                    }
                )
            }
        )
    }
    // All four widths are equal here; a width of 0 becomes Dp.Hairline, so a thin border is still
    // drawn.
    val borderWidth = if (strokeWidths[0] == 0f) Dp.Hairline else strokeWidths[0].dp
    return if (strokeStyle == BorderStyleUiModel.Dashed) {
        clip(shape).then(dashedBorder(borderWidth, color, cornerRadius))
    } else {
        clip(shape).then(border(borderWidth, color, shape))
    }
}

@SuppressLint("ComposeComposableModifier", "ComposableModifierFactory")
@Composable
fun Modifier.overflow(overflow: Overflow, orientation: Orientation, shape: Shape? = null): Modifier {
    return when (overflow) {
        Overflow.Visible -> this
        Overflow.Hidden -> then(Modifier.clipToBounds())
        // Clip follows the given shape, such as rounded corners, and falls back to a rectangular
        // clip when no shape is given.
        Overflow.Clip -> if (shape != null) {
            then(Modifier.clip(shape))
        } else {
            then(Modifier.clipToBounds())
        }
        Overflow.Scroll, Overflow.Auto -> if (orientation == Orientation.Vertical) {
            then(Modifier.verticalScroll(rememberScrollState()))
        } else {
            then(Modifier.horizontalScroll(rememberScrollState()))
        }
    }
}

/**
 * A missing container alignment defaults to Center rather than null.
 */
private fun mapAlignment(alignmentModel: BackgroundVariant?): Alignment =
    when (alignmentModel) {
        BackgroundVariant.BackgroundVariantFirst -> Alignment.Start
        BackgroundVariant.BackgroundVariantSecond -> Alignment.End
        BackgroundVariant.BackgroundVariantThird -> Alignment.Center
        BackgroundVariant.BackgroundVariantFourth -> Alignment.Extended
        null -> Alignment.Center
    }

/**
 * A missing arrangement defaults to Center; there is no end-aligned or spaced variant here.
 */
private fun mapArrangement(arrangementModel: PositionVariant?): Arrangement {
    return when (arrangementModel) {
        PositionVariant.PositionVariantFirst -> Arrangement.Start
        PositionVariant.PositionVariantSecond -> Arrangement.End
        PositionVariant.PositionVariantThird -> Arrangement.Center
        null -> Arrangement.Center
    }
}

/**
 * Start and End map directly; every other value, including Center and Extended, centres
 * horizontally.
 */
fun mapContentAlignment(value: Alignment): ComposeAlignment.Horizontal {
    return when (value) {
        Alignment.Start -> ComposeAlignment.Start
        Alignment.End -> ComposeAlignment.End
        else -> ComposeAlignment.CenterHorizontally
    }
}

/**
 * Kotlin takes the first matching branch, so the LayoutElement subtypes are tested before the
 * model types. There is no else branch, so every ViewModel subtype must be listed for the when to
 * compile. The dark-mode flag is passed down to each converter unchanged.
 */
fun toUiNode(
    node: ViewModel,
    isDarkModeEnabled: Boolean = false
): LayoutSchemaUiModel {
    return when (node) {
        is LayoutElement.ScrollableColumn -> node.toLayoutUiModel(isDarkModeEnabled)
        is LayoutElement.Column -> node.toLayoutUiModel(isDarkModeEnabled)
        is LayoutElement.ScrollableRow -> node.toLayoutUiModel(isDarkModeEnabled)
        is LayoutElement.Row -> node.toLayoutUiModel(isDarkModeEnabled)
        is LayoutElement.ZStack -> node.toLayoutUiModel(isDarkModeEnabled)
        is ColumnModel -> node.toColumnUiModel(isDarkModeEnabled)
        is RowModel -> node.toRowUiModel(isDarkModeEnabled)
        is TextElement.PlainText -> node.toTextUiModel(isDarkModeEnabled)
        is TextElement.LinkedText -> node.toTextUiModel(isDarkModeEnabled)
        is ProgressIndicatorModel -> node.toProgressIndicatorUiModel(isDarkModeEnabled)
        is OverlayModel -> node.toOverlayUiModel(isDarkModeEnabled)
        is BottomSheetModel -> node.toBottomSheetUiModel(isDarkModeEnabled)
        is OneByOneModel -> node.toOneByOneUiModel(isDarkModeEnabled)
        is ImageModel -> node.toImageUiModel(isDarkModeEnabled)
        is WhenModel -> node.toWhenUiModel(isDarkModeEnabled)
        is CarouselModel -> node.toCarouselUiModel(isDarkModeEnabled)
        is GroupedModel -> node.toGroupedUiModel(isDarkModeEnabled)
        is ZStackModel -> node.toZStackUiModel(isDarkModeEnabled)
        is ElementModel -> node.toElementUiModel(isDarkModeEnabled)
    }
}

/**
 * The vertical counterpart of mapContentAlignment: Start becomes Top, End becomes Bottom, and
 * everything else centres vertically.
 */
fun mapVerticalContentAlignment(value: Alignment): ComposeAlignment.Vertical {
    return when (value) {
        Alignment.Start -> ComposeAlignment.Top
        Alignment.End -> ComposeAlignment.Bottom
        else -> ComposeAlignment.CenterVertically
    }
}

/**
 * Flattens the general, container and text properties into one StyleUiModel. Plain numbers become
 * dp, and font size becomes sp. Missing inputs stay null, except arrangement and alignment, which
 * default to Center, and fontWeight, which comes from mapFontWeight. textProperty defaults to
 * null, so non-text callers get null text fields.
 */
@SuppressLint("ModifierFactoryExtensionFunction")
fun toDataModelStyle(
    properties: GeneralProperties?,
    containerProperty: ContainerPropertiesModel?,
    textProperty: TextStylingPropertiesModel? = null
): StyleUiModel {
    val weight = properties?.flexChild?.weight
    // The offset's x and y are both read as dp.
    val offset = properties?.spacing?.offset?.let { DpOffset(it.x.dp, it.y.dp) }
    val width = properties?.dimension?.width?.dp
    val height = properties?.dimension?.height?.dp
    val minWidth = properties?.dimension?.minWidth?.dp
    val minHeight = properties?.dimension?.minHeight?.dp
    val maxWidth = properties?.dimension?.maxWidth?.dp
    val maxHeight = properties?.dimension?.maxHeight?.dp
    // Fractions are passed through as plain numbers, without dp conversion.
    val widthFraction = properties?.dimension?.widthFraction
    val heightFraction = properties?.dimension?.heightFraction
    // The second variant maps to 0, every other variant to 1.
    val scrollFactor = properties?.dimension?.scroll?.let {
        if (it is ScrollVariant.ScrollVariantSecond) 0f else 1f
    }
    // Visibility follows the same rule as scroll: the second variant maps to 0, any other to 1,
    // and unset stays null.
    val visibilityFactor = properties?.dimension?.visibility?.let {
        if (it is VisibilityVariant.VisibilityVariantSecond) 0f else 1f
    }
    // A missing blur radius becomes 0.dp, which makes coloredShadow skip the blur mask; a missing
    // spread becomes 0.
    val shadow = containerProperty?.shadow?.let { shadowModel ->
        ShadowUiModel(
            ThemeColorUiModel(shadowModel.color.light, shadowModel.color.dark),
            shadowModel.blurRadius?.dp ?: 0.dp,
            shadowModel.spread ?: 0f,
            DpOffset(shadowModel.offset.x.dp, shadowModel.offset.y.dp)
        )
    }
    // Only BorderStyle.Dashed maps to Dashed, and every other style becomes Solid; radius and the
    // per-side widths are passed on unchanged.
    val border = containerProperty?.border?.let { borderModel ->
        BorderUiModel(
            ThemeColorUiModel(borderModel.color.light, borderModel.color.dark),
            borderModel.width.dp,
            borderModel.radius,
            if (borderModel.style == BorderStyle.Dashed) BorderStyleUiModel.Dashed else BorderStyleUiModel.Solid,
            borderModel.widths
        )
    }
    val blur = containerProperty?.blur
    val backgroundColor = properties?.background?.backgroundColor?.let { ThemeColorUiModel(it.light, it.dark) }
    // PaddingValues takes start, top, end, bottom in that order, and margin reuses the same
    // four-value type.
    val padding = properties?.spacing?.padding?.let {
        PaddingValues(it.start.dp, it.top.dp, it.end.dp, it.bottom.dp)
    }
    val margin = properties?.spacing?.margin?.let {
        PaddingValues(it.start.dp, it.top.dp, it.end.dp, it.bottom.dp)
    }
    val zIndex = properties?.dimension?.zIndex
    val arrangement = mapArrangement(containerProperty?.arrangement)
    val alignment = mapAlignment(containerProperty?.alignment)
    // Unlike arrangement and alignment, both align-self values stay null when unset.
    val verticalAlignSelf = mapVerticalAlignSelf(properties?.flexChild?.verticalAlignSelf)
    val alignSelf = mapAlignSelf(properties?.flexChild?.alignSelf)
    val gap = containerProperty?.gap
    // Text colour keeps both theme variants; selectThemeValue picks one later.
    val textColor = textProperty?.textColor?.let { ThemeColorUiModel(it.light, it.dark) }
    val fontSize = textProperty?.fontSize?.sp
    val fontWeight = mapFontWeight(textProperty?.fontWeight)
    val maxLines = textProperty?.maxLines
    // Arguments are positional, so their order must match StyleUiModel's parameter list exactly;
    // the literal false fills the slot between margin and zIndex.
    return StyleUiModel(
        weight,
        offset,
        width,
        height,
        minWidth,
        minHeight,
        maxWidth,
        maxHeight,
        widthFraction,
        heightFraction,
        scrollFactor,
        visibilityFactor,
        shadow,
        border,
        blur,
        backgroundColor,
        padding,
        margin,
        false,
        zIndex,
        arrangement,
        alignment,
        verticalAlignSelf,
        alignSelf,
        gap,
        textColor,
        fontSize,
        fontWeight,
        maxLines
    )
}

/**
 * Predefined content is matched by enum name through PredefinedType.fromName, so the two sets of
 * names have to match; a null custom value is replaced with an empty string.
 */
fun mapContentData(data: ContentData): ContentUiModel {
    return when (data) {
        is ContentData.Predefined -> ContentUiModel.Predefined(PredefinedType.fromName(data.type.name))
        is ContentData.Custom -> ContentUiModel.Custom(data.value ?: "")
        is ContentData.None -> ContentUiModel.None
    }
}

/**
 * The default style is always built. Each other state is built only when properties has a non-null
 * value for it, and it takes its container properties from the same state slot. An unset pressed
 * alignment therefore maps to Center instead of inheriting the default. For each state the
 * container's border is used first, falling back to borderProperties for that state.
 */
fun buildStateBlockStyle(
    properties: BasicStateBlockModel<GeneralProperties>,
    containerProperty: ContainerPropertiesBlockState?,
    borderProperties: BasicStateBlockModel<BorderPropertiesModel>? = null
): BasicStateBlockUiModel<StyleUiModel> {
    val defaultStyle = toDataModelStyle(
        properties.defaultValue,
        ContainerPropertiesModel(
            alignment = containerProperty?.alignment?.defaultValue,
            arrangement = containerProperty?.arrangement?.defaultValue,
            border = containerProperty?.border?.defaultValue ?: borderProperties?.defaultValue,
            shadow = containerProperty?.shadow?.defaultValue,
            gap = containerProperty?.gap?.defaultValue,
            blur = containerProperty?.blur?.defaultValue
        )
    )
    val pressedStyle = properties.pressed?.let { pressed ->
        toDataModelStyle(
            pressed,
            ContainerPropertiesModel(
                alignment = containerProperty?.alignment?.pressed,
                arrangement = containerProperty?.arrangement?.pressed,
                border = containerProperty?.border?.pressed ?: borderProperties?.pressed,
                shadow = containerProperty?.shadow?.pressed,
                gap = containerProperty?.gap?.pressed,
                blur = containerProperty?.blur?.pressed
            )
        )
    }
    val hoveredStyle = properties.hovered?.let { hovered ->
        toDataModelStyle(
            hovered,
            ContainerPropertiesModel(
                alignment = containerProperty?.alignment?.hovered,
                arrangement = containerProperty?.arrangement?.hovered,
                border = containerProperty?.border?.hovered ?: borderProperties?.hovered,
                shadow = containerProperty?.shadow?.hovered,
                gap = containerProperty?.gap?.hovered,
                blur = containerProperty?.blur?.hovered
            )
        )
    }
    val focussedStyle = properties.focussed?.let { focussed ->
        toDataModelStyle(
            focussed,
            ContainerPropertiesModel(
                alignment = containerProperty?.alignment?.focussed,
                arrangement = containerProperty?.arrangement?.focussed,
                border = containerProperty?.border?.focussed ?: borderProperties?.focussed,
                shadow = containerProperty?.shadow?.focussed,
                gap = containerProperty?.gap?.focussed,
                blur = containerProperty?.blur?.focussed
            )
        )
    }
    val disabledStyle = properties.disabled?.let { disabled ->
        toDataModelStyle(
            disabled,
            ContainerPropertiesModel(
                alignment = containerProperty?.alignment?.disabled,
                arrangement = containerProperty?.arrangement?.disabled,
                border = containerProperty?.border?.disabled ?: borderProperties?.disabled,
                shadow = containerProperty?.shadow?.disabled,
                gap = containerProperty?.gap?.disabled,
                blur = containerProperty?.blur?.disabled
            )
        )
    }
    // The constructor order is default, pressed, hovered, focussed, disabled, the same slots
    // resolveStateValue later reads by name.
    return BasicStateBlockUiModel(defaultStyle, pressedStyle, hoveredStyle, focussedStyle, disabledStyle)
}
