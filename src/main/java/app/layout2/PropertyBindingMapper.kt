package app.layout2

import network.model.BlockList
import network.model.OverlayWrapperStyles
import ui.model.OverlayWrapper

fun toPropertyBindings(properties: List<BlockList<OverlayWrapperStyles>>): OverlayWrapper {
    val length = properties.size
    val containerStyle = properties.map { BlockList(it.element.container) }
    val backgroundStyle = properties.map { BlockList(it.element.background) }
    // Only container and background feed the layout, and only its container properties are kept.
    val layout = buildLayout(
        length = length,
        containerStyle = containerStyle,
        backgroundStyle = backgroundStyle
    )

    val bgList =
        properties.map { blockList ->
            BlockList(blockList.element.background)
        }
    // The wrapper's properties come from the mapped backgrounds, not from the layout.
    val backgrounds = bgList.mapBackgroundList()
    return OverlayWrapper(
        properties = backgrounds, containerProperties = layout.containerProperties
    )
}
