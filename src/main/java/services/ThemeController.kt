/*
 * Module contract to apply a theme by integer ID, report dark mode and expose override strings.
 */
package services

interface ThemeController : Module {
    fun applyTheme(tid: Int)
    fun isDarkMode(): Boolean
    val themeOverrides: Map<String?, String?>?
}
