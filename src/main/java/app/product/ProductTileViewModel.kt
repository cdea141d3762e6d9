package app.product

import androidx.lifecycle.F_2
import androidx.lifecycle.K_2
import app.rennerel.AddToCartViewModel
import app.rennerel.ProductVariationRepository
import app.carousel.spec.ProductTileV2

class ProductTileViewModel(
    productVariationRepository: ProductVariationRepository
) : AddToCartViewModel(productVariationRepository) {

    /**
     * The holder stays private. Callers read through F_2 and write only through setProductTile.
     */
    private val productTile = K_2<ProductTileV2>()

    fun getProductTile(): F_2<ProductTileV2> {
        return productTile
    }

    fun setProductTile(productTileV2: ProductTileV2) {
        productTile.r(productTileV2)
    }
}
