package theme

/**
 * The colour mode a host asks for: always light, always dark, or following the system setting.
 */
enum class ColorMode {
    LIGHT,
    DARK,
    SYSTEM
}
