/*
 * Enumerates five overflow modes, which OverlayUiModel keeps as a list.
 */
package app.ui.layout

enum class Overflow {
    Visible,
    Hidden,
    Clip,
    Scroll,
    Auto
}
