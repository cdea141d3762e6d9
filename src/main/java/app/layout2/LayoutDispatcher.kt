package app.layout2

import com.raltetia.core.model.placement.OfferLayout
import databinding.DataBinding
import exception.SlideStateTriggerException
import network.model.LayoutNode
import ui.model.ViewModel

/**
 * Picks the builder for each LayoutNode variant. This when is an expression with no else, so a new
 * variant will not compile until it gets a branch. Only some builders take contextKey or the
 * offer. SlideStateTrigger always throws SlideStateTriggerException, so callers must never pass
 * that node here or must catch the exception.
 */
fun LayoutNode.dispatchLayout(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    contextKey: String? = null,
    dataBinding: DataBinding,
    layoutType: LayoutType,
): ViewModel = when (this) {
    is LayoutNode.BasicText -> toSingleLayout(node, breakpoints, offer, contextKey, dataBinding, layoutType)
    is LayoutNode.Column -> buildContextLayout(node, breakpoints, offer, contextKey, dataBinding, layoutType)
    is LayoutNode.CreativeResponse -> buildResponseLayout(node, breakpoints, offer, dataBinding, layoutType)
    is LayoutNode.DataImage -> node.mapSlideLayout(breakpoints, offer, contextKey, dataBinding, layoutType)
    is LayoutNode.StaticImage -> node.mapGridLayout(breakpoints, layoutType)
    is LayoutNode.StaticLink -> buildCheckboxLayout(node, breakpoints, offer, dataBinding, layoutType)
    is LayoutNode.RichText -> toMultiLayout(node, breakpoints, offer, contextKey, dataBinding, layoutType)
    is LayoutNode.Row -> buildRowLayout(node, breakpoints, offer, contextKey, dataBinding, layoutType)
    is LayoutNode.When -> toSectionModel(node, breakpoints, offer, contextKey, dataBinding, layoutType)
    is LayoutNode.AccessibilityGrouped -> toLayout(node, breakpoints, offer, dataBinding, layoutType)
    is LayoutNode.ZStack -> toGroupSection(node, breakpoints, offer, contextKey, dataBinding, layoutType)
    is LayoutNode.DataIcon -> createOfferModel(node, breakpoints, offer, contextKey, dataBinding, layoutType)
    is LayoutNode.SlideStateTrigger -> throw SlideStateTriggerException()
    is LayoutNode.ToggleButtonStateTrigger -> buildRadioLayout(node, breakpoints, offer, dataBinding, layoutType)
    is LayoutNode.CloseButton -> buildStandardLayout(node, breakpoints, offer, dataBinding, layoutType)
    is LayoutNode.ScrollableColumn -> buildCollectionLayout(node, breakpoints, offer, contextKey, dataBinding, layoutType)
    is LayoutNode.ScrollableRow -> buildGroupLayout(node, breakpoints, offer, contextKey, dataBinding, layoutType)
    is LayoutNode.BottomSheet -> buildLayout(node, breakpoints, offer, dataBinding, layoutType)
    is LayoutNode.CarouselDistribution -> buildPage(node, breakpoints, layoutType)
    is LayoutNode.GroupedDistribution -> buildGroupedLayout(node, breakpoints, layoutType)
    is LayoutNode.OneByOneDistribution -> toPlacementLayout(node, breakpoints, layoutType)
    is LayoutNode.Overlay -> toOfferLayout(node, breakpoints, offer, dataBinding, layoutType)
    is LayoutNode.ProgressControl -> buildProgressControl(node, breakpoints, offer, dataBinding, layoutType)
    is LayoutNode.ProgressIndicator -> buildIndicatorModel(node, breakpoints, offer, dataBinding, layoutType)
    is LayoutNode.StaticIcon -> createLayoutModel(node, breakpoints, layoutType)
}
