/*
 * Turns a grouped distribution model into a GroupedModel for the UI. The per-element default
 * styles are split into parallel per-field lists and handed to buildBreakpointLayout, whose
 * properties, breakpoints and container properties go straight into the result. An optional
 * conditional transition becomes a TransitionModel2. The viewable items and the transition are
 * packed into the grouped settings.
 */
package app.layout2

import network.model.BlockList
import network.model.GroupedDistributionModel
import network.model.WhenPredicate
import ui.model.GroupedModel
import ui.model.GroupedSettingsModel
import ui.model.TransitionModel2

internal fun GroupedDistributionModel<WhenPredicate>.buildLayout(
    breakpoints: Map<String, Int>?,
    layoutType: LayoutType
): GroupedModel {
    // If styles or conditionalTransitions is null, conditionalTransition stays null and the model
    // has no transition properties.
    val c = styles
        ?.conditionalTransitions
    val conditionalTransition = c
        ?.let { condition ->
            TransitionModel2(
                predicates = condition.predicates.map {
                    // Each predicate is converted for the given layoutType. The transition style
                    // is built only from the condition's own style fields.
                    it.toCondition(
                        layoutType = layoutType
                    )
                },
                duration = condition.duration,
                style = buildNode(
                    background = condition.value.own?.background,
                    border = condition.value.own?.border,
                    container = condition.value.own?.container,
                    dimension = condition.value.own?.dimension,
                    flexChild = condition.value.own?.flexChild,
                    spacing = condition.value.own?.spacing
                )

            )
        }
    // The element count is 0 when styles, elements or own is null. In that case every per-field
    // list below is null too.
    val size = styles
        ?.elements
        ?.own
        ?.size
        ?: 0

    // The six lists are index-aligned: entry i in each list is the matching default field of
    // element i, wrapped in a BlockList.
    val background = styles
        ?.elements
        ?.own
        ?.map { BlockList(it.default.background) }
    val border = styles
        ?.elements
        ?.own
        ?.map { BlockList(it.default.border) }
    val container = styles
        ?.elements
        ?.own
        ?.map { BlockList(it.default.container) }
    val dimension = styles
        ?.elements
        ?.own
        ?.map { BlockList(it.default.dimension) }
    val flexChild = styles
        ?.elements
        ?.own
        ?.map { BlockList(it.default.flexChild) }
    val spacing = styles
        ?.elements
        ?.own
        ?.map { BlockList(it.default.spacing) }
    // No children are passed here, and the result also gets an empty children list.
    val breakpointLayout = buildBreakpointLayout(
        breakpoints = breakpoints,
        children = listOf(),
        breakpointLength = size,
        borders = border,
        containers = container,
        backgrounds = background,
        dimensions = dimension,
        flexChild = flexChild,
        spacing = spacing
    )
    val properties = breakpointLayout.properties
    val breaks = breakpointLayout.breakpoints
    val containerProperties = breakpointLayout.containerProperties

    // Byte values read as unsigned
    val gridIndexes = viewableItems
        .map { it.toByte().toInt() and 0xff }

    val action = ActionStateMapper.toActionState(transition)

    val groupedSettings = GroupedSettingsModel(
        viewableItems = gridIndexes,
        transition = action
    )

    // The order comes from the first element's default flexChild. It falls back to 0 when there is
    // no element or no order along that chain.
    return GroupedModel(
        properties = properties,
        breakpoints = breaks,
        order = styles
            ?.elements
            ?.own
            ?.getOrNull(0)
            ?.default
            ?.flexChild
            ?.order
            ?: 0,
        containerProperties = containerProperties,
        transitionProperties = conditionalTransition,
        settings = groupedSettings,
        children = ArrayList()
    )
}
