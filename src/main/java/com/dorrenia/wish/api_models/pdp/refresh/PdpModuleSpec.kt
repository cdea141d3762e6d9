/*
 * Holds the data models for the modules of a product page, each decoded from serialized data. The
 * page's modules form a sealed hierarchy. The @SerialName on each subclass is the polymorphic type
 * name, and the decoder uses it to pick which subclass to build. Fields with defaults may be left
 * out of the input. Fields without defaults must be present. Every instance also gets moduleType
 * from its runtime class when it is constructed. Four subclasses share the mutable expansion state
 * of PdpModuleCollapsibleSpec. ProductImageModuleSpec and WelvaNorModuleSpec can also be written
 * to an Android Parcel: the first by hand, the second through @Parcelize.
 */
package com.dorrenia.wish.api_models.pdp.refresh

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api_models.common.IconedBannerSpec
import com.dorrenia.wish.api_models.common.TextSpec
import com.dorrenia.wish.api_models.core.product.FlatRateShippingUpgradeV3InfoSpec
import com.dorrenia.wish.api_models.core.product.FlatRateShippingV3InfoSpec
import com.dorrenia.wish.api_models.core.product.LanviBexSpec
import com.dorrenia.wish.api_models.core.product.Prop65WarningSpec
import com.dorrenia.wish.api_models.core.product.Rating
import com.dorrenia.wish.api_models.core.product.ShippingInformationSpec
import com.dorrenia.wish.api_models.core.product.SocialProofSpec
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The base class for all module data.
 */
@Serializable
sealed class PdpModuleSpec {
    // Defaults to the simple name of the concrete module class.
    val moduleType: String = typeFromClass(javaClass)

    /**
     * PRICING MODULE
     */
    @Serializable
    @SerialName("pricing_module")
    object PricingModuleSpec : PdpModuleSpec()

    /**
     * All three fields are required and have no defaults, so input missing any of them fails to
     * decode. expiry is kept as the raw string and is not parsed here.
     */
    @Serializable
    @SerialName("add_to_cart_offer_module")
    data class AddToCartOfferModuleSpec(
        val expiry: String,
        val id: String,
        val title: String
    ) : PdpModuleSpec()

    /**
     * This class has no properties and is not a data class, so equals is identity and two decoded
     * instances never compare equal. PricingModuleSpec is an object, so it is a single shared
     * instance.
     */
    @Serializable
    @SerialName("admob_module")
    class AdmobModuleSpec : PdpModuleSpec()

    /**
     * belowMinText and aboveMaxText fall back to "" when absent. The per-provider installment
     * counts fall back to 0, and the afterpay and clearpay placeholders fall back to null. Every
     * other field, including installments, minAmount and maxAmount, has no default and must be in
     * the input.
     */
    @Serializable
    @SerialName("buy_now_pay_later_module")
    data class BNPLModuleSpec(
        @SerialName("text_spec")
        val textSpec: TextSpec,
        @SerialName("init_text")
        val initText: String,
        @SerialName("below_min_text")
        val belowMinText: String = "",
        @SerialName("above_max_text")
        val aboveMaxText: String = "",
        @SerialName("in_range_text")
        val inRangeText: String,
        @SerialName("deeplink")
        val deeplink: String,
        @SerialName("show_unqualified_text")
        val showUnqualifiedText: Boolean,
        @SerialName("installments")
        val installments: Int,
        @SerialName("klarna_installments")
        val klarnaInstallments: Int = 0,
        @SerialName("afterpay_installments")
        val afterpayInstallments: Int = 0,
        @SerialName("min_amount")
        val minAmount: Double,
        @SerialName("max_amount")
        val maxAmount: Double,
        @SerialName("klarna_placeholder")
        val klarnaPlaceholder: String,
        @SerialName("info_placeholder")
        val infoPlaceholder: String,
        @SerialName("afterpay_placeholder")
        val afterpayPlaceholder: String? = null,
        @SerialName("clearpay_placeholder")
        val clearpayPlaceholder: String? = null
    ) : PdpModuleSpec()

