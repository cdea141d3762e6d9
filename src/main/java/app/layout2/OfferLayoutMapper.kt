package app.layout2

import binding.DataBinding
import com.raltetia.core.model.placement.OfferLayout
import network.model.BasicStateStylingBlock
import network.model.ChildList
import network.model.ColumnElements
import network.model.ColumnStyle
import network.model.ConditionalStyleTransition
import network.model.LayoutStyle
import network.model.NetworkArrayRepeatModel
import network.model.NetworkLayoutModel
import network.model.NodeLayoutInfo
import network.model.ScrollableColumnModel
import network.model.ScrollableColumnStyle
import network.model.WhenPredicate
import ui.model.ColumnModel
import ui.model.TransitionModel2
import ui.model.ViewModel

/**
 * Builds a column from array-repeat children. It is the only builder here that sets
 * groupDescendants to true.
 */
fun buildOfferLayout(
    childList: ChildList<NetworkArrayRepeatModel, WhenPredicate>,
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: DataBinding,
    layoutType: LayoutType,
): ViewModel {

    val children = mapOfferChildren(childList, breakpoints, offer, dataBinding, layoutType)

    return buildLayoutNode(
        childList = childList,
        breakpoints = breakpoints,
        children = children,
        layoutType = layoutType,
        groupDescendants = true,
        scrollable = false
    )
}

/**
 * Context and collection layouts dispatch each child by its own type. Offer layouts treat every
 * child as an array repeat.
 */
fun buildContextLayout(
    childList: ChildList<NetworkLayoutModel, WhenPredicate>,
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    contextKey: String?,
    dataBinding: DataBinding,
    layoutType: LayoutType,
): ViewModel {

    val children = mapContextChildren(childList, breakpoints, offer, contextKey, dataBinding, layoutType)

    return buildLayoutNode(
        childList = childList,
        breakpoints = breakpoints,
        children = children,
        layoutType = layoutType,
        groupDescendants = false,
        scrollable = false
    )
}

fun buildCollectionLayout(
    scrollableColumnModel: ScrollableColumnModel<NetworkLayoutModel, WhenPredicate>,
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    contextKey: String?,
    dataBinding: DataBinding,
    layoutType: LayoutType,
): ViewModel {

    val children = mapCollectionChildren(scrollableColumnModel, breakpoints, offer, contextKey, dataBinding, layoutType)

    // get scrollableStyle item list
    val childStyle = scrollableColumnModel.styles?.elements?.own?.map { outerStyle ->
        BasicStateStylingBlock(
            defaultStyle = outerStyle.defaultStyle.toEdgeProperties(),
            pressed = outerStyle.pressed?.toEdgeProperties(),
            hovered = outerStyle.hovered?.toEdgeProperties(),
            focussed = outerStyle.focussed?.toEdgeProperties(),
            disabled = outerStyle.disabled?.toEdgeProperties(),
        )
    }

    // get scrollableStyle conditional transitionModel
    val conditionalStyle = scrollableColumnModel.styles?.conditionalTransitions?.let { transitionStyle ->
        ConditionalStyleTransition(
            predicates = transitionStyle.predicates,
            duration = transitionStyle.duration,
            value = NodeLayoutInfo(style = transitionStyle.value.own?.toEdgeProperties())
        )
    }

    // Conditional transitions are kept only when at least one own element style exists. With no
    // element styles the collection gets no style at all, even if transitions were supplied.
    val layoutStyle = childStyle?.let {
        LayoutStyle(
            elements = ColumnElements(own = childStyle),
            conditionalTransitions = conditionalStyle
        )
    }

    // The scrollable model is not a ChildList, so one is assembled from the converted style and
    // the same children. This lets buildLayoutNode read it exactly like the other builders.
    return buildLayoutNode(
        childList = ChildList(style = layoutStyle, children = children),
        breakpoints = breakpoints,
        children = children,
        layoutType = layoutType,
        groupDescendants = false,
        scrollable = true
    )
}

/**
 * Maps the array repeat children to ViewModels.
 */
private fun mapOfferChildren(
    childList: ChildList<NetworkArrayRepeatModel, WhenPredicate>,
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: DataBinding,
    layoutType: LayoutType,
): List<ViewModel> {

    return childList.children.mapTo(arrayListOf()) { arrayChild ->
        buildArrayRepeatLayout(arrayChild, breakpoints, offer, dataBinding, layoutType)
    }
}

private fun mapContextChildren(
    childList: ChildList<NetworkLayoutModel, WhenPredicate>,
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    contextKey: String?,
    dataBinding: DataBinding,
    layoutType: LayoutType,
): List<ViewModel> {

    return childList.children.mapTo(arrayListOf()) { child ->
        dispatchLayout(child, breakpoints, offer, contextKey, dataBinding, layoutType)
    }
}

