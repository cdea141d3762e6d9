/*
 * Holds a required default value and optional per-state overrides, null when unset.
 */
package app.ui.layout

data class BasicStateBlockUiModel<out T>(
    val default: T,
    val pressed: T? = null,
    val hovered: T? = null,
    val focussed: T? = null,
    val disabled: T? = null
)
