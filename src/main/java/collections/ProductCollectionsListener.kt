/*
 * Lets a caller check and set whether a product id is selected.
 */
package collections

interface ProductCollectionsListener {
    fun isProductSelected(productId: String): Boolean
    fun selectProduct(productId: String)
}
