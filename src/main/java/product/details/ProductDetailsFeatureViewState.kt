/*
 * View state for the details feature; numPurchasedText defaults to null when not given.
 */
package product.details

data class ProductDetailsFeatureViewState(val numPurchasedText: String? = null)
