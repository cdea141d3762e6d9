package app.ui.layout

/**
 * The different text transform options that are supported.
 */
public enum class TextTransform {
    Capitalize,
    UpperCase,
    Lowercase,
    None,
}
