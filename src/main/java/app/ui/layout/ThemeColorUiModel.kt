/*
 * Pairs optional light and dark color strings, both defaulting to null.
 */
package app.ui.layout

data class ThemeColorUiModel(val light: String? =null, val dark: String? = null)
