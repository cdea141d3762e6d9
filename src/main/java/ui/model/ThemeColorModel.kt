package ui.model

/**
 * Represents colors that should be applied based on current theme
 *
 * @property light contains a color that should be used in light mode
 * @property dark contains a color that should be used in dark mode
 */
data class ThemeColorModel(
    val light: String? = null,
    val dark: String? = null
)
