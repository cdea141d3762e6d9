/*
 * Converts row layout models into Compose-facing UI models. RowModel.toRowModel reads the
 * transition settings, then turns each container entry's state blocks into arrangements and
 * alignments through toArrangementState and toAlignmentState, which call the single-value mappers
 * once per state. When the first modifier entry's default background has an image, it first tries
 * a background layout around a background-free row and otherwise builds a plain row.
 */
package app.ui.layout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.Alignment
import ui.model.BackgroundPropertiesModel
import ui.model.BackgroundVariant
import ui.model.BasicStateBlockModel
import ui.model.PositionVariant
import ui.model.RowModel
import ui.model.TransitionModel2

/**
 * With a gap, the gap is truncated toward zero by toInt (8.9 becomes 8) and passed to
 * Arrangement.o with an alignment chosen per variant; without one, a fixed arrangement per variant
 * is used. Both when expressions list every variant with no else branch, so a new PositionVariant
 * must be added to both.
 */
fun toHorizontalArrangement(
    flexJustificationModel: PositionVariant,
    gap: Float?
): Arrangement.Horizontal =
    (gap?.let {
        Arrangement.o(
            Dp.k(gap.toInt()),
            when (flexJustificationModel) {
                PositionVariant.PositionVariantFirst -> Alignment.a.g()
                PositionVariant.PositionVariantSecond -> Alignment.a.j()
                PositionVariant.PositionVariantThird -> Alignment.a.k()
            }
        )
    }
        ?: when (flexJustificationModel) {
            PositionVariant.PositionVariantFirst -> Arrangement.b()
            PositionVariant.PositionVariantSecond -> Arrangement.c()
            PositionVariant.PositionVariantThird -> Arrangement.f()
        })

/**
 * Only the three listed variants map to distinct values; any other BackgroundVariant gets the same
 * result as BackgroundVariantFirst.
 */
fun toVerticalAlignment(flexJAlignmentModel: BackgroundVariant): Alignment.Vertical =
    when (flexJAlignmentModel) {
        BackgroundVariant.BackgroundVariantFirst -> Alignment.a.i()
        BackgroundVariant.BackgroundVariantSecond -> Alignment.a.a()
        BackgroundVariant.BackgroundVariantThird -> Alignment.a.l()
        else -> Alignment.a.i()
    }

