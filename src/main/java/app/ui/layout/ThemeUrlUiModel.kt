/*
 * Pairs a required light-theme URL with an optional dark-theme URL.
 */
package app.ui.layout

data class ThemeUrlUiModel(val urlLight: String, val urlDark: String?)
