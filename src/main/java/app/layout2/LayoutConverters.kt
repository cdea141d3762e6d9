/*
 * Converts a network carousel distribution model into a UI CarouselModel for one layout type. An
 * optional conditional transition becomes a TransitionModel2 with its predicates and style node.
 * Each element's default style parts are split into per-kind lists and passed to
 * buildBreakpointLayout. That layout's properties, breakpoints and container properties fill the
 * carousel, beside settings built from viewable items and peek-through sizes.
 */
package app.layout2

import network.model.BlockList
import network.model.CarouselDistributionModel
import network.model.PeekThroughSize
import network.model.WhenPredicate
import ui.model.CarouselModel
import ui.model.CarouselSettingsModel
import ui.model.SizeValue
import ui.model.TransitionModel2
import ui.model.ViewModel

fun CarouselDistributionModel<WhenPredicate>.buildPage(
    breakpoints: Map<String, Int>?,
    layoutType: LayoutType
): CarouselModel {
  // transition stays null when styles or conditionalTransitions is null.
  val transition = styles?.conditionalTransitions?.let { conditionalTransitions ->
    val duration = conditionalTransitions.duration
    val conditions = conditionalTransitions.predicates.map { it.toCondition(layoutType) }
    val styleObject = conditionalTransitions.value.own
    val style = buildNode(
        container = styleObject?.container,
        background = styleObject?.background,
        border = styleObject?.border,
        dimension = styleObject?.dimension,
        flexChild = styleObject?.flexChild,
        spacing = styleObject?.spacing
    )
    TransitionModel2(
        predicates = conditions,
        duration = duration,
        style = style
    )
  }

  val blocks = styles?.elements?.own
  // With no elements, count is 0 and becomes the breakpointLength.
  val count = blocks?.count() ?: 0

  // Each list holds one BlockList per element in element order, so index i matches across all six
  // lists; all six are null when there are no elements.
  val containerList = blocks?.map { BlockList(it.default.container) }
  val backgroundList = blocks?.map { BlockList(it.default.background) }
  val borderList = blocks?.map { BlockList(it.default.border) }
  val dimensionList = blocks?.map { BlockList(it.default.dimension) }
  val flexChildList = blocks?.map { BlockList(it.default.flexChild) }
  val spacingList = blocks?.map { BlockList(it.default.spacing) }

  val layout = buildBreakpointLayout(
      breakpoints = breakpoints,
      children = emptyList(),
      breakpointLength = count,
      containers = containerList,
      backgrounds = backgroundList,
      borders = borderList,
      dimensions = dimensionList,
      flexChild = flexChildList,
      spacing = spacingList
  )

  // Each item holds an unsigned byte value
  val list = viewableItems.map { it.toByte().toInt() and 0xff }
  val elements = peekThroughSize.map { it.convertElement() }
  // viewableItems keep only their low 8 bits, so 200 stays 200 while 300 becomes 44.
  val carouselSettings = CarouselSettingsModel(viewableItems = list, peekThroughSize = elements)

  // children is always an empty list here.
  val elementSettings = mutableListOf<ViewModel>()

  // order comes from the first element's flexChild, or 0 when it is absent.
  return CarouselModel(
      properties = layout.properties,
      breakpoints = layout.breakpoints,
      order = blocks?.getOrNull(0)?.default?.flexChild?.order ?: 0,
      containerProperties = layout.containerProperties,
      settings = carouselSettings,
      transitionProperties = transition,
      children = elementSettings
  )
}

/**
 * Each peek-through size keeps its value and only changes type.
 */
fun PeekThroughSize.convertElement(): SizeValue = when (this) {
  is PeekThroughSize.Fixed -> SizeValue.FixedSize(value)
  is PeekThroughSize.Percentage -> SizeValue.RelativeSize(value)
}