    /**
     * badges falls back to a new empty ArrayList for each instance, so an absent key gives an
     * empty tray rather than null. The two spacing values have no default.
     */
    @Serializable
    @SerialName("badge_tray_module")
    data class BadgeTrayModuleSpec(
        val badges: ArrayList<IconedBannerSpec> = arrayListOf(),
        @SerialName("row_spacing")
        val rowSpacing: Int,
        @SerialName("column_spacing")
        val columnSpacing: Int,
    ) : PdpModuleSpec()

    /**
     * The only field is optional, so a module with no other keys decodes to an instance whose
     * banner is null.
     */
    @Serializable
    @SerialName("banner_module")
    data class BannerModuleSpec(
        @SerialName("iconed_banner_spec")
        val iconedBannerSpec: IconedBannerSpec? = null
    ) : PdpModuleSpec()

    /**
     * The class is named DividerSpec, but its serial type name is "divider_module". moduleType
     * will still be "DividerSpec".
     */
    @Serializable
    @SerialName("divider_module")
    data class DividerSpec(
        @SerialName("divider_spec") val dividerSpec: Divider
    ) : PdpModuleSpec()

    /**
     * backgroundAlpha falls back to 1.0 when absent. backgroundColor and impressionEvent stay null
     * when absent.
     */
    @Serializable
    @SerialName("coupon_promo_module")
    data class CouponPromoModuleSpec(
        @SerialName("title_spec") val titleSpec: TextSpec,
        @SerialName("promo_code_text_spec") val promoCodeTextSpec: TextSpec? = null,
        @SerialName("background_color") val backgroundColor: String? = null,
        @SerialName("background_alpha") val backgroundAlpha: Double = 1.0,
        @SerialName("impression_event") val impressionEvent: Int? = null,
    ) : PdpModuleSpec()

    /**
     * This has the same fields as NonFlatRateShippingModuleSpec, so only the serial type name
     * decides which class is built. Under default Json settings, the two nullable shipping specs
     * have no default, so their keys must be present, even if their values are null.
     */
    @Serializable
    @SerialName("flat_rate_shipping_module")
    data class FlatRateShippingModuleSpec(
        @SerialName("flat_rate_shipping_v3_info_spec")
        val flatRateShippingInfo: FlatRateShippingV3InfoSpec,
        @SerialName("delivery_estimate_shipping_info_spec")
        val deliveryEstimateInfoSpec: DeliveryEstimateShippingSectionSpec,
        @SerialName("shipping_information_spec")
        val shippingInfoSpec: ShippingInformationSpec?,
        @SerialName("merchant_shipping_info_spec")
        val merchantShippingInfoSpec: MerchantShippingInfoSpec?,
        @SerialName("shipping_options_disclaimer_text_spec")
        val shippingOptionsDisclaimerTextSpec: TextSpec? = null,
    ) : PdpModuleSpec()

    /**
     * This version uses the upgrade variants of the flat-rate and delivery-estimate specs, and it
     * drops the shipping-information, merchant and disclaimer fields. It also reuses the
     * "flat_rate_shipping_v3_info_spec" key.
     */
    @Serializable
    @SerialName("flat_rate_shipping_module_v2")
    data class FlatRateShippingModuleSpecV2(
        @SerialName("flat_rate_shipping_v3_info_spec") val flatRateShippingInfo: FlatRateShippingUpgradeV3InfoSpec,
        @SerialName("delivery_estimate_shipping_info_spec") val deliveryEstimateInfoSpec: DeliveryEstimateShippingV2SectionSpec,
    ) : PdpModuleSpec()

    /**
     * iconedBannerSpecs is required and may be empty. The header is optional.
     */
    @Serializable
    @SerialName("helios_module")
    data class HeliosModuleSpec(
        @SerialName("header_spec") val heliosHeaderSpec: HeliosHeaderSpec? = null,
        @SerialName("iconed_banner_specs") val iconedBannerSpecs: List<IconedBannerSpec>,
    ) : PdpModuleSpec()

