package app.ui.layout

/**
 * Represents a base style that does not depend on the element's state.
 */
public data class StatelessStyleUiModel<out T>(
    val default: T,
)
