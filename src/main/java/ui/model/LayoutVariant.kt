/*
 * Six singleton layout choices under an open interface; objects without the data modifier compare
 * by identity, so each equals only itself.
 */
package ui.model

interface LayoutVariant {
    object LayoutVariantFirst : LayoutVariant

    object LayoutVariantSecond : LayoutVariant

    object LayoutVariantThird : LayoutVariant

    object LayoutVariantFourth : LayoutVariant

    object LayoutVariantFifth : LayoutVariant

    object LayoutVariantSixth : LayoutVariant
}
