/*
 * Converts a column model and its per-state alignment, arrangement, gap, overflow and transition
 * settings into a LayoutElement. toLayout drives the work: it reads the transition data and builds
 * one arrangement and alignment state block per container property through toArrangements and
 * toAlignments. Those two call toArrangement and toCoreAlignment once for each state that is
 * present. When the first block's default background has an image, every block state has its
 * background removed and a separate background layout is tried before the plain ColumnUiModel is
 * built.
 */
package app.ui.layout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.Alignment
import ui.model.BackgroundVariant
import ui.model.BasicStateBlockModel
import ui.model.ColumnModel
import ui.model.PositionVariant
import ui.model.TransitionModel2

/**
 * Maps each BackgroundVariant to a horizontal alignment; the when has no else branch, so a new
 * variant needs its own branch here.
 */
fun toCoreAlignment(flexAlignmentModel: BackgroundVariant): Alignment.Horizontal {
    return when (flexAlignmentModel) {
        BackgroundVariant.BackgroundVariantFirst -> Alignment.a.g()
        BackgroundVariant.BackgroundVariantSecond -> Alignment.a.j()
        BackgroundVariant.BackgroundVariantThird -> Alignment.a.k()
        BackgroundVariant.BackgroundVariantFourth -> Alignment.a.g()
    }
}

/**
 * With a non-null gap, the gap is converted by Dp.k and combined with an alignment picked by the
 * justification. With a null gap, one fixed arrangement per justification is returned and no gap
 * is used.
 */
fun toArrangement(flexJustificationModel: PositionVariant, gap: Float?): Arrangement.Vertical {
    if (gap != null) {
        // With a gap, items are spaced by it and aligned by the justification
        val gapDp = Dp.k(gap)
        return when (flexJustificationModel) {
            PositionVariant.PositionVariantFirst ->
                Arrangement.p(gapDp, Alignment.a.i())
            PositionVariant.PositionVariantSecond ->
                Arrangement.p(gapDp, Alignment.a.a())
            PositionVariant.PositionVariantThird ->
                Arrangement.p(gapDp, Alignment.a.l())
        }
    } else {
        return when (flexJustificationModel) {
            PositionVariant.PositionVariantFirst -> Arrangement.b()
            PositionVariant.PositionVariantSecond -> Arrangement.a()
            PositionVariant.PositionVariantThird -> Arrangement.g()
        }
    }
}

/**
 * isDarkModeEnabled is passed to every child and to the background layout.
 */
