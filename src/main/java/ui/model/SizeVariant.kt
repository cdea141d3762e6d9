/*
 * Nine singleton size choices under a plain interface; each object is created once and compares by
 * identity, and a when over them needs an else branch.
 */
package ui.model

interface SizeVariant {
    object SizeVariantFirst : SizeVariant

    object SizeVariantSecond : SizeVariant

    object SizeVariantThird : SizeVariant

    object SizeVariantFourth : SizeVariant

    object SizeVariantFifth : SizeVariant

    object SizeVariantSixth : SizeVariant

    object SizeVariantSeventh : SizeVariant

    object SizeVariantEighth : SizeVariant

    object SizeVariantNinth : SizeVariant
}
