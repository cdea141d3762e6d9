package app.address

/**
 * Implementations supply dimensions, density and whether half stars are allowed; units aren't fixed here.
 */
interface SizeSpec {
    val width: Int
    val height: Int
    val density: Int
    val enabled: Boolean
}
