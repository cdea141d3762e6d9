package richtext

/**
 * Defines how text should be transformed in HTML rendering
 */
internal enum class TextTransform {
    /**
     * Uppercases only the first letter of each space-separated word.
     */
    Capitalize,
    UpperCase,
    Lowercase,
    None
}
