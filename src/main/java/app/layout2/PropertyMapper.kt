package app.layout2

import network.model.BasicStateStylingBlock
import network.model.BottomSheetWrapperStyles
import ui.model.BottomSheetWrapper
import ui.model.GroupModel

object PropertyMapper {

    /**
     * Entry i of every list built here comes from properties[i], so the lists line up by index. An
     * empty input gives total 0 and empty lists.
     */
    fun fromProperties(properties: List<BasicStateStylingBlock<BottomSheetWrapperStyles>>): BottomSheetWrapper {
        val total = properties.size

        val container = properties.map { item ->
            BasicStateStylingBlock(
                defaultStyle = item.defaultStyle.container,
                pressed = item.pressed?.container,
                hovered = item.hovered?.container,
                focussed = item.focussed?.container,
                disabled = item.disabled?.container,
            )
        }

        val background = properties.map { item ->
            BasicStateStylingBlock(
                defaultStyle = item.defaultStyle.backgroundColor,
                pressed = item.pressed?.backgroundColor,
                hovered = item.hovered?.backgroundColor,
                focussed = item.focussed?.backgroundColor,
                disabled = item.disabled?.backgroundColor,
            )
        }

        // Only background and container are passed, so the other styling groups stay at
        // LayoutBuilder's defaults.
        val group: GroupModel = LayoutBuilder.buildLayout(
            total = total,
            background = background,
            container = container,
        )

        // Built from the same container values as the container list, so a change to one must
        // match the other.
        val position = properties.map { item ->
            val container = item.defaultStyle.container

            BasicStateStylingBlock(
                defaultStyle = container,
                pressed = item.pressed?.container,
                hovered = item.hovered?.container,
                focussed = item.focussed?.container,
                disabled = item.disabled?.container,
            )
        }

        return BottomSheetWrapper(
            position = mapPositionList(position),
            containerProperties = group.containerProperties,
        )
    }


}
