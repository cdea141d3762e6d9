/*
 * Turns icon styling data into element models for the layout, with one builder for data-bound
 * icons and one for static icons. Both read the same style lists: each entry in
 * styles.elements.own is split into three index-aligned lists of state blocks (text, layout and
 * border), each holding the default, pressed, hovered, focussed and disabled values. A conditional
 * transition, if present, becomes a TransitionModel2. The two builders differ only in where the
 * icon name comes from and in which ElementModel subtype they return.
 */
package app.layout2

import binding.DataBinding
import com.raltetia.core.model.placement.CreativeIcon
import com.raltetia.core.model.placement.OfferLayout
import network.model.BasicStateStylingBlock
import network.model.DataIconModel
import network.model.NetworkGeneralProperties
import network.model.StaticIconModel
import network.model.WhenPredicate
import binding.DataBindingResult.Alignment
import ui.model.ElementModel
import ui.model.TransitionModel2

/**
 * Builds a primary element model; the icon name is resolved through [dataBinding].
 */
fun DataIconModel<WhenPredicate>.createOfferModel(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    contextKey: String?,
    dataBinding: DataBinding,
    layoutType: LayoutType,
): ElementModel {
    // Null when styles or its conditionalTransitions is absent. Each predicate is converted with
    // the same layoutType. Only the transition's own styling is read for the target style.
    val transitionModel = styles?.conditionalTransitions?.let { transition ->
        val conditions = transition.predicates.map { it.toCondition(layoutType) }
        val ts = transition.value.own
        val style = buildNode(background = ts?.background, border = ts?.border, dimension = ts?.dimension, flexChild = ts?.flexChild, spacing = ts?.spacing, text = ts?.text)
        TransitionModel2(conditions, transition.duration, style)
    }

    // One text block per styling entry. The default state is read without a null check, so each
    // entry must carry a default, while the other four states may be null.
    val textState =
        styles?.elements?.own?.map { state ->
            BasicStateStylingBlock(
                state.default.text,
                state.pressed?.text,
                state.hovered?.text,
                state.focussed?.text,
                state.disabled?.text,
            )
        }

    // For each state, dimension, spacing, flexChild and background are grouped into one
    // NetworkGeneralProperties. A missing non-default state still yields an instance whose fields
    // are all null, not a null block.
    val layoutState =
        styles?.elements?.own?.map { state ->
            BasicStateStylingBlock(
                NetworkGeneralProperties(
                    state.default.dimension,
                    state.default.spacing,
                    state.default.flexChild,
                    state.default.background,
                ),
                NetworkGeneralProperties(state.pressed?.dimension, state.pressed?.spacing, state.pressed?.flexChild, state.pressed?.background),
                NetworkGeneralProperties(
                    state.hovered?.dimension,
                    state.hovered?.spacing,
                    state.hovered?.flexChild,
                    state.hovered?.background,
                ),
                NetworkGeneralProperties(
                    state.focussed?.dimension,
                    state.focussed?.spacing,
                    state.focussed?.flexChild,
                    state.focussed?.background,
                ),
                NetworkGeneralProperties(
                    state.disabled?.dimension,
                    state.disabled?.spacing,
                    state.disabled?.flexChild,
                    state.disabled?.background,
                ),
            )
        }

    // When styles or elements is absent, textState, layoutState and borderState are all null
    // together, because they share the same source list.
    val borderState =
        styles?.elements?.own?.map { state ->
            BasicStateStylingBlock(
                state.default.border,
                state.pressed?.border,
                state.hovered?.border,
                state.focussed?.border,
                state.disabled?.border,
            )
        }

    val bp = parseBreakpoints(breakpoints)
    // Null lists are replaced by empty ones here, so the helpers never receive null. layoutState,
    // by contrast, is left null below and leaves properties unset.
    val textStyleSets = toTextStyleSets(textState.orEmpty())
    val cornerRadii = toCornerRadiiList(borderState ?: emptyList(), useTopCornerRadius = false)
    // The binding result is read for its value. A null result or a null value falls back to an
    // empty string, so the model always gets a non-null name.
    val icon = dataBinding.bindValue(iconKey, CreativeIcon::class.java, offer)?.value ?: ""
    val alignment = Alignment(icon)
    // Only the first entry's default flexChild is consulted. For example, if
    // own[0].default.flexChild.order is 2, order becomes 2, whatever later entries hold. An empty
    // list, or a missing flexChild or order, gives 0.
    val order = styles?.elements?.own?.getOrNull(0)?.default?.flexChild?.order ?: 0

    // accessibilityHidden is fixed to false, and the bound icon string is passed as name, wrapped
    // in Alignment.
    return ElementModel.PrimaryElementModel(
        properties = layoutState?.let { mapStyleList(it) },
        transitionProperties = transitionModel,
        breakpoints = bp,
        order = order,
        style = textStyleSets,
        borderPropertiesModels = cornerRadii,
        accessibilityHidden = false,
        name = alignment,
    )
}

