/*
 * Builds a BoxUiModel from a ZStackModel by resolving per-state properties, alignments, overflow,
 * child nodes and transition settings. Entries of properties and containerProperties are paired by
 * index when each state block goes through mapStateBlock. If the first properties entry has a
 * default background with a backgroundImage, every state loses its background and the box is
 * passed to buildBackgroundLayout to be wrapped. If that call returns null, the plain box with the
 * original properties is used instead. toAlignmentModel and toAlignment turn each state's
 * horizontal and vertical variants into an Alignment.
 */
package app.ui.layout

import androidx.compose.ui.Alignment
import ui.model.BackgroundVariant
import ui.model.BasicStateBlockModel
import ui.model.PositionVariant
import ui.model.TransitionModel2
import ui.model.ZStackModel

fun ZStackModel.toColumnUiModel(isDarkModeEnabled: Boolean): BoxUiModel {

    // Get the transition properties if there are any
    val transitionModel: TransitionModel2? = this.transitionProperties as? TransitionModel2

    // Get the styles to parse
    val transitionStyle = transitionModel?.style
    // Null when there is no transition model or no style; otherwise mapModifier combines the
    // style's property with its containerProperty.
    val transitionProperties = transitionStyle?.let {
        mapModifier(it.property, transitionStyle.containerProperty)
    }
    // Null, not empty, when there is no transition model.
    val predicates = transitionModel?.predicates?.map { it.toPredicate() }
    val duration = transitionModel?.duration ?: 0

    val properties = this.properties
    val containerProperties = this.containerProperties
    // One alignment per container property entry. Without container properties there is a single
    // entry of Alignment.a.o(), the same value toAlignment gives for a null horizontal and a null
    // vertical.
    val alignments = containerProperties
        ?.map { toAlignmentModel(it.arrangements, it.alignments) }
        ?: listOf(BasicStateBlockUiModel(Alignment.a.o()))
    // One overflow per container entry. A null or empty container list gives [Overflow.Auto],
    // whereas alignments becomes empty for an empty, non-null container list.
    val overflow = containerProperties
        ?.map { mapOverflow(it.overflow?.defaultValue) }
        ?.takeIf {
            it.isNotEmpty()
        }
        ?.let { it } ?: listOf(Overflow.Auto)
    // Children keep their order, and each receives the same dark-mode flag.
    val children = this.children.map { toUiNode(it, isDarkModeEnabled) }
    // Null when properties is null. If containerProperties is shorter, getOrNull passes null for
    // the missing index.
    val statefulProperties = properties?.mapIndexed { i, stateBlock ->
        mapStateBlock(stateBlock, containerProperties?.getOrNull(i))
    }

    // When the first layer has a background image, the background is laid out separately
    val firstLayer = properties?.firstOrNull()?.defaultValue?.background
    // firstLayer is non-null only when properties has at least one entry, so copyProperties[0]
    // below exists.
    if (properties != null && firstLayer != null && firstLayer.backgroundImage != null) {
        // Copy every state without its background
        val copyProperties = properties.mapIndexed { i, stateBlockModel ->
            val whenDefault = stateBlockModel.defaultValue.copy(background = null)
            // States that are absent stay null; only present states have their background removed.
            val whenPressed = stateBlockModel.pressed?.copy(background = null)
            val whenHovered = stateBlockModel.hovered?.copy(background = null)
            val whenFocussed = stateBlockModel.focussed?.copy(background = null)
            val whenDisabled = stateBlockModel.disabled?.copy(background = null)
            // copy keeps every other field of the state block unchanged.
            val copy = stateBlockModel.copy(
                defaultValue = whenDefault,
                pressed = whenPressed,
                hovered = whenHovered,
                focussed = whenFocussed,
                disabled = whenDisabled
            )

            // Uses the same index pairing as statefulProperties, so only the backgrounds differ.
            mapStateBlock(copy, containerProperties?.getOrNull(i))
        }

        // Inner box with no backgrounds, which buildBackgroundLayout receives as the layout to
        // wrap.
        val gradientLayout =
            BoxUiModel(
                properties = copyProperties,
                alignments = alignments,
                overflow = overflow,
                groupDescendants = this.isGroupDescendants,
                children = children,
                transitionProperty = transitionProperties,
                transitionPredicates = predicates,
                transitionDuration = duration
            )

        // On a null result, the fallback uses statefulProperties, which still carry their
        // backgrounds.
        return buildBackgroundLayout(
            currentLayout = gradientLayout,
            properties = copyProperties[0].defaultValue,
            backgroundProperties = firstLayer,
            transitionProperties = transitionProperties,
            transitionPredicate = predicates,
            transitionDuration = duration,
            isDarkModeEnabled = isDarkModeEnabled
        ) ?: BoxUiModel(
            properties = statefulProperties,
            alignments = alignments,
            overflow = overflow,
            groupDescendants = this.isGroupDescendants,
            children = children,
            transitionProperty = transitionProperties,
            transitionPredicates = predicates,
            transitionDuration = duration
        )
    }

    // Path taken when there are no properties or the first default background has no image.
    return BoxUiModel(
        properties = statefulProperties,
        alignments = alignments,
        overflow = overflow,
        groupDescendants = this.isGroupDescendants,
        children = children,
        transitionProperty = transitionProperties,
        transitionPredicates = predicates,
        transitionDuration = duration
    )
}

