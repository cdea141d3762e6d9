/*
 * Two singleton visibility choices under an open, non-sealed interface.
 */
package ui.model

interface VisibilityVariant {
    object VisibilityVariantFirst : VisibilityVariant

    object VisibilityVariantSecond : VisibilityVariant
}