/**
 * Builds a secondary element model from a static icon model.
 */
fun StaticIconModel<WhenPredicate>.createLayoutModel(
    breakpoints: Map<String, Int>?,
    layoutType: LayoutType,
): ElementModel {
    // Same transition handling as the data-bound builder: conditions use layoutType, and the style
    // comes only from the transition's own styling.
    val transitionModel = styles?.conditionalTransitions?.let { transition ->
        val conditions = transition.predicates.map { it.toCondition(layoutType) }
        val ts = transition.value.own
        val style = buildNode(background = ts?.background, border = ts?.border, dimension = ts?.dimension, flexChild = ts?.flexChild, spacing = ts?.spacing, text = ts?.text)
        TransitionModel2(conditions, transition.duration, style)
    }

    // Builds the same per-entry text, layout and border lists as the data-bound builder, again
    // requiring a default state in every entry.
    val textState =
        styles?.elements?.own?.map { state ->
            BasicStateStylingBlock(
                state.default.text,
                state.pressed?.text,
                state.hovered?.text,
                state.focussed?.text,
                state.disabled?.text,
            )
        }

    val layoutState =
        styles?.elements?.own?.map { state ->
            BasicStateStylingBlock(
                NetworkGeneralProperties(
                    state.default.dimension,
                    state.default.spacing,
                    state.default.flexChild,
                    state.default.background,
                ),
                NetworkGeneralProperties(state.pressed?.dimension, state.pressed?.spacing, state.pressed?.flexChild, state.pressed?.background),
                NetworkGeneralProperties(
                    state.hovered?.dimension,
                    state.hovered?.spacing,
                    state.hovered?.flexChild,
                    state.hovered?.background,
                ),
                NetworkGeneralProperties(
                    state.focussed?.dimension,
                    state.focussed?.spacing,
                    state.focussed?.flexChild,
                    state.focussed?.background,
                ),
                NetworkGeneralProperties(
                    state.disabled?.dimension,
                    state.disabled?.spacing,
                    state.disabled?.flexChild,
                    state.disabled?.background,
                ),
            )
        }

    val borderState =
        styles?.elements?.own?.map { state ->
            BasicStateStylingBlock(
                state.default.border,
                state.pressed?.border,
                state.hovered?.border,
                state.focussed?.border,
                state.disabled?.border,
            )
        }

    // Breakpoints, text styles and corner radii are derived exactly as in the data-bound builder,
    // with useTopCornerRadius also false.
    val bp = parseBreakpoints(breakpoints)
    val textStyleSets = toTextStyleSets(textState.orEmpty())
    val cornerRadii = toCornerRadiiList(borderState ?: emptyList(), useTopCornerRadius = false)
    // The icon name is taken directly from the model's own name. No data binding or offer is
    // involved, so no empty-string fallback is applied.
    val alignment = Alignment(name)
    // Order again comes only from the first entry's default flexChild and falls back to 0.
    val order = styles?.elements?.own?.getOrNull(0)?.default?.flexChild?.order ?: 0

    // Produces the secondary subtype; otherwise the fields match those of the primary model.
    return ElementModel.SecondaryElementModel(
        properties = layoutState?.let { mapStyleList(it) },
        transitionProperties = transitionModel,
        breakpoints = bp,
        order = order,
        style = textStyleSets,
        borderPropertiesModels = cornerRadii,
        accessibilityHidden = false,
        name = alignment,
    )
}