/**
 * Each of the five states is resolved on its own. A null state on either side reaches toAlignment
 * as null.
 */
fun toAlignmentModel(
    horizontal: BasicStateBlockModel<PositionVariant>,
    vertical: BasicStateBlockModel<BackgroundVariant>
): BasicStateBlockUiModel<Alignment> {
    return BasicStateBlockUiModel(
        defaultValue = toAlignment(
            horizontal.defaultValue,
            vertical.defaultValue
        ),
        pressed = toAlignment(horizontal.pressed, vertical.pressed),
        hovered = toAlignment(horizontal.hovered, vertical.hovered),
        focussed = toAlignment(horizontal.focussed, vertical.focussed),
        disabled = toAlignment(horizontal.disabled, vertical.disabled)
    )
}

/**
 * A null horizontal, or any variant other than the first two, takes the else branch. A null
 * vertical counts as BackgroundVariantThird. For example, (PositionVariantSecond, null) selects
 * the Third row of the second branch and gives Alignment.a.n().
 */
fun toAlignment(
    horizontal: PositionVariant?,
    vertical: BackgroundVariant?
): Alignment = when (horizontal) {
    PositionVariant.PositionVariantFirst -> when (vertical ?: BackgroundVariant.BackgroundVariantThird) {
        BackgroundVariant.BackgroundVariantFirst -> Alignment.a.e()
        BackgroundVariant.BackgroundVariantSecond -> Alignment.a.b()
        BackgroundVariant.BackgroundVariantThird -> Alignment.a.m()
        // In every branch, Fourth returns the same value as First.
        BackgroundVariant.BackgroundVariantFourth -> Alignment.a.e()
    }

    PositionVariant.PositionVariantSecond -> when (vertical ?: BackgroundVariant.BackgroundVariantThird) {
        BackgroundVariant.BackgroundVariantFirst -> Alignment.a.f()
        BackgroundVariant.BackgroundVariantSecond -> Alignment.a.c()
        BackgroundVariant.BackgroundVariantThird -> Alignment.a.n()
        BackgroundVariant.BackgroundVariantFourth -> Alignment.a.f()
    }

    else -> when (vertical ?: BackgroundVariant.BackgroundVariantThird) {
        BackgroundVariant.BackgroundVariantFirst -> Alignment.a.h()
        BackgroundVariant.BackgroundVariantSecond -> Alignment.a.d()
        BackgroundVariant.BackgroundVariantThird -> Alignment.a.o()
        BackgroundVariant.BackgroundVariantFourth -> Alignment.a.h()
    }
}
