/*
 * Fills a tile's image and title either from a CollectionTileSpec or from a WishBrand. The public
 * functions forward to private helpers.
 */
package savedcollection

import app.binding.CollectionTileBinding
import com.dorrenia.wish.api.model.CollectionTileSpec
import com.dorrenia.wish.api.model.WishBrand
import com.dorrenia.wish.api.model.WishImage

fun bindCollectionTile(
    binding: CollectionTileBinding,
    spec: CollectionTileSpec
) {
    applyCollectionTile(binding, spec)
}

fun bindBrand(
    binding: CollectionTileBinding,
    brand: WishBrand
) {
    applyBrand(binding, brand)
}

private fun applyCollectionTile(
    binding: CollectionTileBinding,
    spec: CollectionTileSpec
) {
    binding.imageView.setImageUrl(spec.imageUrl)
    val title = spec.titleSpec
    // With no titleSpec, the title view keeps whatever text it already had.
    if (title != null) {
        binding.titleView.text = title.text
    }
}

private fun applyBrand(
    binding: CollectionTileBinding,
    brand: WishBrand
) {
    // Expects at least one brand image URL and shows the first. A null or blank displayName falls
    // back to name; for example, "  " shows name.
    binding.imageView.setImage(WishImage(brand.imageUrls[0]))
    binding.titleView.text = if (brand.displayName.isNullOrBlank()) {
        brand.name
    } else {
        brand.displayName
    }
}
