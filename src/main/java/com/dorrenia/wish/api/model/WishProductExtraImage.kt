package com.dorrenia.wish.api.model

import android.graphics.Bitmap
import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * One item of a product's media gallery: a photo, a video or a slideshow. A photo or video that a
 * buyer uploaded with a review (user-generated) carries its uploader, the rating it came with and
 * the size the buyer bought.
 */
@Parcelize
data class WishProductExtraImage(
    val sourceType: SourceType,
    val image: WishImage?,
    val videoInfo: WishProductVideoInfo?,
    val sequenceId: Int,
    val uploader: WishUser? = null,
    val ratingId: String? = null,
    val size: String? = null,
    /** Of a buyer's photo: its id, and the helpful votes its review has. */
    val imageId: String? = null,
    val userUpvoteCount: Int = 0,
    val userUpvoted: Boolean = false,
    val userDownvoteCount: Int = 0,
    val userDownvoted: Boolean = false,
) : Parcelable {

    enum class SourceType {
        Image,
        Video,
        Slideshow,
    }

    /** The product's main photo, which comes first in the gallery. */
    constructor(image: WishImage) : this(SourceType.Image, image, null, -1)

    /** A product video, shown at the gallery position given. */
    constructor(sequenceId: Int, videoInfo: WishProductVideoInfo) :
        this(SourceType.Video, videoInfo.previewUrl?.let { WishImage(it) }, videoInfo, sequenceId)

    constructor(videoInfo: WishProductVideoInfo) : this(-1, videoInfo)

    /** A product's slideshow, shown as one gallery item. */
    constructor(slideshow: WishImageSlideshow) : this(SourceType.Slideshow, null, null, -1) {
        this.slideshow = slideshow
    }

    /**
     * An extra photo under its numeric key (its gallery position); a URL that names a video makes
     * a video item without video info. The cache-bust token, when given, is added to the URL.
     */
    constructor(key: Int, url: String, cacheBust: String?, isVideo: Boolean) : this(
        if (isVideo) SourceType.Video else SourceType.Image,
        WishImage(if (cacheBust.isNullOrEmpty()) url else url + (if ('?' in url) "&" else "?") + "cache_buster=" + cacheBust),
        null,
        key,
    )

    /** A frame made from a video that came without a preview image; null until one is made. */
    @IgnoredOnParcel
    var generatedThumbnail: Bitmap? = null

    /** The slides of a slideshow item. */
    @IgnoredOnParcel
    var slideshow: WishImageSlideshow? = null
        private set

    /** The server's image of the item (a video's preview), shown in thumbnail strips and grids. */
    val thumbnail: WishImage?
        get() = image

    val videoId: String?
        get() = videoInfo?.videoId

    fun hasUserUpvoted(): Boolean = userUpvoted

    fun hasUserDownvoted(): Boolean = userDownvoted

    fun isUgc(): Boolean = uploader != null || ratingId != null
}
