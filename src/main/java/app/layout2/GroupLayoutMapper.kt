/*
 * Converts a network Z-stack description into a UI `ZStackModel`. Each child is laid out on its
 * own first, then `buildGroup` wraps the resulting list with styling taken from the same stack.
 * That styling is one optional conditional transition plus per-state style blocks for container,
 * background, border, dimension, flex-child and spacing. The two public entry points differ in the
 * child type they accept, whether a `contextKey` is passed to the children, and the
 * `groupDescendants` flag they set.
 */
package app.layout2

import com.raltetia.core.model.placement.OfferLayout
import network.model.AccessibilityGroupedLayoutChildren
import network.model.BasicStateStylingBlock
import network.model.ContainerStylingProperties
import network.model.LayoutNode
import network.model.WhenPredicate
import network.model.ZStackContainerStylingProperties
import network.model.ZStackModel
import ui.model.TransitionModel2
import ui.model.ViewModel
import binding.DataBinding

/**
 * Builds a group whose children come from `buildLayout`, and always sets `groupDescendants` to
 * true.
 */
fun ZStackModel<AccessibilityGroupedLayoutChildren, WhenPredicate>.toSection(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: DataBinding,
    layoutType: LayoutType
): ViewModel {
    // Children are converted before the group so that `buildGroup` only receives finished
    // `ViewModel`s.
    val section = mapItems(breakpoints, offer, dataBinding, layoutType)
    return buildGroup(breakpoints, section, layoutType, true)
}

/**
 * Same shape as `toSection`, but the children go through `dispatchLayout` with `contextKey`, and
 * `groupDescendants` stays at its default of false.
 */
fun ZStackModel<LayoutNode, WhenPredicate>.toGroupSection(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    contextKey: String?,
    dataBinding: DataBinding,
    layoutType: LayoutType
): ViewModel {
    val section = mapConditionChildren(breakpoints, offer, contextKey, dataBinding, layoutType)
    return buildGroup(breakpoints, section, layoutType)
}

/**
 * Produces one `ViewModel` per child, in child order; an empty child list gives an empty list.
 */
private fun ZStackModel<AccessibilityGroupedLayoutChildren, WhenPredicate>.mapItems(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: DataBinding,
    layoutType: LayoutType
): List<ViewModel> = children.map { it.buildLayout(breakpoints, offer, dataBinding, layoutType) }

/**
 * `contextKey` is passed unchanged to every child, so all children share the same key.
 */
private fun ZStackModel<LayoutNode, WhenPredicate>.mapConditionChildren(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    contextKey: String?,
    dataBinding: DataBinding,
    layoutType: LayoutType
): List<ViewModel> =
    children.map {
        it.dispatchLayout(breakpoints,
            offer,
            contextKey,
            dataBinding,
            layoutType
        )
    }

/**
 * Copies the Z-stack container fields into a general `ContainerStylingProperties`; the fifth
 * constructor argument is passed positionally as null, so that field is never carried over from
 * the Z-stack styling.
 */
private fun ZStackContainerStylingProperties.toLayoutStyle() = ContainerStylingProperties(
    justifyContent = justifyContent,
    alignItems = alignItems,
    shadow = shadow,
    overflow = overflow,
    null,
    blur = blur
)

/**
 * `groupDescendants` defaults to false, and only `toSection` passes true.
 */
