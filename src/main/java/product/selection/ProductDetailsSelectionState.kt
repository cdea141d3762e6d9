/*
 * Holds the chosen color and size IDs, each defaulting to null.
 */
package product.selection

data class ProductDetailsSelectionState(
val colorId: String? = null,
val sizeId: String? = null,
)