fun RowModel.toRowModel(
    isDarkModeEnabled: Boolean
): LayoutElement {
    // A transitionProperties of any other type yields a null property, null predicates and a
    // duration of 0.
    val transitionModel = this.transitionProperties as? TransitionModel2
    val transitionProperty = transitionModel?.style?.let {
        mapModifierProperties(it.property, it.containerProperty)
    }
    val transitionPredicates = transitionModel?.predicates?.map { it.toPredicate() }
    val transitionDuration = transitionModel?.duration ?: 0

    // Only the default state of the first properties entry decides whether the background-layout
    // path is tried.
    if (properties?.firstOrNull()?.defaultValue?.background?.backgroundImage != null) {
        // The background is drawn by the background layout, so every state of the row drops its own background
        val rowModel = RowUiModel(
            properties =
            properties?.mapIndexed { index, modifiers ->
                modifiers.copy(
                    defaultValue = modifiers.defaultValue.copy(background = null),
                    pressed = modifiers.pressed?.copy(background = null),
                    hovered = modifiers.hovered?.copy(background = null),
                    focussed = modifiers.focussed?.copy(background = null),
                    disabled = modifiers.disabled?.copy(background = null),
                ).toModifierStateBlock(containerProperties?.getOrNull(index))
            },
            horizontalArrangements =
            containerProperties?.map { toArrangementState(it.arrangements, it.gaps) }
                ?: listOf(BasicStateBlockUiModel(Arrangement.f())),
            verticalAlignments =
            containerProperties?.map { toAlignmentState(it.alignments) }
                ?: listOf(BasicStateBlockUiModel(Alignment.a.l())),
            overflow = containerProperties?.map { mapOverflow(it.overflow?.defaultValue) }
                ?.let {
                    // An empty containerProperties list still yields one Overflow.Auto here,
                    // whereas the arrangements and alignments above fall back only when
                    // containerProperties is null and otherwise stay empty.
                    if (it.isEmpty()) null else it
                } ?: listOf(Overflow.Auto),
            groupDescendants = groupDescendants,
            children = children.map { node ->
                node.toUiNode(isDarkModeEnabled)
            },
            transitionProperty = transitionProperty,
            transitionPredicates = transitionPredicates,
            transitionDuration = transitionDuration
        )

        // properties!! cannot fail here because the check above proved that a first entry exists.
        // The first entry's original, unstripped background is passed. A null result falls through
        // to the plain row below, which keeps every background.
        rowModel.buildBackgroundLayout(
            rowModel.properties!![0].default,
            properties?.firstOrNull()?.defaultValue?.background as BackgroundPropertiesModel,
            transitionProperty,
            transitionPredicates,
            transitionDuration,
            isDarkModeEnabled,
        )?.let { return it }
    }

    // Each properties entry is paired with the containerProperties entry at the same index, or
    // with null when that list is shorter or absent; children are mapped recursively with the same
    // dark-mode flag.
    return RowUiModel(
        properties =
        properties?.mapIndexed { index, modifiers ->
            modifiers.toModifierStateBlock(containerProperties?.getOrNull(index))
        },
        horizontalArrangements =
        containerProperties?.map { toArrangementState(it.arrangements, it.gaps) }
            ?: listOf(BasicStateBlockUiModel(Arrangement.f())),
        verticalAlignments =
        containerProperties?.map { toAlignmentState(it.alignments) }
            ?: listOf(BasicStateBlockUiModel(Alignment.a.l())),
        overflow = containerProperties?.map { mapOverflow(it.overflow?.defaultValue) }
            ?.let {
                if (it.isEmpty()) null else it
            } ?: listOf(Overflow.Auto),
        groupDescendants = groupDescendants,
        children = children.map { node ->
            node.toUiNode(isDarkModeEnabled)
        },
        transitionProperty = transitionProperty,
        transitionPredicates = transitionPredicates,
        transitionDuration = transitionDuration
    )
}

/**
 * The default is always mapped; each state override is mapped only when set and otherwise stays
 * null.
 */
fun toAlignmentState(alignments: BasicStateBlockModel<BackgroundVariant>): BasicStateBlockUiModel<Alignment.Vertical> {
    return BasicStateBlockUiModel(
        default = toVerticalAlignment(alignments.defaultValue),
        pressed = alignments.pressed?.let { toVerticalAlignment(it) },
        hovered = alignments.hovered?.let { toVerticalAlignment(it) },
        focussed = alignments.focussed?.let { toVerticalAlignment(it) },
        disabled = alignments.disabled?.let { toVerticalAlignment(it) }
    )
}

/**
 * Each state pairs its arrangement with the gap of the same state, so a gap set for a state that
 * has no arrangement override is dropped: a null pressed arrangement with a pressed gap of 4f
 * gives a null pressed. A missing gap block means no gap in any state.
 */
fun toArrangementState(
    arrangements: BasicStateBlockModel<PositionVariant>,
    gap: BasicStateBlockModel<Float>?
): BasicStateBlockUiModel<Arrangement.Horizontal> {
    return BasicStateBlockUiModel(
        default = toHorizontalArrangement(arrangements.defaultValue, gap?.defaultValue),
        pressed = arrangements.pressed?.let { toHorizontalArrangement(it, gap?.pressed) },
        hovered = arrangements.hovered?.let { toHorizontalArrangement(it, gap?.hovered) },
        focussed = arrangements.focussed?.let { toHorizontalArrangement(it, gap?.focussed) },
        disabled = arrangements.disabled?.let { toHorizontalArrangement(it, gap?.disabled) },
    )
}
