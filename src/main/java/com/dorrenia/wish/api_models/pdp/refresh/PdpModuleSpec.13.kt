package com.dorrenia.wish.api_models.pdp.refresh

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api_models.common.IconedBannerSpec
import com.dorrenia.wish.api_models.common.TextSpec
import com.dorrenia.wish.api_models.core.product.LanviBexSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class PdpModuleSpec {
    val moduleType: String = typeFromClass(javaClass)

    @Serializable
    @SerialName("product_image_module")
    data class ProductImageModuleSpec(
        @SerialName("product_id") val productId: String,
        @SerialName("main_image") val mainImage: WishImageSpec? = null,
        @SerialName("video_info") val videoInfo: WishVideoSpec? = null,
        @SerialName("video_position") val videoPosition: Int,
        @SerialName("extra_photo_urls") val extraPhotoUrls: Map<Int, String>,
        @SerialName("extra_photo_cache_bust") val extraPhotoCacheBust: String? = null,
        @SerialName("aspect_ratio") val aspectRatio: Double,
        @SerialName("original_image_height") val originalImageHeight: Int,
        @SerialName("should_change_with_variation")
        val shouldChangeWithVariation: Boolean = false,
        @SerialName("ar_3d_renderer_url")
        val ar3dRendererUrl: String? = null,
        @SerialName("ar_3d_renderer_button_text")
        val ar3dRendererText: String? = null,
        @SerialName("should_require_age_verification")
        val shouldRequireAgeVerification: Boolean = false,
    ) : PdpModuleSpec(), Parcelable {
        // 0 means no flags such as file descriptors are declared for this object.
        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int
        ) {
            // Fields are written in a fixed order that createFromParcel reads back one for one.
            // Adding, removing or reordering a field here without the same change there shifts
            // every later read.
            dest.writeString(productId)
            // A 0/1 presence flag comes before each nullable nested spec, so the reader knows
            // whether to call that spec's CREATOR or leave the field null.
            if (mainImage == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                mainImage.writeToParcel(dest, flags)
            }
            if (videoInfo == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                videoInfo.writeToParcel(dest, flags)
            }
            dest.writeInt(videoPosition)
            // The map is written as its size followed by one position/url pair per entry. For
            // example, {0: "a", 2: "b"} becomes 2, 0, "a", 2, "b".
            dest.writeInt(extraPhotoUrls.size)
            extraPhotoUrls.forEach { (position, url) ->
                dest.writeInt(position)
                dest.writeString(url)
            }
            dest.writeString(extraPhotoCacheBust)
            dest.writeDouble(aspectRatio)
            dest.writeInt(originalImageHeight)
            // Booleans are stored as ints, and the reader treats any nonzero value as true.
            dest.writeInt(if (shouldChangeWithVariation) 1 else 0)
            dest.writeString(ar3dRendererUrl)
            dest.writeString(ar3dRendererText)
            dest.writeInt(if (shouldRequireAgeVerification) 1 else 0)
        }

        class Creator : Parcelable.Creator<ProductImageModuleSpec> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): ProductImageModuleSpec {
                val productId = parcel.readString()
                val mainImage =
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        WishImageSpec.CREATOR.createFromParcel(parcel)
                    }
                val videoInfo =
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        WishVideoSpec.CREATOR.createFromParcel(parcel)
                    }
                val videoPosition = parcel.readInt()
                val extraPhotoCount = parcel.readInt()
                // LinkedHashMap keeps the pairs in the order they were written, and the written
                // count sets its initial capacity.
                val extraPhotoUrls = LinkedHashMap<Int, String?>(extraPhotoCount)
                repeat(extraPhotoCount) { _ ->
                    val position = parcel.readInt()
                    val url = parcel.readString()
                    extraPhotoUrls[position] = url
                }
                val extraPhotoCacheBust = parcel.readString()
                val aspectRatio = parcel.readDouble()
                val originalImageHeight = parcel.readInt()
                val shouldChangeWithVariation = parcel.readInt() != 0
                val ar3dRendererUrl = parcel.readString()
                val ar3dRendererText = parcel.readString()
                val shouldRequireAgeVerification = parcel.readInt() != 0
                // productId is non-null on write, so the !! here only fails if the parcel data is
                // out of step.
                return ProductImageModuleSpec(
                    productId = productId!!,
                    mainImage = mainImage,
                    videoInfo = videoInfo,
                    videoPosition = videoPosition,
                    extraPhotoUrls = extraPhotoUrls as Map<Int, String>,
                    extraPhotoCacheBust = extraPhotoCacheBust,
                    aspectRatio = aspectRatio,
                    originalImageHeight = originalImageHeight,
                    shouldChangeWithVariation = shouldChangeWithVariation,
                    ar3dRendererUrl = ar3dRendererUrl,
                    ar3dRendererText = ar3dRendererText,
                    shouldRequireAgeVerification = shouldRequireAgeVerification,
                )
            }

            override fun newArray(size: Int): Array<ProductImageModuleSpec?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ProductImageModuleSpec> = Creator()
        }
    }

    @Serializable
    class LanviBexModuleSpec(
        val title: String?,
        val titleIconUrl: String?,
        val titleTooltip: TextSpec?,
        val subtitle: String?,
        val infoButtonSpec: TextSpec?,
        val policySummaryItems: List<IconedBannerSpec>?,
        val policySpec: LanviBexSpec?,
        val deeplink: String?,
        val showReportListing: Boolean,
        val isBrandedProduct: Boolean,
        val sectionImpressionEvent: Int,
        val subtitleClickEvent: Int,
        val policyImpressionEvent: Int,
    ) : PdpModuleSpec()

    companion object {
        fun <T : PdpModuleSpec> typeFromClass(clazz: Class<T>): String {
            return clazz.simpleName
        }
    }
}
