/*
 * Four singleton alignment choices; the interface isn't sealed, so a when expression over it needs
 * an else branch.
 */
package ui.model

interface AlignmentVariant {
    object AlignmentVariantFirst : AlignmentVariant

    object AlignmentVariantSecond : AlignmentVariant

    object AlignmentVariantThird : AlignmentVariant

    object AlignmentVariantFourth : AlignmentVariant
}