    /**
     * titleSpec, infoButtonSpec, storeTitleSpec, storeImageUrl and merchantId are required
     * non-null. storefrontUrl, merchantName and variationId are nullable with no default. The
     * rating and no-rating specs default to null.
     */
    @Serializable
    @SerialName("merchant_info_module")
    data class MerchantInfoModuleSpec(
            @SerialName("title_spec") val titleSpec: TextSpec,
            @SerialName("info_button_spec") val infoButtonSpec: TextSpec,
            @SerialName("store_title_spec") val storeTitleSpec: TextSpec,
            @SerialName("store_image_url") val storeImageUrl: String,
            @SerialName("storefront_url") val storefrontUrl: String?,
            @SerialName("merchant_name") val merchantName: String?,
            @SerialName("merchant_id") val merchantId: String,
            @SerialName("variation_id") val variationId: String?,
            @SerialName("merchant_rating") val merchantRating: Double? = null,
            @SerialName("rating_count_text_spec") val ratingCountTextSpec: TextSpec? = null,
            @SerialName("wss_title_spec") val wssTitleSpec: TextSpec? = null,
            @SerialName("no_rating_title_spec") val noRatingTitleSpec: TextSpec? = null,
            @SerialName("no_rating_text_spec") val noRatingTextSpec: TextSpec? = null
    ) : PdpModuleSpec()

    @Serializable
    @SerialName("non_flat_rate_shipping_module")
    data class NonFlatRateShippingModuleSpec(
        @SerialName("flat_rate_shipping_v3_info_spec")
        val flatRateShippingInfo: FlatRateShippingV3InfoSpec,
        @SerialName("delivery_estimate_shipping_info_spec")
        val deliveryEstimateInfoSpec: DeliveryEstimateShippingSectionSpec,
        @SerialName("shipping_information_spec")
        val shippingInfoSpec: ShippingInformationSpec?,
        @SerialName("merchant_shipping_info_spec")
        val merchantShippingInfoSpec: MerchantShippingInfoSpec?,
        @SerialName("shipping_options_disclaimer_text_spec")
        val shippingOptionsDisclaimerTextSpec: TextSpec? = null,
    ) : PdpModuleSpec()

    /**
     * Sealed, so the only collapsible modules are the four nested subclasses below. Each of them
     * inherits the four mutable flags declared here.
     */
    @Serializable
    sealed class PdpModuleCollapsibleSpec : PdpModuleSpec() {
        /**
         * Mutable state that starts collapsed; the concrete subclasses share it.
         * Expansion state lives outside the subclasses' constructors, so their data-class equals,
         * hashCode and copy ignore it.
         */
        var moduleExpanded: Boolean = false
        // This is three-state: null means content expansion has not been set yet, which is
        // distinct from an explicit true or false.
        var contentExpanded: Boolean? = null
        // This flag and defaultNumberOfLines start at false and 0. They are set after
        // construction, not taken from the input's number_of_lines.
        var shouldShowLinesByDefault: Boolean = false
        var defaultNumberOfLines: Int = 0

        // This has the same fields and types as ProductDescriptionModuleSpec, but data-class
        // equals also compares the class, so a GPSR module never equals a description module with
        // the same specs.
        @Serializable
        @SerialName("product_gpsr_info_module")
        data class GPSRModuleSpec(
            @SerialName("title_spec")
            val titleSpec: TextSpec,
            @SerialName("description_spec")
            val descriptionSpec: TextSpec,
            @SerialName("expandable_label")
            val expandableLabel: TextSpec? = null,
            @SerialName("number_of_lines")
            val numberOfLines: Int? = null
        ): PdpModuleCollapsibleSpec()

        // attributeTitleSpec and valuesTextSpec are constructor vars, so unlike the inherited
        // flags they take part in equals and hashCode. Reassigning them changes the hash of an
        // instance already stored in a hash-based collection.
        @Serializable
        @SerialName("product_attributes_module")
        data class ProductAttributesModuleSpec(
            @SerialName("click_event_to_expand")
            val clickEventToExpand: Int? = null,
            @SerialName("title_spec")
            val titleSpec: TextSpec? = null,
            @SerialName("attribute_title_spec")
            var attributeTitleSpec: TextSpec? = null,
            @SerialName("click_event_to_collapse")
            val clickEventToCollapse: Int? = null,
            @SerialName("values_text_spec")
            var valuesTextSpec: TextSpec? = null,
            @SerialName("values_expand_text_spec")
            val attributeShowMoreTextSpec: TextSpec? = null,
            @SerialName("expand_content_text_spec")
            val moduleShowMoreTextSpec: TextSpec? = null,
            val attributes: List<Attribute>? = null
        ) : PdpModuleCollapsibleSpec()

