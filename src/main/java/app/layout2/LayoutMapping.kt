package app.layout2

import binding.DataBinding
import com.raltetia.core.model.placement.OfferLayout
import network.model.AccessibilityGroupedLayoutChildren
import network.model.ElementList
import ui.model.ViewModel

/**
 * Builds the view model from the wrapped element; null breakpoints and offer are passed on
 * unchanged.
 */
fun ElementList<AccessibilityGroupedLayoutChildren>.toLayout(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: DataBinding,
    layoutType: LayoutType
) = element.buildLayout(breakpoints, offer, dataBinding, layoutType)

/**
 * This is an expression with no else branch, so every subtype needs its own branch here.
 */
fun AccessibilityGroupedLayoutChildren.buildLayout(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    dataBinding: DataBinding,
    layoutType: LayoutType
): ViewModel = when (this) {
    is AccessibilityGroupedLayoutChildren.Column -> buildOfferLayout(
        node = this.node,
        breakpoints = breakpoints,
        offerLayout = offer,
        dataBinding = dataBinding,
        layoutType = layoutType
    )

    is AccessibilityGroupedLayoutChildren.Row -> buildDataLayout(
        node = this.node,
        breakpoints = breakpoints,
        offerLayout = offer,
        dataBinding = dataBinding,
        layoutType = layoutType
    )

    is AccessibilityGroupedLayoutChildren.ZStack -> toSection(
        node = this.node,
        breakpoints = breakpoints,
        offerLayout = offer,
        dataBinding = dataBinding,
        layoutType = layoutType
    )
}
