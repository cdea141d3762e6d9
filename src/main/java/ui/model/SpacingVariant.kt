/*
 * Two singleton spacing choices under an open, non-sealed interface.
 */
package ui.model

interface SpacingVariant {
    object SpacingVariantFirst : SpacingVariant

    object SpacingVariantSecond : SpacingVariant
}