        /**
         * Subclasses pass no arguments, so the collapsible flags start
         * from their defaults.
         */
        @Serializable
        @SerialName("product_description_module")
        data class ProductDescriptionModuleSpec(
            @SerialName("title_spec")
            val titleSpec: TextSpec,
            @SerialName("description_spec")
            val descriptionSpec: TextSpec,
            @SerialName("expandable_label")
            val expandableLabel: TextSpec? = null,
            @SerialName("number_of_lines")
            val numberOfLines: Int? = null,
        ) : PdpModuleCollapsibleSpec()

        // This wraps a single required warning spec. Collapse behaviour comes entirely from the
        // inherited flags.
        @Serializable
        @SerialName("prop_65_warning_module")
        data class Prop65WarningModuleSpec(
            @SerialName("prop_65_warning_spec")
            val spec: Prop65WarningSpec,
        ) : PdpModuleCollapsibleSpec()
    }

    /**
     * PRICE MODULE
     */
    @Serializable
    @SerialName("price_module")
    data class PriceModuleSpec(
        @SerialName("show_selected_info")
        val showSelectedInfo: Boolean? = false,

        @SerialName("only_show_lowest_price")
        val onlyShowLowestPrice: Boolean? = false,

        @SerialName("show_info_icon")
        val showInfoIcon: Boolean? = false,

        @SerialName("info_icon_deeplink")
        val infoIconDeeplink: String? = null,

        @SerialName("percentage_off_spec")
        val percentageOffSpec: IconedBannerSpec? = null,
    ): PdpModuleSpec()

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
        // Returns 0 because no file descriptors are written into the parcel.
        override fun describeContents(): Int = 0

        // Writes, in order: productId, two null-flagged nested specs, videoPosition, the photo
        // map, the cache-bust string, aspectRatio, originalImageHeight, two booleans and two
        // renderer strings. createFromParcel reads them back in the same sequence.
        override fun writeToParcel(
            dest: Parcel,
            flags: Int
        ) {
            dest.writeString(productId)
            // Writes a 0/1 presence marker before the nested spec, so the reader knows whether a
            // spec follows. For example, a null image writes only 0, and the reader then skips
            // straight to the video marker.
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
            // The entry count goes first so the reader knows how many position/url pairs follow.
            // An empty map writes just 0.
            dest.writeInt(extraPhotoUrls.size)
            extraPhotoUrls.forEach { (position, url) ->
                dest.writeInt(position)
                dest.writeString(url)
            }
            // writeString accepts null, and readString gives null back, so nullable strings need
            // no separate presence marker.
            dest.writeString(extraPhotoCacheBust)
            dest.writeDouble(aspectRatio)
            dest.writeInt(originalImageHeight)
            // Booleans are stored as ints, 1 for true and 0 for false. The reader treats any
            // non-zero value as true.
            dest.writeInt(if (shouldChangeWithVariation) 1 else 0)
            dest.writeString(ar3dRendererUrl)
            dest.writeString(ar3dRendererText)
            dest.writeInt(if (shouldRequireAgeVerification) 1 else 0)
        }

