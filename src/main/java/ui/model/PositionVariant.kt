/*
 * Three singleton position choices under an open, non-sealed interface.
 */
package ui.model

interface PositionVariant {
    object PositionVariantFirst : PositionVariant

    object PositionVariantSecond : PositionVariant

    object PositionVariantThird : PositionVariant
}
