package app.layout2

import network.model.BlockList
import network.model.GroupedDistributionModel
import network.model.WhenPredicate
import ui.model.GroupedModel
import ui.model.GroupedSettings
import ui.model.TransitionModel2

internal fun GroupedDistributionModel<WhenPredicate>.buildLayout(
    breakpoints: Map<String, Int>?,
    layoutType: LayoutType
): GroupedModel {
    val c = styles
        ?.conditionalTransitions
    // Stays null when there are no styles or no conditional transitions.
    val conditionalTransition = c
        ?.let { condition ->
            TransitionModel2(
                conditions = condition.predicates.map {
                    toCondition(
                        predicate = it,
                        layoutType = layoutType
                    )
                },
                delay = condition.duration,
                model = LayoutBuilder.buildNode(
                    background = condition.value.styles?.background,
                    border = condition.value.styles?.border,
                    container = condition.value.styles?.container,
                    dimension = condition.value.styles?.dimension,
                    flexChild = condition.value.styles?.flexChild,
                    spacing = condition.value.styles?.spacing
                )

            )
        }
    // Size is 0 when styles, elements or own is null, and then each per-property list below is
    // null rather than empty.
    val size = styles
        ?.elements
        ?.own
        ?.size
        ?: 0

    // Each list holds one BlockList per own element in the same order, so index i in every list
    // describes the same element.
    val background = styles
        ?.elements
        ?.own
        ?.map { BlockList(it.value.background) }
    val border = styles
        ?.elements
        ?.own
        ?.map { BlockList(it.value.border) }
    val container = styles
        ?.elements
        ?.own
        ?.map { BlockList(it.value.container) }
    val dimension = styles
        ?.elements
        ?.own
        ?.map { BlockList(it.value.dimension) }
    val flexChild = styles
        ?.elements
        ?.own
        ?.map { BlockList(it.value.flexChild) }
    val spacing = styles
        ?.elements
        ?.own
        ?.map { BlockList(it.value.spacing) }
    // No direction breakpoints are passed, only the given breakpoints, which may be null.
    val container2 = LayoutBuilder.buildBreakpointLayout(
        layengineBreakpoints = breakpoints,
        directionBreakpoints = listOf(),
        size = size,
        border = border,
        container = container,
        background = background,
        dimension = dimension,
        flexChild = flexChild,
        spacing = spacing
    )
    val properties = container2.properties
    val breaks = container2.breakpoints
    val containerProperties = container2.containerProperties

    // Byte values read as unsigned
    val gridIndexes = viewableItems
        .map { it.index.toInt() and 0xff }

    val action = ActionStateMapper.toActionState(transition)

    val groupedSettings = GroupedSettings(
        visibleIndexes = gridIndexes,
        action = action
    )

    // Order comes only from the first own element's flexChild; it falls back to 0 when styles,
    // elements or that order are absent, or the list is empty.
    return GroupedModel(
        properties = properties,
        breakpoints = breaks,
        order = styles
            ?.elements
            ?.own
            ?.getOrNull(0)
            ?.value
            ?.flexChild
            ?.order
            ?: 0,
        containerProperties = containerProperties,
        conditionalTransition = conditionalTransition,
        groupedSettings = groupedSettings,
        children = ArrayList()
    )
}
