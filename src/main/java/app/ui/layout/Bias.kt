package app.ui.layout

/**
 * Coordinate value on an axis.
 */
sealed class Bias(val bias: Float) {
    object Center : Bias(0f)
    object End : Bias(1f)
    object Start : Bias(-1f)
    /**
     * Lies outside the -1..1 span set by Start and End.
     */
    object Extended : Bias(2f)
}
