package app.layout2

import network.model.BlockList
import network.model.OneByOneDistributionModel
import network.model.WhenPredicate
import ui.model.OneByOneModel
import ui.model.TransitionModel2

fun OneByOneDistributionModel<WhenPredicate>.toPlacementLayout(
    breakpoints: Map<String, Int>?,
    layoutType: LayoutType,
): OneByOneModel {
    // Null when styles or conditional transitions are absent. Each predicate becomes a condition
    // for the given layout type.
    val transitionModel =
        styles?.conditionalTransitions?.let { t ->
            val conditions = t.predicates.map { it.toCondition(layoutType) }
            val s = t.value.own
            val style =
                buildNode(
                    s?.container,
                    s?.background,
                    s?.border,
                    s?.dimension,
                    s?.flexChild,
                    s?.spacing,
                )
            TransitionModel2(
                conditions = conditions,
                duration = t.duration,
                style = style
            )
        }
    val elements = styles?.elements?.own
    // Zero when styles or elements are absent, so buildLayout then gets null style lists and a
    // length of 0.
    val length = elements?.size ?: 0
    val containerStyle = elements?.map { BlockList(it.element.container) }
    val backgroundStyle = elements?.map { BlockList(it.element.background) }
    val borderStyle = elements?.map { BlockList(it.element.border) }
    val dimensionStyle = elements?.map { BlockList(it.element.dimension) }
    val flexChildStyle = elements?.map { BlockList(it.element.flexChild) }
    val spacingStyle = elements?.map { BlockList(it.element.spacing) }
    // A one-by-one placement passes no children to the layout.
    val layout = buildLayout(breakpoints, emptyList(), length, containerStyle,
        backgroundStyle, borderStyle, dimensionStyle, flexChildStyle, spacingStyle)
    val anim = transition.toActionState()
    // Only the first element's flexChild order is used. It falls back to 0 when there are no
    // elements or no order is set.
    val order = elements?.getOrNull(0)?.element?.flexChild?.order ?: 0
    return OneByOneModel(
        properties = layout.properties,
        breakpoints = layout.breakpoints,
        order = order,
        containerProperties = layout.containerProperties,
        transitions = transitionModel,
        anim = anim,
        correctionRules = mutableListOf()
    )
}
