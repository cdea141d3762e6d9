/*
 * List rows: either a letter header or a brand, each tagged with its view type.
 */
package app.brands

import com.dorrenia.wish.api.model.WishBrand

sealed class ListItem(
    val viewType: Int,
) {
    class HeaderItem(
        val title: String,
    ) : ListItem(headerType)

    class BrandItem(
        val brand: WishBrand,
    ) : ListItem(brandType)
}
