package com.dorrenia.wish.api.model

import android.content.res.Resources
import android.os.Parcelable
import app.device.JsonArrays
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/**
 * An image the server offers in several sizes. A size it does not offer falls back to the next
 * larger one, then to the base URL.
 */
@Parcelize
class WishImage @JvmOverloads constructor(
    val baseUrl: String?,
    val smallUrl: String? = null,
    val mediumUrl: String? = null,
    val largeUrl: String? = null,
    val extraLargeUrl: String? = null,
    val altText: String? = null,
) : Parcelable {

    /** An image as the server sends it, one URL per size (as stored for the logged-in user). */
    constructor(json: JSONObject) : this(
        JsonArrays.optString(json, "base_url"),
        JsonArrays.optString(json, "small_url"),
        JsonArrays.optString(json, "medium_url"),
        JsonArrays.optString(json, "large_url"),
        JsonArrays.optString(json, "extra_large_url"),
        JsonArrays.optString(json, "alt_text"),
    )

    enum class ImageSize {
        SMALL,
        MEDIUM,
        LARGE,
    }

    enum class ResizeType {
        FIT,
        CROP,
    }

    val baseUrlString: String? get() = baseUrl

    fun getUrlString(size: ImageSize?): String? = when (size) {
        ImageSize.SMALL -> smallUrl ?: mediumUrl ?: largeUrl ?: extraLargeUrl
        ImageSize.MEDIUM -> mediumUrl ?: largeUrl ?: extraLargeUrl
        ImageSize.LARGE, null -> largeUrl ?: extraLargeUrl
    } ?: baseUrl

    /**
     * The requested size scaled to the screen: low-density screens get one size smaller, and
     * high-density screens one size larger.
     */
    fun getDynamicScalingImageUrl(size: ImageSize): String? {
        val density = Resources.getSystem().displayMetrics.density
        val scaled = when {
            density < 1.5f -> ImageSize.values()[maxOf(size.ordinal - 1, 0)]
            density >= 3f -> ImageSize.values()[minOf(size.ordinal + 1, ImageSize.values().size - 1)]
            else -> size
        }
        return getUrlString(scaled)
    }

    /**
     * The smallest offered size that fills a square of sidePx; the view fits or crops it by type.
     */
    fun getResizedSquareImageUrl(type: ResizeType, sidePx: Int): String? {
        val size = when {
            sidePx <= SMALL_SIDE_PX -> ImageSize.SMALL
            sidePx <= MEDIUM_SIDE_PX -> ImageSize.MEDIUM
            else -> ImageSize.LARGE
        }
        return getUrlString(size)
    }

    private companion object {
        const val SMALL_SIDE_PX = 200
        const val MEDIUM_SIDE_PX = 500
    }
}
