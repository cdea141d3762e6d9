/*
 * Maps a JSON feed item's "type" string to one FeedItem variant and hands the "data" object to the
 * matching ApiResponseParser method. The optional "log_info" map is attached to every variant
 * built. Unknown types, JSONExceptions and ParseExceptions are all reported to LogErrorService and
 * then rethrown, so callers still have to handle the failure. UniversalFeedItemParser exposes the
 * same parsing as a static method.
 */
package app.feed.items

import app.ui.extensions.ApiResponseParser
import com.dorrenia.wish.api.model.DynamicBannerStyle
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.api.service.standalone.LogErrorService
import com.dorrenia.wish.api_models.common.parser.toMap
import app.device.JsonArrays
import java.text.ParseException
import org.json.JSONException
import org.json.JSONObject

/**
 * Parses a universal feed item from its "type", "data" and optional "log_info" fields.
 * Parse failures are reported before being rethrown.
 */
fun JSONObject.parseFeedItem(): FeedItem {
    // The try covers the field reads as well as the per-type parsers, so a missing "type" or
    // "data" is reported the same way as a failure inside a parser.
    try {
        // Both reads are required: an absent "type", or a "data" value that is absent or not an
        // object, throws JSONException.
        val type = getString("type")
        val data = getJSONObject("data")
        // When "log_info" is absent or not an object, optJSONObject gives null and orEmpty turns
        // it into an empty map, so every variant still receives a non-null map.
        val logInfo = optJSONObject("log_info")?.toMap().orEmpty()
        // Each matching branch returns directly, and any type with no branch falls through to the
        // throw after the when. Some types share a parser: "merchandised_carousel" and
        // "merchant_funded_promotion" both become PromoGridItem. "categories_row" and
        // "horizontal_scroll_categories_row" both use parseCategoriesRowSpec but are wrapped in
        // different variants.
        when (type) {
            "categories_row" -> return FeedItem.SpecItem(ApiResponseParser.parseCategoriesRowSpec(data), logInfo)
            "list_inline_banner_row" -> return FeedItem.CarouselItem(
                ApiResponseParser.parsePelteDorSpec(data),
                logInfo
            )

            "product_tile" -> return FeedItem.ProductItem(WishProduct(data).apply {
                // The nested "product_tile_v2" object is optional; when it is absent, the
                // assignment sets productTileV2 to null.
                productTileV2 = data.optJSONObject("product_tile_v2")?.let { ApiResponseParser.parseProductTileV2Spec(it) }
            }, logInfo)
            "collection_tile" -> return FeedItem.CollectionTileItem(
                ApiResponseParser.parseCollectionTileSpec(data),
                logInfo
            )

            "inline_video_row" -> return FeedItem.VideoInlineItem(
                ApiResponseParser.parseVideoInlineRowSpec(data),
                logInfo
            )

            "items_row" -> return FeedItem.BannerStripItem(ApiResponseParser.parseItemsRowViewSpec(data), logInfo)
            "product_tile_v2" -> return FeedItem.ProductEntryItem(
                ApiResponseParser.parseProductTileV2Spec(data),
                logInfo
            )

            "brand_tile" -> return FeedItem.BrandTileItem(ApiResponseParser.parseWishBrand(data), logInfo)
            "nav_feed_strip" -> return FeedItem.NavFeedStripItem(
                ApiResponseParser.parseNavFeedStripSpec(data),
                logInfo
            )

            "incentive_bar" -> return FeedItem.ScrollRowItem(
                ApiResponseParser.parseIncentiveBarSpec(data),
                logInfo
            )

            "short_inline_banner_row_v2" -> return FeedItem.ShortInlineBannerItem(
                ApiResponseParser.parseShortInlineBannerRow(data),
                logInfo
            )

            "collection_tile_v2" -> return FeedItem.LinkedSpecItem(
                ApiResponseParser.parseCollectionTileV2Spec(data),
                logInfo
            )

            "content_influencer_tile" -> return FeedItem.TileItem(
                ApiResponseParser.parseContentInfluencerTileSpec(data),
                logInfo
            )

            "merchant_spotlight_carousel" -> return FeedItem.MerchantSpotlightItem(
                ApiResponseParser.parseMerchantSpotlightCarouselSpec(data),
                logInfo
            )

            "product_row" -> return FeedItem.ProductRowItem(ApiResponseParser.parseWishProductRow(data), logInfo)
            "search_pills" -> return FeedItem.LinkedSpecRowItem(
                ApiResponseParser.parseRelatedSearchPillSpec(data),
                logInfo
            )

            "tabbed_item_row" -> return FeedItem.TabbedItemRowItem(
                ApiResponseParser.parseTabbedItemRowSpec(data),
                logInfo
            )

            "tall_inline_banner_row_v2" -> return FeedItem.TallInlineBannerItem(
                ApiResponseParser.parseTallInlineBannerRow(data),
                logInfo
            )

            "item_tracking_row" -> return FeedItem.ImageRowItem(
                ApiResponseParser.parseItemTrackingRowViewSpec(data),
                logInfo
            )
            "category_recommendation_grid" -> return FeedItem.CategoryGridItem(
                ApiResponseParser.parseCategoryRecommendationGridSpec(data),
                logInfo
            )

            "horizontal_scroll_categories_row" -> return FeedItem.DefaultSpecItem(
                ApiResponseParser.parseCategoriesRowSpec(data),
                logInfo
            )
            "mini_pdp" -> return FeedItem.HeroItem(ApiResponseParser.parseDorveNiaSpec(data), logInfo)
            // A known dynamic banner style switches the carousel to dynamic banners
            "promo_carousel" -> {
                val style = JsonArrays.optString(data, "style")
                return if (DynamicBannerStyle.toEnum(style) != null) {
                    FeedItem.DynamicBannersItem(
                        ApiResponseParser.parseDynamicBannersSpec(
                            data
                        ), logInfo
                    )
                } else {
                    // Any style for which toEnum returns null takes this fallback branch instead
                    // of the dynamic banner one.
                    FeedItem.TelteToItem(
                        ApiResponseParser.parseTelteToSpec(data),
                        logInfo
                    )
                }
            }
            "merchandised_carousel" -> return FeedItem.PromoGridItem(
                ApiResponseParser.parseMerchandisedCarouselSpec(data),
                logInfo
            )
            "simple_text_row" -> return FeedItem.ImageBannerItem(
                ApiResponseParser.parseSimpleTextRowSpec(data),
                logInfo
            )
            "merchant_funded_promotion" -> return FeedItem.PromoGridItem(
                ApiResponseParser.parseMerchandisedCarouselSpec(data),
                logInfo
            )
            "tabbed_feed" -> return FeedItem.TextRowItem(ApiResponseParser.parseDorreVelModuleSpec(data), logInfo)
            "deals_hub_top_promo" -> return FeedItem.DealsBannerItem(
                ApiResponseParser.parseDealsBannerSpec(data),
                logInfo
            )
            "content_product_tile" -> return FeedItem.SecondaryTileItem(
                ApiResponseParser.parseContentProductTile(data),
                logInfo
            )

            "divider" -> return FeedItem.ProductGridItem(ApiResponseParser.parseDividerSpec(data), logInfo)
            "notification_banner" -> return FeedItem.IconedBannerItem(
                ApiResponseParser.parseIconedBannerSpec(data),
                logInfo
            )
            "thin_banner" -> return FeedItem.ThinBannerItem(ApiResponseParser.parseThinBannerSpec(data), logInfo)
        }
        // This line is reached only when no branch matched. Throwing a JSONException lets the
        // catch below report it like any other parse error; for example, type "foo" produces the
        // message "Unsupported universal feed item type foo".
        throw JSONException("Unsupported universal feed item type $type")
    } catch (e: JSONException) {
        // The error is reported under FeedItem's simple class name and then rethrown unchanged, so
        // reporting never hides the failure from the caller.
        LogErrorService.reportModelError(FeedItem::class.java.simpleName, e)
        throw e
    } catch (e: ParseException) {
        LogErrorService.reportModelError(FeedItem::class.java.simpleName, e)
        throw e
    }
}

object UniversalFeedItemParser {
    @JvmStatic
    fun parseFeedItem(json: JSONObject): FeedItem = json.parseFeedItem()
}
