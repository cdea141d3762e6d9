/*
 * Holds an optional icon width and height, both null by default.
 */
package app.banner4

data class IconDimensionSpec(
    val width: Double? = null,
    val height: Double? = null
)