        // Rebuilds a ProductImageModuleSpec by reading values in exactly the order writeToParcel
        // wrote them. Any difference in order shifts every later read.
        class Creator : Parcelable.Creator<ProductImageModuleSpec> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): ProductImageModuleSpec {
                // readString returns a nullable String. It is forced non-null when the object is
                // built below.
                val productId = parcel.readString()
                // Reads the presence marker written for mainImage. The nested spec's own creator
                // is called only when the marker is non-zero.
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
                // A LinkedHashMap sized to the count keeps entries in the order they were written.
                // If a position repeats, the later url replaces the earlier one.
                val extraPhotoUrls = LinkedHashMap<Int, String?>(extraPhotoCount)
                repeat(extraPhotoCount) { _ ->
                    val position = parcel.readInt()
                    val url = parcel.readString()
                    extraPhotoUrls[position] = url
                }
                val extraPhotoCacheBust = parcel.readString()
                val aspectRatio = parcel.readDouble()
                val originalImageHeight = parcel.readInt()
                // Any non-zero int is read back as true, mirroring the 1/0 written for this flag.
                val shouldChangeWithVariation = parcel.readInt() != 0
                val ar3dRendererUrl = parcel.readString()
                val ar3dRendererText = parcel.readString()
                val shouldRequireAgeVerification = parcel.readInt() != 0
                // productId is non-null whenever writeToParcel wrote it, so the !! fails only on a
                // parcel built some other way. The map is cast to the declared non-null value
                // type.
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

            /**
             * Returns an array of nulls of the requested size, as Parcelable.Creator requires for
             * typed arrays.
             */
            override fun newArray(size: Int): Array<ProductImageModuleSpec?> = arrayOfNulls(size)
        }

        // @JvmField exposes CREATOR as a static field on the class, which is where the Android
        // Parcelable machinery looks for it.
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ProductImageModuleSpec> = Creator()
        }
    }

    /**
     * This is a plain class, not a data class, so equality is identity and there is no copy. The
     * three event ids fall back to 0 when absent, and the two flags fall back to false.
     */
    @Serializable
    @SerialName("product_policy_module")
    class LanviBexModuleSpec constructor(
        @SerialName("title")
        val title: String,
        @SerialName("title_icon_url")
        val titleIconUrl: String? = null,
        @SerialName("title_tooltip")
        val titleTooltip: TextSpec? = null,
        @SerialName("subtitle")
        val subtitle: String? = null,
        @SerialName("info_button_spec")
        val infoButtonSpec: TextSpec? = null,
        @SerialName("policy_summary_items")
        val policySummaryItems: List<IconedBannerSpec>? = null,
        @SerialName("policy_spec")
        val policySpec: LanviBexSpec? = null,
        @SerialName("deeplink")
        val deeplink: String? = null,
        @SerialName("show_report_listing")
        val showReportListing: Boolean = false,
        @SerialName("is_branded_product")
        val isBrandedProduct: Boolean = false,
        @SerialName("section_impression_event")
        val sectionImpressionEvent: Int = 0,
        @SerialName("subtitle_click_event")
        val subtitleClickEvent: Int = 0,
        @SerialName("policy_impression_event")
        val policyImpressionEvent: Int = 0,
    ) : PdpModuleSpec()

    /**
     * requestId is the only required field. showSocialProof defaults to false when the key is
     * absent, but an explicit null in the input stays null.
     */
    @Serializable
    @SerialName("product_rating_module")
    data class ProductRatingModuleSpec(
        @SerialName("request_id")
        val requestId: String,
        @SerialName("rating_count_text_spec")
        val ratingCountTextSpec: TextSpec? = null,
        @SerialName("product_rating")
        val productRating: Double? = null,
        @SerialName("new_product_title_spec")
        val newProductTitleSpec: TextSpec? = null,
        @SerialName("new_product_text_spec")
        val newProductTextSpec: TextSpec? = null,
        @SerialName("rating_module_type")
        val ratingModuleType: Int? = null,
        @SerialName("merchant_info")
        val merchantRatingInfo: MerchantRatingInfo? = null,
        @SerialName("social_proof_spec")
        val socialProofSpec: SocialProofSpec? = null,
        @SerialName("show_social_proof")
        val showSocialProof: Boolean? = false,
    ) : PdpModuleSpec()

    /**
     * titleSpec, subtitleSpec and numRatings are required. sizeBars may be absent, which leaves it
     * null.
     */
    @Serializable
    @SerialName("rating_size_summary_module")
    data class RatingSizeSummaryModuleSpec(
        @SerialName("title_spec")
        val titleSpec: TextSpec,
        @SerialName("subtitle_spec") val subtitleSpec: TextSpec,
        @SerialName("num_ratings") val numRatings: Int,
        @SerialName("size_bars") val sizeBars: List<RatingSizeSummaryBarSpec>? = null,
    ) : PdpModuleSpec()

    /**
     * This wraps a single required ProductRow under the "row_spec" key.
     */
    @Serializable
    @SerialName("product_row_module")
    data class ProductRowSpec(
        @SerialName("row_spec") val rowSpec: ProductRow,
    ) : PdpModuleSpec()

    /**
     * productId and requestId are required. The rating, media, top ratings and info button are
     * optional and default to null.
     */
    @Serializable
    @SerialName("product_review_module")
    data class ReviewModuleSpec(
        @SerialName("product_id") val productId: String,
        @SerialName("request_id") val requestId: String,
        @SerialName("rating_spec") val ratingSpec: RatingSpec? = null,
        @SerialName("rating_media_spec") val ratingMediaSpec: RatingMediaSpec? = null,
        @SerialName("top_ratings") val topRatings: List<Rating>? = null,
        @SerialName("info_button_spec") val infoButtonSpec: TextSpec? = null,
    ) : PdpModuleSpec()

    /**
     * Both fields are optional, so an instance can hold no title and no empty-state text.
     */
    @Serializable
    @SerialName("shipping_picker_module")
    data class ShippingPickerModuleSpec(
        @SerialName("title_spec")
        val titleSpec: TextSpec? = null,
        @SerialName("empty_text_spec")
        val emptyTextSpec: TextSpec? = null,
    ) : PdpModuleSpec()

    @Serializable
    @SerialName("title_module")
    data class TitleModuleSpec(
        val title: TextSpec,
        @SerialName("background_color")
        val backgroundColor: String? = null,
    ) : PdpModuleSpec()

    /**
     * This wraps one required progress spec. There are no optional fields.
     */
    @Serializable
    @SerialName("titled_progress_module")
    data class TitledProgressModuleSpec(
        @SerialName("titled_progress_spec")
        val titledProgressSpec: TitledProgressViewSpec,
    ) : PdpModuleSpec()

    /**
     * The default moduleType is the class simple name, "WelvaNorModuleSpec", not the serial
     * name "variation_picker_module". Every property has a default, so absent JSON keys fall back
     * to it. maxQuantityAllowed becomes 0, and the nullable Booleans keep "absent" apart from
     * false.
     */
    @Serializable
    @SerialName("variation_picker_module")
    @Parcelize
    data class WelvaNorModuleSpec(
            @SerialName("display_solid_colors")
            val displaySolidColors: Boolean = false,
            @SerialName("size_info")
            val sizeInfo: VariationAttributeInfo? = null,
            @SerialName("color_info")
            val colorInfo: VariationAttributeInfo? = null,
            @SerialName("size_guide")
            val sizeChart: SizeChart? = null,
            @SerialName("size_subtitle_spec")
            val sizeSubtitleSpec: TextSpec? = null,
            @SerialName("social_proof_spec")
            val socialProofSpec: SocialProofSpec? = null,
            @SerialName("show_social_proof")
            val showSocialProof: Boolean? = null,
            @SerialName("show_price")
            val showPrice: Boolean? = null,
            @SerialName("is_variation_horizontal_scrollable")
            val isVariationHorizontalScrollable: Boolean = false,
            @SerialName("quantity_selector_prompt_spec")
            val quantitySelectorPromptSpec: TextSpec? = null,
            @SerialName("max_quantity_error_spec")
            val maxQuantityErrorSpec: TextSpec? = null,
            @SerialName("max_quantity_allowed")
            val maxQuantityAllowed: Int = 0,
            @SerialName("is_inline_selector_variation_scrollable_horizontally")
            val isInlineSelectorVariationScrollableHorizontally: Boolean = false,
            @SerialName("collapsed_variation_picker_text")
            val collapsedWelvaNorText: String? = null,
            @SerialName("collapsed_variation_picker_click_event_id")
            val collapsedWelvaNorClickEventId: Int? = null
    ) : PdpModuleSpec(), Parcelable

    /**
     * This is the polymorphic type name in serialized data.
     */
    @SerialName("trust_signal_module")
    @Serializable
    data class TrustSignalModuleSpec(
        @SerialName("title_spec")
        val titleSpec: TextSpec,
        @SerialName("is_branded_product")
        val isBrandedProduct: Boolean = false,
        @SerialName("list_section_spec")
        val listSectionSpec: List<TrustSignalListItemSpec>? = null,
        @SerialName("badge_section_spec")
        val badgeSectionSpec: List<TrustSignalBadgeTraySpec>? = null
    ) : PdpModuleSpec()

    /**
     * Shared by the moduleType initializer in the base class.
     */
    companion object {
        /**
         * Returns the class's simple name without any outer-class prefix. Because the base
         * initializer passes javaClass, it receives the runtime subclass. For example, a
         * GPSRModuleSpec instance gets "GPSRModuleSpec", not "PdpModuleSpec" or
         * "PdpModuleCollapsibleSpec".
         */
        fun <T : PdpModuleSpec> typeFromClass(clazz: Class<T>): String {
            return clazz.simpleName
        }
    }
}
