/*
 * Wraps each kind of feed content in a sealed set of items, each carrying an id and a logging map.
 * The id comes from the wrapped object's own id where one exists, or from a collection id with a
 * hash fallback for one type. Otherwise it is the spec's hashCode as text. FeedItemDiffCallback
 * pairs old and new rows by that id, and clampSpanSize switches over every subclass to pick a grid
 * span, so a new subclass has to be added there too.
 */
package app.feed.items

import com.dorrenia.wish.api.model.CategoryRecommendationGridSpec
import com.dorrenia.wish.api.model.CollectionTileSpec
import com.dorrenia.wish.api.model.DealsBannerSpec
import com.dorrenia.wish.api.model.DynamicBannersSpec
import com.dorrenia.wish.api.model.IconedBannerSpec
import com.dorrenia.wish.api.model.MerchantSpotlightCarouselSpec
import com.dorrenia.wish.api.model.NavFeedStripSpec
import com.dorrenia.wish.api.model.TelteToSpec
import com.dorrenia.wish.api.model.ShortInlineBannerRow
import com.dorrenia.wish.api.model.TabbedItemRowSpec
import com.dorrenia.wish.api.model.TallInlineBannerRow
import com.dorrenia.wish.api.model.VideoInlineRowSpec
import com.dorrenia.wish.api.model.WishBrand
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.api.model.WishProductRow
import com.dorrenia.wish.api.model.thinbanner.ThinBannerSpec
import app.categories.model.CategoriesRowSpec
import app.content.tile.ContentInfluencerTileSpec
import app.content.tile.ContentProductTile
import zenvalin.CollectionTileV2Spec
import app.dorvenia.DorveNiaSpec
import app.dorvenia.IncentiveBarSpec
import app.simpletext.SimpleTextRowSpec
import dorrevel.DorreVelModuleSpec
import app.carousel.spec.DividerSpec
import app.carousel.spec.MerchandisedCarouselSpec
import app.carousel.spec.ProductTileV22
import item.tracking.ItemTrackingRowViewSpec
import cart.rowspec.ItemsRowViewSpec
import app.peltedor.PelteDorSpec

/**
 * With the constructor private, only classes declared inside this body can call it, so every item
 * type is listed here.
 */