private fun ZStackModel<*, WhenPredicate>.buildGroup(
    breakpoints: Map<String, Int>?,
    children: List<ViewModel>,
    layoutType: LayoutType,
    groupDescendants: Boolean = false
): ui.model.ZStackModel {
    // Null when `styles` or `conditionalTransitions` is null, in which case the result has no
    // transition.
    val transition = styles?.conditionalTransitions?.let { transition ->
        val duration = transition.duration
        // The caller's `layoutType` is used here, so `Position` predicates keep their value only
        // for `LayoutType.INNER` (see `toCondition`).
        val predicates = transition.predicates.map { it.toCondition(layoutType) }
        val own = transition.value.own
        // Each style piece of the transition is optional, and a missing `own` makes every piece
        // null.
        val container = own?.container?.toLayoutStyle()
        val background = own?.background
        val border = own?.border
        val dimension = own?.dimension
        val flexChild = own?.flexChild
        val spacing = own?.spacing
        val transitionStyle = buildNode(
            container = container,
            background = background,
            border = border,
            dimension = dimension,
            flexChild = flexChild,
            spacing = spacing,
        )
        ui.model.TransitionModel2(
            predicates = predicates,
            duration = duration,
            style = transitionStyle
        )
    }
    // Holds the number of state blocks in `own`, or null without styles; for example, two entries
    // give 2.
    val containerStyle = styles?.elements?.own?.size
    // Each of the six lists below has one `BasicStateStylingBlock` per `own` entry, in the same
    // order. `default` is read without a null check, while the pressed, hovered, focussed and
    // disabled states may be null.
    val horizontalAlignmentStyle =
        styles?.elements?.own?.map {
            BasicStateStylingBlock(
                default = it.default.container?.toLayoutStyle(),
                pressed = it.pressed?.container?.toLayoutStyle(),
                hovered = it.hovered?.container?.toLayoutStyle(),
                focussed = it.focussed?.container?.toLayoutStyle(),
                disabled = it.disabled?.container?.toLayoutStyle(),
            )
        }
    // Same per-entry mapping as above, picking `background` from each state.
    val backgroundStyle = styles?.elements?.own?.map {
        BasicStateStylingBlock(
            default = it.default.background,
            pressed = it.pressed?.background,
            hovered = it.hovered?.background,
            focussed = it.focussed?.background,
            disabled = it.disabled?.background,
        )
    }
    val borderStyle = styles?.elements?.own?.map {
        BasicStateStylingBlock(
            default = it.default.border,
            pressed = it.pressed?.border,
            hovered = it.hovered?.border,
            focussed = it.focussed?.border,
            disabled = it.disabled?.border,
        )
    }
    val dimensionsStyle = styles?.elements?.own?.map {
        BasicStateStylingBlock(
            default = it.default.dimension,
            pressed = it.pressed?.dimension,
            hovered = it.hovered?.dimension,
            focussed = it.focussed?.dimension,
            disabled = it.disabled?.dimension,
        )
    }
    val flexChildStyle = styles?.elements?.own?.map {
        BasicStateStylingBlock(
            default = it.default.flexChild,
            pressed = it.pressed?.flexChild,
            hovered = it.hovered?.flexChild,
            focussed = it.focussed?.flexChild,
            disabled = it.disabled?.flexChild,
        )
    }
    val spacingStyle = styles?.elements?.own?.map {
        BasicStateStylingBlock(
            default = it.default.spacing,
            pressed = it.pressed?.spacing,
            hovered = it.hovered?.spacing,
            focussed = it.focussed?.spacing,
            disabled = it.disabled?.spacing,
        )
    }
    // The arguments are passed positionally, so their order must match `buildLayout`'s parameter
    // list.
    val model = buildLayout(
        breakpoints,
        children,
        containerStyle,
        horizontalAlignmentStyle,
        backgroundStyle,
        borderStyle,
        dimensionsStyle,
        flexChildStyle,
        spacingStyle
    )

    val layoutStyling = model.properties
    val layoutBreakPoint = model.breakpoints
    // Only the first entry's default flex-child order counts. For example, `own = [a, b]` with
    // `a.default.flexChild.order = 3` gives 3, while an empty or null `own` gives 0.
    val order = styles?.elements?.own?.getOrNull(0)?.default?.flexChild?.order ?: 0
    val position = model.containerProperties
    val section = model.children
    // Properties, breakpoints, container properties and children all come from the `buildLayout`
    // result, not from the inputs directly.
    return ui.model.ZStackModel(
        properties = layoutStyling,
        breakpoints = layoutBreakPoint,
        order = order,
        containerProperties = position,
        transitionProperties = transition,
        groupDescendants = groupDescendants,
        children = section,
    )
}
