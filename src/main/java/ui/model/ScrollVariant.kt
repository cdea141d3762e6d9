/*
 * Two singleton scroll choices; other types may also implement this interface.
 */
package ui.model

interface ScrollVariant {
    object ScrollVariantFirst : ScrollVariant

    object ScrollVariantSecond : ScrollVariant
}
