/*
 * Carries a float size tagged as either fixed or weighted, nothing more.
 */
package app.ui.layout

sealed class Dimension(val value: Float) {
    class FixedDimension(value: Float): Dimension(value)

    class WeightDimension(value: Float): Dimension(value)

}
