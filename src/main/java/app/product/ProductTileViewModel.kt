package app.product

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.rennerel.A2CViewModel
import app.rennerel.ProductVariationRepository
import app.carousel.spec.ProductTileV2

/**
 * Holds one product tile on top of A2CViewModel, which gets the repository. Observers read the
 * tile through getProductTile, and setProductTile replaces it.
 */
class ProductTileViewModel(
    productVariationRepository: ProductVariationRepository
) : A2CViewModel(productVariationRepository) {

    /**
     * The holder stays private. Callers read through LiveData and write only through setProductTile.
     */
    private val productTile = MutableLiveData<ProductTileV2>()

    fun getProductTile(): LiveData<ProductTileV2> {
        return productTile
    }

    fun setProductTile(productTileV2: ProductTileV2) {
        // setValue may only be called on the main thread, and it notifies active observers at
        // once.
        productTile.setValue(productTileV2)
    }
}
