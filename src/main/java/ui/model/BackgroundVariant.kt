/*
 * Four singleton background choices under an open interface, each equal only to itself.
 */
package ui.model

interface BackgroundVariant {
    object BackgroundVariantFirst : BackgroundVariant

    object BackgroundVariantSecond : BackgroundVariant

    object BackgroundVariantThird : BackgroundVariant

    object BackgroundVariantFourth : BackgroundVariant
}