private fun mapCollectionChildren(
    scrollableColumnModel: ScrollableColumnModel<NetworkLayoutModel, WhenPredicate>,
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    contextKey: String?,
    dataBinding: DataBinding,
    layoutType: LayoutType,
): List<ViewModel> {

    return scrollableColumnModel.children.mapTo(arrayListOf()) { child ->
        dispatchLayout(child, breakpoints, offer, contextKey, dataBinding, layoutType)
    }
}

/**
 * Shared by all three builders. Each style entry is split into six per-property lists, and only
 * the first entry decides the node's order.
 */
private fun buildLayoutNode(
    childList: ChildList<*, WhenPredicate>,
    breakpoints: Map<String, Int>?,
    children: List<ViewModel>,
    layoutType: LayoutType,
    groupDescendants: Boolean = false,
    scrollable: Boolean = false,
): ViewModel {

    // extract the layout style conditionals for building the transition
    val conditionalStyles = childList.style?.conditionalTransitions?.let { transitionStyleTransform ->
        val duration = transitionStyleTransform.duration
        // Predicates are resolved against layoutType, so the same network predicate can become
        // different conditions for different layout types.
        val predicates = transitionStyleTransform.predicates.map { it.toCondition(layoutType) }
        val transitionVisualAttributes = transitionStyleTransform.value.style
        // Each of the six property groups is null when the transition value carries no style.
        // buildNode receives those nulls unchanged.
        val uiTransitionStyle = buildNode(
            transitionVisualAttributes?.container, transitionVisualAttributes?.background,
            transitionVisualAttributes?.border, transitionVisualAttributes?.dimension,
            transitionVisualAttributes?.flexChild, transitionVisualAttributes?.spacing
        )

        TransitionModel2(
            predicates = predicates,
            duration = duration,
            style = uiTransitionStyle
        )
    }

    // This is the number of own style entries, not the number of child nodes. It is null when the
    // layout has no style.
    val childCount = childList.style?.elements?.own?.size
    // Each property list below has one block per style entry, in the same order, so index i across
    // all six lists describes the same entry. Reordering one list alone would mismatch entries.
    val containerStyles = childList.style?.elements?.own?.map { elementStyle ->
        BasicStateStylingBlock(
            elementStyle.defaultStyle.container,
            elementStyle.pressed?.container,
            elementStyle.hovered?.container,
            elementStyle.focussed?.container,
            elementStyle.disabled?.container
        )

    }

    val backgroundStyles = childList.style?.elements?.own?.map {
        BasicStateStylingBlock(
            it.defaultStyle.background,
            it.pressed?.background,
            it.hovered?.background,
            it.focussed?.background,
            it.disabled?.background
        )
    }

    val borderStyles = childList.style?.elements?.own?.map {
        BasicStateStylingBlock(
            it.defaultStyle.border,
            it.pressed?.border,
            it.hovered?.border,
            it.focussed?.border,
            it.disabled?.border
        )
    }

    val dimensionStyles = childList.style?.elements?.own?.map {
        BasicStateStylingBlock(
            it.defaultStyle.dimension,
            it.pressed?.dimension,
            it.hovered?.dimension,
            it.focussed?.dimension,
            it.disabled?.dimension
        )
    }

    val flexChildStyles = childList.style?.elements?.own?.map {
        BasicStateStylingBlock(
            it.defaultStyle.flexChild,
            it.pressed?.flexChild,
            it.hovered?.flexChild,
            it.focussed?.flexChild,
            it.disabled?.flexChild
        )

    }

    val spacingStyles = childList.style?.elements?.own?.map {
        BasicStateStylingBlock(
            it.defaultStyle.spacing,
            it.pressed?.spacing,
            it.hovered?.spacing,
            it.focussed?.spacing,
            it.disabled?.spacing
        )
    }

    val layoutResult = buildLayout(
        breakpoints = breakpoints,
        childNodes = children,
        childCount = childCount,
        containerStyles = containerStyles,
        backgroundStyles = backgroundStyles,
        borderStyles = borderStyles,
        dimensionStyles = dimensionStyles,
        flexChildStyles = flexChildStyles,
        spacingStyles = spacingStyles,
        scrollable = scrollable
    )

    // Order comes only from the first style entry's default flexChild. Later entries and state
    // styles are ignored, and 0 is used when none is set.
    return ColumnModel(
        styles = layoutResult.styles,
        breakpoints = layoutResult.breakpoints,
        order = childList.style?.elements?.own?.getOrNull(0)?.defaultStyle?.flexChild?.order ?: 0,
        groupDescendants = groupDescendants,
        layoutInfo = layoutResult.layoutInfo,
        conditionalTransition = conditionalStyles,
        children = layoutResult.children
    )
}

/**
 * Copies the six property groups field by field, so a scrollable style can be processed as an
 * ordinary column style.
 */
fun ScrollableColumnStyle.toEdgeProperties(): ColumnStyle {
    return ColumnStyle(
        container = container,
        background = background,
        border = border,
        dimension = dimension,
        flexChild = flexChild,
        spacing = spacing
    )
}
