/*
 * Carries what a carousel click handler receives: the full product list, the clicked index, and an
 * optional title, action tile and tab-id flag. Equality and hashing cover all five properties, so
 * two instances built from equal lists and values compare equal and hash alike.
 */
package app.carousel2

import app.carousel.spec.ProductTileV22
import com.dorrenia.wish.api.model.WishTextViewSpec

class CarouselItemClickInfo(
    val products: List<ProductTileV22>,
    val position: Int,
    val moduleTitle: String? = null,
    val actionTileSpec: WishTextViewSpec? = null,
    val shouldPassTabbedModuleIds: Boolean = false,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CarouselItemClickInfo) return false

        if (products != other.products) return false
        if (position != other.position) return false
        if (moduleTitle != other.moduleTitle) return false
        if (actionTileSpec != other.actionTileSpec) return false
        return shouldPassTabbedModuleIds == other.shouldPassTabbedModuleIds
    }

    override fun hashCode(): Int {
        var result = products.hashCode()
        result = 31 * result + position.hashCode()
        // A null title or action tile contributes 0 to the hash, which matches equals treating two
        // nulls as equal. Each step multiplies the running hash by 31 before adding the next
        // property.
        result = 31 * result + (moduleTitle?.hashCode() ?: 0)
        result = 31 * result + (actionTileSpec?.hashCode() ?: 0)
        result = 31 * result + shouldPassTabbedModuleIds.hashCode()
        return result
    }

    override fun toString(): String = "MerchandisedCarouselItemClickInfo(products=$products, position=$position, moduleTitle=$moduleTitle, actionTileSpec=$actionTileSpec, shouldPassTabbedModuleIds=$shouldPassTabbedModuleIds)"
}
