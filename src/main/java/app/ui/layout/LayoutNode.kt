/*
 * A styled UI model contract that also exposes child elements and viewable items.
 */
package app.ui.layout

interface LayoutNode : StatelessStyledUiModel {
    val viewableItems: List<Int>
    val children: List<LayoutElement>
}
