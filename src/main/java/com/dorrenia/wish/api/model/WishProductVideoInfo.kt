package com.dorrenia.wish.api.model

import android.os.Parcelable
import app.address.NetworkQualityDetector.ConnectionQuality
import app.device.JsonArrays
import com.dorrenia.wish.api_models.core.product.VideoInfo
import com.dorrenia.wish.api_models.pdp.refresh.WishVideoSpec
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/**
 * A product video: its id, the URLs of its short, medium and long cuts, its preview image and its
 * shape. A video whose source_type is MERCHANT_SOURCE_TYPE was uploaded by the merchant.
 */
@Parcelize
data class WishProductVideoInfo(
    val videoId: String?,
    val merchantId: String?,
    val baseUrl: String?,
    val shortUrl: String?,
    val mediumUrl: String?,
    val longUrl: String?,
    val previewUrl: String?,
    val externalAudioUrl: String?,
    val aspectRatio: Double,
    val sourceType: Int,
    /** The video's URLs by the lowest bandwidth (kbps) each suits, grouped under the server's keys. */
    val extUrls: Map<String, Map<Int, String>>? = null,
) : Parcelable {

    enum class VideoLength {
        SHORT,
        MEDIUM,
        LONG,
    }

    constructor(json: JSONObject) : this(
        videoId = JsonArrays.optString(json, "video_id") ?: JsonArrays.optString(json, "product_video_id"),
        merchantId = JsonArrays.optString(json, "merchant_id"),
        baseUrl = JsonArrays.optString(json, "base_url"),
        shortUrl = JsonArrays.optString(json, "short_url"),
        mediumUrl = JsonArrays.optString(json, "medium_url"),
        longUrl = JsonArrays.optString(json, "long_url"),
        previewUrl = JsonArrays.optString(json, "preview_url"),
        externalAudioUrl = JsonArrays.optString(json, "external_audio_file_url"),
        aspectRatio = json.optDouble("aspect_ratio", 1.0),
        sourceType = json.optInt("source_type"),
        extUrls = json.optJSONObject("ext_urls")?.let { ext ->
            ext.keys().asSequence().associateWith { key ->
                val urls = ext.optJSONObject(key)
                urls?.keys()?.asSequence()?.mapNotNull { kbps ->
                    kbps.toIntOrNull()?.let { it to urls.optString(kbps) }
                }?.toMap().orEmpty()
            }
        },
    )

    constructor(spec: WishVideoSpec) : this(
        spec.productVideoId, null, spec.baseUrl, spec.shortUrl, spec.mediumUrl, spec.longUrl,
        spec.previewUrl, spec.externalAudioFileUrl, spec.aspectRatio, spec.sourceType, spec.extUrls,
    )

    constructor(info: VideoInfo) : this(
        info.videoId, info.merchantId, info.baseUrl, info.shortUrl, info.mediumUrl, info.longUrl,
        info.previewUrl, info.externalAudioFileUrl, info.aspectRatio, info.sourceType,
    )

    val isMerchantVideo: Boolean
        get() = sourceType == MERCHANT_SOURCE_TYPE

    /** The URL of the asked-for cut, else the next longer one, else the base URL; null asks for the base URL. */
    fun getUrlString(length: VideoLength?): String? = when (length) {
        VideoLength.SHORT -> shortUrl ?: mediumUrl ?: longUrl
        VideoLength.MEDIUM -> mediumUrl ?: longUrl
        VideoLength.LONG -> longUrl
        null -> null
    } ?: baseUrl

    /** A video that comes with a separate audio track carries no sound of its own. */
    val doesVideoContainAudio: Boolean
        get() = externalAudioUrl == null

    /** Every URL of the video by the lowest bandwidth (kbps) it suits. */
    val qualityMap: HashMap<Int, String>
        get() = HashMap<Int, String>().apply { extUrls?.values?.forEach { putAll(it) } }

    /**
     * The URL for a connection no better than [maxQuality]: the one for the highest bandwidth that
     * quality reaches, else the cut's own URL.
     */
    fun getUrlString(length: VideoLength?, maxQuality: ConnectionQuality?): String? {
        val limit = maxQuality?.let { ConnectionQuality.getMinKbps(it) } ?: return getUrlString(length)
        return qualityMap.filterKeys { it <= limit }.maxByOrNull { it.key }?.value ?: getUrlString(length)
    }

    /** The URL to retry with after [retryCount] failed retries: a lower quality each time, then none. */
    fun getVideoUrlOnErrorRetry(retryCount: Int): String? = when (retryCount) {
        0 -> getUrlString(null, ConnectionQuality.MODERATE)
        1 -> getUrlString(null, ConnectionQuality.POOR)
        else -> null
    }

    companion object {
        const val MERCHANT_SOURCE_TYPE = 1
    }
}
