package app.address

/**
 * Implementations supply dimensions, density and low-RAM flag; units aren't fixed here.
 */
interface SizeSpec {
    val width: Int
    val height: Int
    val density: Int
    val isLowRamDevice: Boolean
}