fun ColumnModel.toLayout(isDarkModeEnabled: Boolean): LayoutElement {
    // Style, predicates and duration are read only when transitionProperties is a
    // TransitionModel2; otherwise they are null, null and 0.
    val styleRes = (transitionProperties as? TransitionModel2)?.style?.let {
        toStyleModel(
            it.property,
            it.containerProperty
        )
    }

    val predicates = (transitionProperties as? TransitionModel2)?.predicates?.map {
        it.toPredicate()
    }

    val duration = (transitionProperties as? TransitionModel2)?.duration ?: 0

    // Gives one state block per container property, matched by index with properties below. A null
    // containerProperties gives a single default, but an empty list stays empty.
    val arrangementList = containerProperties?.map {
        toArrangements(
            it.arrangements,
            it.gaps
        )
    } ?: listOf(
        BasicStateBlockUiModel(
            _defaultValue = Arrangement.g()
        )
    )

    val alignments = containerProperties?.map {
        toAlignments(it.alignments)
    } ?: listOf(
        BasicStateBlockUiModel(
            _defaultValue = Alignment.a.k()
        )
    )

    // Unlike arrangements and alignments, overflow also falls back to a single Overflow.Auto when
    // containerProperties is empty.
    val overflow = containerProperties?.map {
        it.overflow?.defaultValue.mapOverflow()
    }?.takeIf {
        it.isNotEmpty()
    } ?: listOf(
        Overflow.Auto
    )

    val children = children.map{ element -> element.toUiNode(isDarkModeEnabled) }

    // A background image is taken off every block state and laid out separately
    properties?.let {
        // Only the first block's default background decides whether this branch runs. An empty
        // properties list skips it, which keeps the [0] access below in range.
        val backgroundVariant = it.firstOrNull()?.defaultValue?.background
        if (backgroundVariant?.backgroundImage != null) {
            // Every state of every block loses its background, so the image is left to the
            // background layout. A block with no matching container property gets null: with 3
            // blocks and 2 container properties, block 2 gets none.
            val backgroundBlockModels = it.mapIndexed { index, basicStateBlockModel ->
                val defaultValue = basicStateBlockModel.defaultValue.copy(
                    background = null
                )
                val pressed = basicStateBlockModel.pressed?.copy(
                    background = null
                )
                val hovered = basicStateBlockModel.hovered?.copy(
                    background = null
                )
                val focussed = basicStateBlockModel.focussed?.copy(
                    background = null
                )
                val disabled = basicStateBlockModel.disabled?.copy(
                    background = null
                )
                basicStateBlockModel.copy(
                    defaultValue = defaultValue,
                    pressed = pressed,
                    hovered = hovered,
                    focussed = focussed,
                    disabled = disabled
                ).toColumnUiModel(
                    containerProperties?.getOrNull(index)
                )
            }
            // The stripped first block supplies the default value given to buildBackgroundLayout.
            val backgroundBlockModel = backgroundBlockModels[0]

            val backgroundElement =
                ColumnUiModel(
                    blocks = backgroundBlockModels,
                    containerArrangements = arrangementList,
                    containerAlignments = alignments,
                    overflow = overflow,
                    groupDescendants = groupDescendants,
                    children = children,
                    transitionStyle = styleRes,
                    transitionPredicates = predicates,
                    transitionDuration = duration
                )

            val result = backgroundElement.buildBackgroundLayout(
                defaultValue = backgroundBlockModel.defaultValue,
                backgroundVariant = backgroundVariant,
                transitionStyle = styleRes,
                transitionPredicates = predicates,
                transitionDuration = duration,
                isDarkModeEnabled = isDarkModeEnabled,
            )
            // A null result falls through to the plain column built from the unmodified
            // properties, with their backgrounds kept.
            if (result != null) {
                return result
            }
        }
    }


    // Null when properties is null; otherwise each block is paired by index with its container
    // property.
    val blocks = properties?.mapIndexed { index, basicStateBlockModel ->

        basicStateBlockModel.toColumnUiModel(
            containerProperties?.getOrNull(index)
        )
    }

    return ColumnUiModel(
        blocks = blocks,
        containerArrangements = arrangementList,
        containerAlignments = alignments,
        overflow = overflow,
        groupDescendants = groupDescendants,
        children = children,
        transitionStyle = styleRes,
        transitionPredicates = predicates,
        transitionDuration = duration
    )
}

/**
 * Only states present in the input are converted; absent states stay null.
 */
fun toAlignments(alignments: BasicStateBlockModel<BackgroundVariant>): BasicStateBlockUiModel<Alignment.Horizontal> {
    val default = toCoreAlignment(alignments.defaultValue)
    val pressed_ = alignments.pressed?.let { toCoreAlignment(it) }
    val hovered_ = alignments.hovered?.let { toCoreAlignment(it) }
    val focused = alignments.focussed?.let { toCoreAlignment(it) }
    val disabled_ = alignments.disabled?.let { toCoreAlignment(it) }
    return BasicStateBlockUiModel(
        _defaultValue = default,
        _pressed = pressed_,
        _hovered = hovered_,
        _focussed = focused,
        _disabled = disabled_
    )
}

/**
 * Each gap state is used only if the arrangement state of the same name exists. A null pressed
 * arrangement with a pressed gap of 8f gives a null pressed value. A hovered arrangement with a
 * null hovered gap gets the form without a gap.
 */
fun toArrangements(
    arrangements: BasicStateBlockModel<PositionVariant>,
    gap: BasicStateBlockModel<Float>?
): BasicStateBlockUiModel<Arrangement.Vertical> {
    val default = toArrangement(arrangements.defaultValue, gap?.defaultValue)
    val pressed_ = arrangements.pressed?.let { toArrangement(it, gap?.pressed) }
    val hovered_ = arrangements.hovered?.let { toArrangement(it, gap?.hovered) }
    val focused = arrangements.focussed?.let { toArrangement(it, gap?.focussed) }
    val disabled_ = arrangements.disabled?.let { toArrangement(it, gap?.disabled) }
    return BasicStateBlockUiModel(
        _defaultValue = default,
        _pressed = pressed_,
        _hovered = hovered_,
        _focussed = focused,
        _disabled = disabled_
    )
}