sealed class FeedItem private constructor(
    val id: String,
    val logInfo: Map<String, String>
) {
    /**
     * Set once at construction from the runtime class, so a DefaultSpecItem reports
     * "DefaultSpecItem" even though it extends SpecItem.
     */
    val typeName = getSimpleClassName(javaClass)

    companion object {
        // Class.simpleName drops the enclosing class, so FeedItem.ProductItem gives "ProductItem"
        // rather than "FeedItem$ProductItem".
        fun <T : FeedItem> getSimpleClassName(clazz: Class<T>): String =
            clazz.simpleName
    }

    /**
     * Like most items here, the id is the spec's hashCode as text, so the diff pairs an old and a
     * new row only when their specs return the same hash.
     */
    class LinkedSpecRowItem(val spec: RelatedSearchPillSpec, logInfo: Map<String, String>) :
        FeedItem(spec.hashCode().toString(), logInfo)

    class NavFeedStripItem(val spec: NavFeedStripSpec, logInfo: Map<String, String>) :
        FeedItem(spec.hashCode().toString(), logInfo)

    class ScrollRowItem(val spec: IncentiveBarSpec, logInfo: Map<String, String>) :
        FeedItem(spec.hashCode().toString(), logInfo)

    class ProductGridItem(val spec: DividerSpec, logInfo: Map<String, String>) :
        FeedItem(spec.hashCode().toString(), logInfo)

    class HeroItem(val spec: DorveNiaSpec, logInfo: Map<String, String>) :
        FeedItem(spec.hashCode().toString(), logInfo)

    /**
     * Uses the collection id when content and its collectionId are both non-null; for example, a
     * collectionId of "c1" gives id "c1", while a null content falls back to the spec's hash text.
     */
    class LinkedSpecItem(val spec: CollectionTileV2Spec, logInfo: Map<String, String>) :
        FeedItem(spec.content?.collectionId ?: spec.hashCode().toString(), logInfo)

    class CategoryGridItem(
        val spec: CategoryRecommendationGridSpec,
        logInfo: Map<String, String>
    ) :
        FeedItem(spec.hashCode().toString(), logInfo)

    /**
     * Tile ids come straight from the tile, so two tiles with the same id are treated as one row
     * when diffing.
     */
    class TileItem(val tile: ContentInfluencerTileSpec, logInfo: Map<String, String>) :
        FeedItem(tile.id, logInfo)

    class SecondaryTileItem(val tile: ContentProductTile, logInfo: Map<String, String>) :
        FeedItem(tile.productId, logInfo)

    class ShortInlineBannerItem(val spec: ShortInlineBannerRow, logInfo: Map<String, String>) :
        FeedItem(spec.hashCode().toString(), logInfo)

    class TallInlineBannerItem(val spec: TallInlineBannerRow, logInfo: Map<String, String>) :
        FeedItem(spec.hashCode().toString(), logInfo)

    class ImageRowItem(val spec: ItemTrackingRowViewSpec, logInfo: Map<String, String>) :
        FeedItem(spec.hashCode().toString(), logInfo)

    class BannerStripItem(val spec: ItemsRowViewSpec, logInfo: Map<String, String>) :
        FeedItem(spec.hashCode().toString(), logInfo)

    class ProductRowItem(val spec: WishProductRow, logInfo: Map<String, String>) :
        FeedItem(spec.hashCode().toString(), logInfo)

    /**
     * Left open so DefaultSpecItem can reuse its spec and id; an is SpecItem check also matches a
     * DefaultSpecItem.
     */
    open class SpecItem(val spec: CategoriesRowSpec, logInfo: Map<String, String>) :
        FeedItem(spec.hashCode().toString(), logInfo)

    class ImageBannerItem(val spec: SimpleTextRowSpec, logInfo: Map<String, String>) :
        FeedItem(spec.hashCode().toString(), logInfo)

    class DealsBannerItem(val spec: DealsBannerSpec, logInfo: Map<String, String>) :
        FeedItem(spec.hashCode().toString(), logInfo)

    /**
     * Same content as [SpecItem], kept as a separate feed item type.
     */
    class DefaultSpecItem(spec: CategoriesRowSpec, logInfo: Map<String, String>) :
        SpecItem(spec, logInfo)

    class TextRowItem(val spec: DorreVelModuleSpec, logInfo: Map<String, String>) :
        FeedItem(spec.hashCode().toString(), logInfo)

    class VideoInlineItem(val spec: VideoInlineRowSpec, logInfo: Map<String, String>) :
        FeedItem(spec.hashCode().toString(), logInfo)

    class PromoGridItem(val spec: MerchandisedCarouselSpec, logInfo: Map<String, String>) :
        FeedItem(spec.hashCode().toString(), logInfo)

    class MerchantSpotlightItem(
        val spec: MerchantSpotlightCarouselSpec,
        logInfo: Map<String, String>
    ) :
        FeedItem(spec.hashCode().toString(), logInfo)

    class TelteToItem(val spec: TelteToSpec, logInfo: Map<String, String>) :
        FeedItem(spec.hashCode().toString(), logInfo)

    class CarouselItem(val spec: PelteDorSpec, logInfo: Map<String, String>) :
        FeedItem(spec.hashCode().toString(), logInfo)

    class ThinBannerItem(val spec: ThinBannerSpec, logInfo: Map<String, String>) :
        FeedItem(spec.hashCode().toString(), logInfo)

    /**
     * Product and brand items take their id from the model, and because diffing compares only ids,
     * a ProductEntryItem and a ProductItem built for one product id are paired as the same row.
     */
    class ProductEntryItem(val product: ProductTileV22, logInfo: Map<String, String>) :
        FeedItem(product.productId, logInfo)

    class CollectionTileItem(val spec: CollectionTileSpec, logInfo: Map<String, String>) :
        FeedItem(spec.hashCode().toString(), logInfo)

    class BrandTileItem(val brand: WishBrand, logInfo: Map<String, String>) :
        FeedItem(brand.brandId, logInfo)

    class ProductItem(val product: WishProduct, logInfo: Map<String, String>) :
        FeedItem(product.productId, logInfo)

    class DynamicBannersItem(
        val spec: DynamicBannersSpec,
        logInfo: Map<String, String>,
    ) : FeedItem(spec.hashCode().toString(), logInfo)

    class IconedBannerItem(val spec: IconedBannerSpec, logInfo: Map<String, String>) :
        FeedItem(spec.hashCode().toString(), logInfo)

    class TabbedItemRowItem(
        val spec: TabbedItemRowSpec,
        logInfo: Map<String, String>
    ) : FeedItem(spec.hashCode().toString(), logInfo)
}
