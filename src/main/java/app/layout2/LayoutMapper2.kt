package app.layout2

import binding.DataBinding
import com.raltetia.core.model.placement.OfferLayout
import network.model.BasicStateStylingBlock
import network.model.BottomSheetWrapperStyles
import network.model.LayoutNode
import network.model.Mapping
import network.model.WhenPredicate
import ui.model.BottomSheetModel
import ui.model.BottomSheetSettings
import ui.model.GroupModel
import ui.model.TransitionModel2
import ui.model.ViewModel
import util.Comparisons

/**
 * Children are mapped first because the container needs the finished list to attach them and sort
 * them by order.
 */
fun buildLayout(
    mapping: Mapping<LayoutNode, WhenPredicate>,
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: DataBinding,
    layoutType: LayoutType
): ViewModel {

    val layout = buildContainer(
        mapping,
        breakpoints,
        children = mapChildren(
            mapping,
            breakpoints,
            offer = offer,
            dataBinding,
            layoutType = layoutType,
        ),
        layoutType
    )

    return layout
}

/**
 * Produces one view per node, in the same order as mapping.nodes; every child gets the same
 * breakpoints, offer, data binding and layout type.
 */
private fun mapChildren(
    mapping: Mapping<LayoutNode, WhenPredicate>,
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: DataBinding,
    layoutType: LayoutType
): List<ViewModel> = mapping.nodes.map { node ->
    LayoutDispatcher.dispatchLayout(
        layoutNode = node,
        breakpoints,
        offer = offer,
        dataBinding = dataBinding,
        layoutType = layoutType,
    )
}

private fun buildContainer(
    mapping: Mapping<*, WhenPredicate>,
    breakpoints: Map<String, Int>?,
    children: List<ViewModel>,
    layoutType: LayoutType
): ViewModel {
    // Transition
    val transition = mapping.style?.conditionalTransitions
    // Null when the style has no conditional transitions. Predicates are converted with the same
    // layout type that the children are built with.
    val transition2 = transition?.let {
        val duration = it.duration
        val predicate = it.predicates.map { p -> p.toCondition(layoutType) }
        val container = it.value.own
        val node = LayoutBuilder.buildNode(
            background = container?.background,
            container = container?.container,
            border = container?.border,
            dimension = container?.dimension,
            flexChild = container?.flexChild,
            spacing = container?.spacing,
        )

        TransitionModel2(
            predicate = predicate,
            duration = duration,
            styling2 = node
        )
    }

    // Each styling list below has one entry per element of elements.own, at the same index, so all
    // six lists have total entries. When there are no elements, every list and total are null.
    val elements = mapping.style?.elements
    val total = elements?.own?.size
    val backgroundItems = elements?.own?.map {
        BasicStateStylingBlock(
            defaultStyle = it.defaultStyle.background,
            pressed = it.pressed?.background,
            hovered = it.hovered?.background,
            focussed = it.focussed?.background,
            disabled = it.disabled?.background,
        )
    }

    val containerItems = elements?.own?.map {
        BasicStateStylingBlock(
            defaultStyle = it.defaultStyle.container,
            pressed = it.pressed?.container,
            hovered = it.hovered?.container,
            focussed = it.focussed?.container,
            disabled = it.disabled?.container,
        )
    }

    val borderItems = elements?.own?.map {
        BasicStateStylingBlock(
            defaultStyle = it.defaultStyle.border,
            pressed = it.pressed?.border,
            hovered = it.hovered?.border,
            focussed = it.focussed?.border,
            disabled = it.disabled?.border,
        )
    }

    val dimensionItems = elements?.own?.map {
        BasicStateStylingBlock(
            defaultStyle = it.defaultStyle.dimension,
            pressed = it.pressed?.dimension,
            hovered = it.hovered?.dimension,
            focussed = it.focussed?.dimension,
            disabled = it.disabled?.dimension,
        )
    }

    val flexItems = elements?.own?.map {
        BasicStateStylingBlock(
            defaultStyle = it.defaultStyle.flexChild,
            pressed = it.pressed?.flexChild,
            hovered = it.hovered?.flexChild,
            focussed = it.focussed?.flexChild,
            disabled = it.disabled?.flexChild,
        )
    }

    val spacingItems = elements?.own?.map {
        BasicStateStylingBlock(
            defaultStyle = it.defaultStyle.spacing,
            pressed = it.pressed?.spacing,
            hovered = it.hovered?.spacing,
            focussed = it.focussed?.spacing,
            disabled = it.disabled?.spacing,
        )
    }

    // hasContainerProperties is always true for the bottom sheet, so group.containerProperties is
    // passed on below.
    val group: GroupModel = LayoutBuilder.buildLayout(
        breakpoints = breakpoints,
        children = children,
        total = total,
        background = backgroundItems,
        container = containerItems,
        border = borderItems,
        dimension = dimensionItems,
        flexChild = flexItems,
        spacing = spacingItems,
        hasContainerProperties = true,
    )

    // Every state gets a BottomSheetWrapperStyles even when that state is absent, so pressed,
    // hovered, focussed and disabled are never null in these blocks; only their fields can be
    // null.
    val wrapper = elements?.wrapper?.map { item ->
        val container = item.defaultStyle.container
        val background = item.defaultStyle.backgroundColor

        BasicStateStylingBlock(
            defaultStyle = BottomSheetWrapperStyles(
                container = container,
                backgroundColor = background,
            ),
            pressed = BottomSheetWrapperStyles(
                container = item.pressed?.container,
                backgroundColor = item.pressed?.backgroundColor,
            ),
            hovered = BottomSheetWrapperStyles(
                container = item.hovered?.container,
                backgroundColor = item.hovered?.backgroundColor,
            ),
            focussed = BottomSheetWrapperStyles(
                container = item.focussed?.container,
                backgroundColor = item.focussed?.backgroundColor,
            ),
            disabled = BottomSheetWrapperStyles(
                container = item.disabled?.container,
                backgroundColor = item.disabled?.backgroundColor,
            ),
        )
    }

    // order comes from the first own entry's default flexChild order, or 0 when any step is
    // missing. sortedWith is stable, so children with equal order keep node order: orders 2, 1, 2
    // give 1, 2, 2 with the two 2s in their original order.
    return BottomSheetModel(
        properties = group.properties,
        breakpoints = group.breakpoints,
        order = elements?.own?.getOrNull(0)?.defaultStyle?.flexChild?.order ?: 0,
        containerProperties = group.containerProperties,
        settings = BottomSheetSettings(allowClose = mapping.allowBackdropToClose),
        transitions2 = transition2,
        wrapper = wrapper?.let { PropertyMapper.fromProperties(it) },
        views = children.sortedWith { o1, o2 ->
            Comparisons.compare(o1.order, o2.order)
        }
    )
}
