package logging

import app.analytics4.ExtraData
import com.dorrenia.wish.api_models.core.product.Variation
import feed2.FeedTileLoggerData

/** What an add to cart is logged with: the tile it came from, the chosen variation and extra fields. */
object AddToCartLogger {

    @JvmStatic
    fun createProductData(
        tileData: FeedTileLoggerData?,
        variation: Variation?,
        is1sansomeProduct: Boolean,
        extraInfo: Map<String, String>?,
    ): ExtraData {
        val data = ExtraData()
        tileData?.let { tile ->
            tile.loggingFields?.let { data.putAll(it) }
            data["position"] = tile.position.toString()
            data["video_status"] = tile.videoStatus.name
        }
        variation?.let {
            it.variationId?.let { id -> data["variation_id"] = id }
            it.size?.let { size -> data["size"] = size }
            it.color?.let { color -> data["color"] = color }
        }
        data["is_1sansome_product"] = is1sansomeProduct.toString()
        extraInfo?.let { data.putAll(it) }
        return data
    }
}
