/*
 * Fixed bias values: Start is -1, Center is 0, End is 1.
 */
package app.ui.layout

sealed class Bias2(val bias: Float) {
    object Start : Bias2(-1f)
    object End : Bias2(1f)
    object Center : Bias2(0f)
}
