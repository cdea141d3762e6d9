package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable
import app.address.ValuedEnum
import app.analytics4.UserAttribution
import app.cart.modal.FeedSource
import app.carousel.spec.DisplayPriceSpec
import app.carousel.spec.ProductTileV2
import com.dorrenia.wish.activity.productdetails.featureviews.SizeChartInfo
import com.dorrenia.wish.activity.productdetails.featureviews.toSizeChartInfo
import com.dorrenia.wish.api_models.ppcx.lanvibex.LanviBexSectionSpec
import com.dorrenia.wish.api_models.ppcx.lanvibex.PolicySummarySection
import com.dorrenia.wish.api_models.ppcx.lanvibex.ReturnRefundPolicySectionSpec
import com.dorrenia.wish.api_models.ppcx.lanvibex.asLegacyLanviBexSectionSpec
import com.dorrenia.wish.api_models.ppcx.lanvibex.asLegacyPolicySummarySection
import com.dorrenia.wish.api_models.ppcx.lanvibex.asLegacyReturnRefundPolicySection
import app.soldout.SoldOutActionSpec2
import app.soldout.toActionSpec
import app.valbera.BraleLioSpec
import app.valbera.toBraleLioSpec
import zalvara.ZalvaRaOverviewSpec2
import zalvara.toSpec
import app.device.JsonArrays
import app.sizing.SizingSuggestionsInitialStateSpec
import app.sizing.toInitialState
import com.dorrenia.wish.api.model.productdetailfeature.DeliveryEstimateShippingSectionSpec
import com.dorrenia.wish.api.model.productdetailfeature.asLegacyDeliveryEstimateShippingSectionSpec
import com.dorrenia.wish.api_models.core.product.Product
import com.dorrenia.wish.api_models.core.product.QuantitySelectorSpec
import com.dorrenia.wish.api_models.core.product.ShippingOption
import com.dorrenia.wish.api_models.payments.installments.InstallmentsPromo
import com.dorrenia.wish.api_models.core.product.PromotionProductDetailsStripe
import app.ui.extensions.ApiResponseParser
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import org.json.JSONObject

/**
 * A product as the feeds and the product page show it: its ids, name, image, prices, merchant,
 * the tile it is shown as, and the fields it is logged with.
 */
class WishProduct private constructor(
    val productId: String,
    val commerceProductId: String?,
    val name: String?,
    val image: WishImage?,
    val value: WishLocalizedCurrencyValue,
    val commerceValue: WishLocalizedCurrencyValue,
    val defaultCommerceVariationId: String?,
    val isCommerceProduct: Boolean,
    val isInStock: Boolean,
    var isAlreadyWishing: Boolean,
    val isFusionFreeGift: Boolean,
    val canShowAddToCartModal: Boolean,
    val hideCrossedOutPrice: Boolean,
    val merchantId: String?,
    val merchantName: String?,
    val merchantRating: Double,
    val merchantRatingCount: Int,
    val merchantInfoImageUrl: String?,
    val merchantStorefrontLink: String?,
    val shouldHideMerchantStore: Boolean,
    val taxText: String?,
    val collectionId: String?,
    val isBrandTile: Boolean,
    val isCollectionTile: Boolean,
    val authorizedBrand: WishBrand?,
    val collectionTileSpec: CollectionTileSpec?,
    val topTextSpec: WishTextViewSpec?,
    val primaryTextSpec: WishTextViewSpec?,
    var translationVoteType: TranslationVoteType,
    val videoStatus: VideoStatus,
    val loggingFields: Map<String, String>?,
    val customLoggingFields: Map<String, String>?,
) : Parcelable {

    /** A product known only by its id, to be loaded later. */
    constructor(productId: String) : this(
        productId, null, null, null, WishLocalizedCurrencyValue(0.0), WishLocalizedCurrencyValue(0.0),
        null, false, true, false, false, false, false, null, null, 0.0, 0, null, null, false, null, null,
        false, false, null, null, null, null, TranslationVoteType.NOVOTE, VideoStatus.NO_VIDEO, null, null,
    )

    /** A product as the product page's rows send it; what it doesn't carry takes the defaults above. */
    constructor(product: Product) : this(
        product.id, null, product.name, product.displayPicture?.let { WishImage(it) },
        WishLocalizedCurrencyValue(product.value ?: 0.0), WishLocalizedCurrencyValue(product.value ?: 0.0), null,
        product.isCommerceProduct, product.inStock, false, false, false, false, product.merchantId, product.merchantName,
        0.0, 0, null, null, false, null, null, false, false, null, null, null, null, TranslationVoteType.NOVOTE,
        VideoStatus.NO_VIDEO, null, null,
    )

    constructor(json: JSONObject) : this(
        productId = json.optString("id", ""),
        commerceProductId = JsonArrays.optString(json, "commerce_product_id"),
        name = JsonArrays.optString(json, "name"),
        image = json.optJSONObject("image")?.let { parseImage(it) }
            ?: JsonArrays.optString(json, "display_picture")?.let { WishImage(it) },
        value = parseCurrency(json, "value"),
        commerceValue = parseCurrency(json, "commerce_value"),
        defaultCommerceVariationId = JsonArrays.optString(json, "default_commerce_variation_id"),
        isCommerceProduct = json.optBoolean("is_commerce_product", false),
        isInStock = json.optBoolean("in_stock", true),
        isAlreadyWishing = json.optBoolean("is_already_wishing", false),
        isFusionFreeGift = json.optBoolean("is_fusion_free_gift", false),
        canShowAddToCartModal = json.optBoolean("can_show_add_to_cart_modal", false),
        hideCrossedOutPrice = json.optBoolean("hide_crossed_out_price", false),
        merchantId = JsonArrays.optString(json, "merchant_id"),
        merchantName = JsonArrays.optString(json, "merchant_name"),
        merchantRating = json.optDouble("merchant_rating", 0.0),
        merchantRatingCount = json.optInt("merchant_rating_count", 0),
        merchantInfoImageUrl = JsonArrays.optString(json, "merchant_info_image_url"),
        merchantStorefrontLink = JsonArrays.optString(json, "merchant_storefront_link"),
        shouldHideMerchantStore = json.optBoolean("should_hide_merchant_store", false),
        taxText = JsonArrays.optString(json, "tax_text"),
        collectionId = JsonArrays.optString(json, "collection_id"),
        isBrandTile = json.optBoolean("is_brand_tile", false),
        isCollectionTile = json.optBoolean("is_collection_tile", false),
        authorizedBrand = json.optJSONObject("authorized_brand")?.let { parseBrand(it) },
        collectionTileSpec = json.optJSONObject("collection_tile_spec")?.let { parseCollectionTileSpec(it) },
        topTextSpec = json.optJSONObject("top_text_spec")?.let { WishTextViewSpec(it) },
        primaryTextSpec = json.optJSONObject("primary_text_spec")?.let { WishTextViewSpec(it) },
        translationVoteType = TranslationVoteType.values()
            .firstOrNull { it.value == json.optInt("translation_vote_type", TranslationVoteType.NOVOTE.value) }
            ?: TranslationVoteType.NOVOTE,
        videoStatus = if (json.has("video_info")) VideoStatus.HAS_VIDEO else VideoStatus.NO_VIDEO,
        loggingFields = parseStringMap(json, "logging_fields"),
        customLoggingFields = parseStringMap(json, "custom_logging_fields"),
    ) {
        injectRelatedProductActionEvent = json.optInt("inject_related_product_action_event", 0)
        merchantStorefrontName = JsonArrays.optString(json, "merchant_storefront_name")
        merchantBadgeUrl = JsonArrays.optString(json, "merchant_badge_url")
        taxTextDeeplink = JsonArrays.optString(json, "tax_text_deeplink")
        isFusionFreeGiftPickup = json.optBoolean("is_fusion_free_gift_pickup", false)
        productViewAerKey = JsonArrays.optString(json, "product_view_aer_key")
        addToCartOfferId = JsonArrays.optString(json, "add_to_cart_offer_id")
        numPurchasedText = JsonArrays.optString(json, "num_purchased_text")
        addToCartButtonText = JsonArrays.optString(json, "add_to_cart_button_text")
        showDiscountPercentage = json.optBoolean("show_discount_percentage", false)
        shouldRequireAgeVerification = json.optBoolean("should_require_age_verification", false)
        urgencyBannerSpec = json.optJSONObject("urgency_banner_spec")?.let { WishTextViewSpec(it) }
        syvoNixFeedTileLabelSpec = json.optJSONObject("syvo_nix_feed_tile_label_spec")?.let { WishSyvoNixFeedTileLabelSpec(it) }
        productBadges = JsonArrays.parseArray<WishProductBadge, JSONObject>(json, "product_badges") { WishProductBadge(it) }
        videoInfo = json.optJSONObject("video_info")?.let { WishProductVideoInfo(it) }
        // Extra photos come keyed by their gallery position, each a URL.
        extraPhotos = json.optJSONObject("extra_photos")?.let { photos ->
            photos.keys().asSequence().map { key ->
                WishProductExtraImage(key.toInt(), photos.getString(key), JsonArrays.optString(json, "cache_buster"), false)
            }.sortedBy { it.sequenceId }.toList()
        }.orEmpty()
        productRating = if (JsonArrays.hasValue(json, "product_rating")) json.optDouble("product_rating") else null
        shareMessage = JsonArrays.optString(json, "share_message")
        shareSubject = JsonArrays.optString(json, "share_subject")
        partnerOnsiteMessage = json.optJSONObject("partner_onsite_message")?.let {
            specJson.decodeFromString<com.dorrenia.wish.api_models.payments.partneronsite.PartnerOnsiteMessage>(it.toString())
                .asLegacyPartnerOnsiteMessage()
        }
        installmentsPromo = json.optJSONObject("installments_promo")?.let { specJson.decodeFromString<InstallmentsPromo>(it.toString()) }
        shippingExtraMessages = JsonArrays.parseArray<WishTextViewSpec, JSONObject>(json, "shipping_extra_messages") { WishTextViewSpec(it) }
        returnPolicyShortString = JsonArrays.optString(json, "return_policy_short_string")
        shippingInformationSpec = json.optJSONObject("shipping_information_spec")?.let { spec ->
            spec.optJSONObject("title_spec")?.let { title ->
                ShippingInformationSpec(WishTextViewSpec(title), spec.optJSONObject("information_spec")?.let { WishTextViewSpec(it) })
            }
        }
        shippingOptionToPriceRanges = json.optJSONObject("shipping_option_to_price_ranges")?.let { ranges ->
            ranges.keys().asSequence().associateWith { key ->
                JsonArrays.parseArray<WishShippingOption, JSONObject>(ranges, key) { parseShippingOption(it) }
            }
        }.orEmpty()
        defaultShippingOptions = JsonArrays.parseArray<WishShippingOption, JSONObject>(json, "default_shipping_options") { parseShippingOption(it) }
        merchantInfoTitle = JsonArrays.optString(json, "merchant_info_title")
        urgentInfoBannerSpec = json.optJSONObject("urgent_info_banner_spec")?.let { UrgentInfoBannerSpec(it) }
        screenshotShareInfo = json.optJSONObject("screenshot_share_info")?.let {
            specJson.decodeFromString<com.dorrenia.wish.api_models.core.product.ScreenshotShareInfo>(it.toString())
        }
        variation1SansomeList = JsonArrays.parseArray<Variation1Sansome, JSONObject>(json, "variation1_sansome_list") { parseVariation1Sansome(it) }
        variations = json.optJSONObject("commerce_product_info")?.let {
            JsonArrays.parseArray<WishProductVariation, JSONObject>(it, "variations") { v -> WishProductVariation(v) }
        }.orEmpty()
        flatRateShippingSpec = json.optJSONObject("flat_rate_shipping_spec")?.let { FlatRateShippingSpec(it) }
        flashSaleTimerTextSpec = json.optJSONObject("flash_sale_timer_text_spec")?.let { WishTimerTextViewSpec(it) }
        brand = json.optJSONObject("brand")?.let { parseBrand(it) }
        originalName = JsonArrays.optString(json, "original_name")
        description = JsonArrays.optString(json, "description")
        flatRateShippingSectionSpec = json.optJSONObject("flat_rate_shipping_section_spec")?.let {
            specJson.decodeFromString<com.dorrenia.wish.api_models.core.product.FlatRateShippingV3InfoSpec>(it.toString())
                .asLegacyFlatRateShippingSectionSpec()
        }
        deliveryEstimateShippingSectionSpec = json.optJSONObject("delivery_estimate_shipping_section_spec")?.let {
            specJson.decodeFromString<com.dorrenia.wish.api_models.shipping.estimate.DeliveryEstimateShippingSectionSpec>(it.toString())
                .asLegacyDeliveryEstimateShippingSectionSpec()
        }
        prop65WarningSpec = json.optJSONObject("prop65_warning_spec")?.let {
            specJson.decodeFromString<com.dorrenia.wish.api_models.core.product.Prop65WarningSpec>(it.toString())
                .asLegacyProp65WarningSpec()
        }
        displayPriceSpec = json.optJSONObject("display_price_spec")?.let {
            DisplayPriceSpec(
                it.optJSONObject("primary_text_spec")?.let { spec -> WishTextViewSpec(spec) },
                it.optJSONObject("secondary_text_spec")?.let { spec -> WishTextViewSpec(spec) },
            )
        }
        zalvaRaOverviewSpec = json.optJSONObject("zalva_ra_overview_spec")?.let {
            specJson.decodeFromString<com.dorrenia.wish.api_models.core.brand.ZalvaRaOverviewSpec>(it.toString()).toSpec()
        }
        braleLioOverviewSpec = json.optJSONObject("brale_lio_overview_spec")?.let {
            specJson.decodeFromString<com.dorrenia.wish.api_models.incentives.bralelio.BraleLioOverviewSpec>(it.toString()).toBraleLioSpec()
        }
        infoImageSpec = json.optJSONObject("info_image_spec")?.let {
            specJson.decodeFromString<com.dorrenia.wish.api_models.core.product.InfoImageSpec>(it.toString()).asLegacyInfoImageSpec()
        }
        promotionProductDetailsStripeSpecs = json.optJSONArray("promotion_product_details_stripe_specs")?.let {
            ArrayList(specJson.decodeFromString(ListSerializer(PromotionProductDetailsStripe.serializer()), it.toString()))
        }
        sizingSuggestionsInitialStateSpec = json.optJSONObject("sizing_suggestions_initial_state_spec")?.let {
            specJson.decodeFromString<com.dorrenia.wish.api_models.core.product.SizingSuggestionsInitialStateSpec>(it.toString()).toInitialState()
        }
        referencePriceBySellerTitle = JsonArrays.optString(json, "reference_price_by_seller_title")
        referencePriceBySellerText = JsonArrays.optString(json, "reference_price_by_seller_text")
        vatCustomsLegal = json.optJSONObject("vat_customs_legal")?.let { VatCustomsLegal(it) }
        manufacturerText = JsonArrays.optString(json, "manufacturer_text")
        productRatingCount = json.optInt("product_rating_count", 0)
        topRatings = JsonArrays.parseArray<WishRating, JSONObject>(json, "top_ratings") { WishRating(it) }
        topMerchantRatings = JsonArrays.parseArray<WishRating, JSONObject>(json, "top_merchant_ratings") { WishRating(it) }
        infoTagSpec = json.optJSONObject("info_tag_spec")?.let { WishTextViewSpec(it) }
        buyerGuaranteeInfo = json.optJSONObject("buyer_guarantee_info")?.let {
            specJson.decodeFromString<com.dorrenia.wish.api_models.core.product.BuyerGuaranteeInfo>(it.toString()).asLegacyBuyerGuaranteeInfo()
        }
        merchantInfoShippingText = JsonArrays.optString(json, "merchant_info_shipping_text")
        merchantInfoShippingCountryCode = JsonArrays.optString(json, "merchant_info_shipping_country_code")
        merchantInfoActionText = JsonArrays.optString(json, "merchant_info_action_text")
        badge = json.optJSONObject("badge")?.let {
            specJson.decodeFromString<com.dorrenia.wish.api_models.core.product.ShippingBadge>(it.toString()).asLegacyShippingBadge()
        }
        merchantRecordStoreInfo = json.optJSONObject("commerce_product_info")?.optJSONObject("merchant_of_record")?.let {
            specJson.decodeFromString<com.dorrenia.wish.api_models.core.product.MerchantRecordStoreInfo>(it.toString())
                .asLegacyMerchantRecordStoreInfo()
        }
        merchantPdpBannerSpec = json.optJSONObject("merchant_pdp_banner_spec")?.let { ApiResponseParser.parseIconedBannerSpec(it) }
        slideshow = json.optJSONObject("slideshow")?.let { show ->
            WishImageSlideshow(
                JsonArrays.parseArray<WishImageSlideshowSlide, JSONObject>(show, "slides") { slide ->
                    WishImageSlideshowSlide(
                        slide.optJSONObject("image")?.let { parseImage(it) },
                        slide.optLong("duration"),
                        WishImageSlideshowSlide.TransitionType.values()
                            .firstOrNull { it.name.equals(JsonArrays.optString(slide, "transition_type"), true) }
                            ?: WishImageSlideshowSlide.TransitionType.None,
                        slide.optLong("transition_duration"),
                    )
                },
                show.optBoolean("loop", true),
            )
        }
        flashSaleSpec = json.optJSONObject("flash_sale_spec")?.let { ApiResponseParser.parseTitledProgressViewSpec(it) }
        addToCartOffer = json.optJSONObject("add_to_cart_offer")?.let {
            specJson.decodeFromString<com.dorrenia.wish.api_models.core.product.AddToCartOffer>(it.toString()).asLegacyWishAddToCartOffer()
        }
        soldOutActionSpec = json.optJSONObject("sold_out_action_spec")?.let {
            specJson.decodeFromString<com.dorrenia.wish.api_models.core.product.SoldOutActionSpec>(it.toString()).toActionSpec()
        }
        wishlistTooltipText = JsonArrays.optString(json, "wishlist_tooltip_text")
        promoDealSpec = json.optJSONObject("promo_deal_spec")?.let { WishPromotionSpec(it) }
        attributes = json.optJSONArray("attributes")?.let {
            specJson.decodeFromString<List<com.dorrenia.wish.api_models.core.product.Attribute>>(it.toString())
        }.orEmpty()
        localShippingSpec = json.optJSONObject("local_shipping_spec")?.let {
            specJson.decodeFromString<com.dorrenia.wish.api_models.core.product.LocalShippingSpec>(it.toString())
        }
        buyerProtectionPolicySpec = json.optJSONObject("buyer_protection_policy_spec")?.let {
            specJson.decodeFromString<com.dorrenia.wish.api_models.core.product.LanviBexSectionSpec>(it.toString()).asLegacyLanviBexSectionSpec()
        }
        authenticBrandPolicySpec = json.optJSONObject("authentic_brand_policy_spec")?.let {
            specJson.decodeFromString<com.dorrenia.wish.api_models.core.product.LanviBexSectionSpec>(it.toString()).asLegacyLanviBexSectionSpec()
        }
        returnRefundPolicySpec = json.optJSONObject("return_refund_policy_spec")?.let {
            specJson.decodeFromString<com.dorrenia.wish.api_models.core.product.ReturnRefundPolicySectionSpec>(it.toString())
                .asLegacyReturnRefundPolicySection()
        }
        policySummarySection = json.optJSONObject("policy_summary_section")?.let {
            specJson.decodeFromString<com.dorrenia.wish.api_models.core.product.PolicySummarySection>(it.toString()).asLegacyPolicySummarySection()
        }
        brandedBuyerGuaranteeInfo = json.optJSONObject("branded_buyer_guarantee_info")?.let {
            specJson.decodeFromString<com.dorrenia.wish.api_models.core.brand.BrandedBuyerGuaranteeInfo>(it.toString())
                .asLegacyBrandedBuyerGuaranteeInfo()
        }
        sizeChart = json.optJSONObject("size_chart")?.let {
            specJson.decodeFromString<com.dorrenia.wish.api_models.pdp.refresh.SizeChart>(it.toString()).toSizeChartInfo()
        }
        mfpBadge = json.optJSONObject("mfp_badge")?.let { WishProductBadge(it) }
        policyTextViewSpec = json.optJSONObject("policy_text_view_spec")?.let { WishTextViewSpec(it) }
        headerBannerSpec = json.optJSONObject("header_banner_spec")?.let { ApiResponseParser.parseIconedBannerSpec(it) }
        overviewFeatureOrdering = json.optJSONObject("overview_feature_ordering")?.let { WishOverviewFeatureOrdering(it) }
        shareTooltipText = JsonArrays.optString(json, "share_tooltip_text")
        shouldShowTooltip = json.optBoolean("should_show_tooltip")
        aspectRatio = json.optDouble("aspect_ratio", 1.0)
        originalImageHeight = json.optDouble("original_image_height", 0.0)
    }

    /** The event logged when the product is acted on as an injected related product; 0 logs none. */
    var injectRelatedProductActionEvent: Int = 0
        private set
    var merchantStorefrontName: String? = null
        private set
    var merchantBadgeUrl: String? = null
        private set
    /** The texts of the share prompt shown when the user takes a screenshot of the product page. */
    var screenshotShareInfo: com.dorrenia.wish.api_models.core.product.ScreenshotShareInfo? = null
        private set
    var taxTextDeeplink: String? = null
        private set
    var isFusionFreeGiftPickup: Boolean = false
        private set
    var productViewAerKey: String? = null
        private set
    var addToCartOfferId: String? = null
        private set
    var numPurchasedText: String? = null
        private set
    var addToCartButtonText: String? = null
        private set
    var showDiscountPercentage: Boolean = false
        private set

    /** The product page may open only after the user confirms their age. */
    var shouldRequireAgeVerification: Boolean = false
        private set
    var urgencyBannerSpec: WishTextViewSpec? = null
        private set
    var syvoNixFeedTileLabelSpec: WishSyvoNixFeedTileLabelSpec? = null
        private set
    var productBadges: List<WishProductBadge> = emptyList()
        private set
    var videoInfo: WishProductVideoInfo? = null
        private set
    var extraPhotos: List<WishProductExtraImage> = emptyList()
        private set

    var productRating: Double? = null
        private set
    var shareMessage: String? = null
        private set
    var shareSubject: String? = null
        private set
    /** The first-dimension variations shown as a one-tap picker; a non-empty list drops the add-to-cart bottom spec. */
    var variation1SansomeList: List<Variation1Sansome> = emptyList()
        private set
    /** The sizes of those variations, each once, in their order. */
    val variation1SansomeSizeList: List<Variation1Sansome.Size>
        get() = variation1SansomeList.map { it.size }.distinct()
    var variations: List<WishProductVariation> = emptyList()
        private set
    var partnerOnsiteMessage: PartnerOnsiteMessage? = null
        private set
    /** The flat-rate shipping offer the add-to-cart sheet heads its last step with. */
    var flatRateShippingSpec: FlatRateShippingSpec? = null
        private set
    /** The countdown a flash-sale banner tile shows over this product. */
    var flashSaleTimerTextSpec: WishTimerTextViewSpec? = null
        private set
    /** The product's brand; with authorizedBrand it makes the product count as branded. */
    var brand: WishBrand? = null
        private set
    /** The product's name before translation; the title shows translation feedback when it differs. */
    var originalName: String? = null
        private set
    /** Whether the shown name is a translation, that is, differs from the original name. */
    val isProductNameTranslated: Boolean get() = !originalName.isNullOrEmpty() && originalName != name
    /** The product's description text, shown in the details page's description section. */
    var description: String? = null
        private set
    /** The size finder's countries, sizes and texts; null hides the product page's sizing section. */
    var sizingSuggestionsInitialStateSpec: SizingSuggestionsInitialStateSpec? = null
        private set
    /** The product page's flat-rate shipping section: its style, progress banner and texts. */
    var flatRateShippingSectionSpec: FlatRateShippingV3InfoSpec? = null
        private set
    /** The product page's delivery-estimate shipping section; null shows none. */
    var deliveryEstimateShippingSectionSpec: DeliveryEstimateShippingSectionSpec? = null
        private set
    /** California's Prop 65 warning the product page shows; null shows none. */
    var prop65WarningSpec: Prop65WarningSpec? = null
        private set
    /** The price lines the server words itself; when set they replace the formatted prices. */
    var displayPriceSpec: DisplayPriceSpec? = null
        private set
    /** The image banner with texts the product page shows under the overview; null shows none. */
    var infoImageSpec: InfoImageSpec? = null
        private set
    /** The promotion stripes shown above the product page's price, one row each; null shows none. */
    var promotionProductDetailsStripeSpecs: ArrayList<PromotionProductDetailsStripe>? = null
        private set
    /** The seller's note on its reference price: the section's title and text; null shows none. */
    var referencePriceBySellerTitle: String? = null
        private set
    var referencePriceBySellerText: String? = null
        private set
    /** The product page's note on VAT and customs duties; null shows none. */
    var vatCustomsLegal: VatCustomsLegal? = null
        private set
    /** The manufacturer line the product page's title shows above the name; null shows the name only. */
    var manufacturerText: String? = null
        private set
    /** How many ratings the product has; its page shows them when there are any. */
    var productRatingCount: Int = 0
        private set
    /** The product's and its store's top reviews, which the product page's reviews section shows. */
    var topRatings: List<WishRating> = emptyList()
        private set
    var topMerchantRatings: List<WishRating> = emptyList()
        private set
    /** The tag the product page's rating row shows beside the stars; null shows none. */
    var infoTagSpec: WishTextViewSpec? = null
        private set
    /** The merchant card's shipping line and the country whose flag it shows; null text hides the line. */
    var merchantInfoShippingText: String? = null
        private set
    var merchantInfoShippingCountryCode: String? = null
        private set
    /** The merchant card's link text to the store. */
    var merchantInfoActionText: String? = null
        private set
    /** The merchant card's shipping badge; null hides it. */
    var badge: WishShippingBadge? = null
        private set
    /** The store of record the merchant card names; null keeps the card's default lines. */
    var merchantRecordStoreInfo: MerchantRecordStoreInfo? = null
        private set
    /** The banner the merchant card shows; null shows none. */
    var merchantPdpBannerSpec: IconedBannerSpec? = null
        private set

    /** The product's image slideshow, shown as one item of its media gallery; like the gallery's item, not parcelled. */
    var slideshow: WishImageSlideshow? = null
        private set
    /** The flash sale's progress bar the buy bar shows; null when the product is not in a flash sale. */
    var flashSaleSpec: TitledProgressViewSpec? = null
        private set
    /** A time-limited offer for adding the product to the cart, which the buy bar counts down. */
    var addToCartOffer: WishAddToCartOffer? = null
        private set
    /** What the page offers when the product is sold out, such as the header of its related row. */
    var soldOutActionSpec: SoldOutActionSpec2? = null
        private set
    /** The tooltip shown once over the page's wishlist button; null shows none. */
    var wishlistTooltipText: String? = null
        private set
    /** The promotion the product page shows as a banner in its overview. */
    var promoDealSpec: WishPromotionSpec? = null
        private set
    /** The product's specifications, each a title with its values. */
    var attributes: List<com.dorrenia.wish.api_models.core.product.Attribute> = emptyList()
        private set
    /** Where the product ships from when it ships locally; shown with the specifications. */
    var localShippingSpec: com.dorrenia.wish.api_models.core.product.LocalShippingSpec? = null
        private set
    /** The overview's policy sections: buyer protection, authentic brand, return and refund, the summary. */
    var buyerProtectionPolicySpec: LanviBexSectionSpec? = null
        private set
    var authenticBrandPolicySpec: LanviBexSectionSpec? = null
        private set
    var returnRefundPolicySpec: ReturnRefundPolicySectionSpec? = null
        private set
    var policySummarySection: PolicySummarySection? = null
        private set
    /** The policy label under the overview's sections. */
    var policyTextViewSpec: WishTextViewSpec? = null
        private set
    /** A brand's own buyer guarantee, shown instead of the plain one. */
    var brandedBuyerGuaranteeInfo: BrandedBuyerGuaranteeInfo? = null
        private set
    var sizeChart: SizeChartInfo? = null
        private set
    /** The discount badge over the overview's image; its deeplink opens on a tap. */
    @get:JvmName("getMFPBadge")
    var mfpBadge: WishProductBadge? = null
        private set
    /** The banner at the head of the overview. */
    var headerBannerSpec: IconedBannerSpec? = null
        private set
    /** The order of the overview's sections; null shows them all in their default order. */
    var overviewFeatureOrdering: WishOverviewFeatureOrdering? = null
        private set
    /** The tooltip over the overview's share button, shown when shouldShowTooltip. */
    var shareTooltipText: String? = null
        private set
    var shouldShowTooltip: Boolean = false
        private set
    /** The main image's width over its height, and its height in dp, which size the overview's image. */
    var aspectRatio: Double = 1.0
        private set
    var originalImageHeight: Double = 0.0
        private set

    /** Whether the product sells below its listed value. */
    val isDiscount: Boolean
        get() = commerceValue.value < value.value

    /** Whether the product page has a merchant card to show. */
    fun hasMerchantInfo(): Boolean = merchantInfoTitle != null

    /** The buyer guarantee section's texts and its page; null hides the section. */
    var buyerGuaranteeInfo: BuyerGuaranteeInfo? = null
        private set
    /** The brand-redirect row of the product page; null shows none. */
    var zalvaRaOverviewSpec: ZalvaRaOverviewSpec2? = null
        private set
    /** The engagement-reward row of the product page; null shows none. */
    var braleLioOverviewSpec: BraleLioSpec? = null
        private set

    /** The per-unit price of the default variation ("$1.20 / 100 g"); null when it has none. */
    val defaultVariationUnitPrice: String? get() = getVariationUnitPrice(defaultCommerceVariationId)
    var installmentsPromo: InstallmentsPromo? = null
        private set
    /** Lines the product page adds under the shipping rows. */
    var shippingExtraMessages: List<WishTextViewSpec> = emptyList()
        private set
    /** The one-line return policy; null shows none. */
    var returnPolicyShortString: String? = null
        private set
    var shippingInformationSpec: ShippingInformationSpec? = null
        private set
    /** Per shipping option id, its price range: the cheapest and the dearest option. */
    var shippingOptionToPriceRanges: Map<String, List<WishShippingOption>> = emptyMap()
        private set
    /** The shipping options shown before a variation is picked. */
    var defaultShippingOptions: List<WishShippingOption> = emptyList()
        private set
    /** Who sells and ships the product, as the shipping section's label names it. */
    var merchantInfoTitle: String? = null
        private set
    var urgentInfoBannerSpec: UrgentInfoBannerSpec? = null
        private set
    /** The tile the feed sends with the product, set by the feed's parser. */
    var productTileV2: ProductTileV2? = null

    val isProductTileV2: Boolean get() = productTileV2 != null

    /** Who the product was recommended to the user through, read off its logging fields. */
    val userAttributionInfo: UserAttribution? get() = UserAttribution.fromMap(loggingFields)

    /** The id of the feed request that served this product, read off its logging fields. */
    val requestId: String? get() = loggingFields?.get("request_id")

    fun getVariationById(variationId: String?): WishProductVariation? = variations.firstOrNull { it.variationId == variationId }

    fun getVariationPrice(variationId: String?): WishLocalizedCurrencyValue? = getVariationById(variationId)?.price

    /** The shipping option marked selected for the variation (else its first), the one add to cart uses. */
    fun getDefaultShippingOption(variationId: String?): WishShippingOption? =
        getVariationById(variationId)?.shippingOptions?.let { options -> options.firstOrNull { it.isSelected } ?: options.firstOrNull() }

    fun getDefaultShippingOptionId(variationId: String?): String? = getDefaultShippingOption(variationId)?.optionId

    /** The pickup store of the variation's default shipping option, when that option is a pickup. */
    fun getDefaultPickupLocation(variationId: String?): WishBluePickupLocation? =
        getDefaultShippingOption(variationId)?.selectedPickupLocation

    /** The variations' sizes, each once, in the order the variations come; empty when none has a size. */
    fun getVariationSizes(): List<String> = variations.mapNotNull { it.size?.takeIf(String::isNotEmpty) }.distinct()

    fun getVariationColors(): List<String> = variations.mapNotNull { it.color?.takeIf(String::isNotEmpty) }.distinct()

    /** The variation with exactly this size and color; a null or empty one matches a variation that has none. */
    fun getVariationId(size: String?, color: String?): String? =
        variations.firstOrNull { it.size.orEmpty() == size.orEmpty() && it.color.orEmpty() == color.orEmpty() }?.variationId

    /** The ids of every variation of the size; null when there is none. */
    fun getAllVariationIdsBySize(size: String?): ArrayList<String>? =
        variationsMatching(size, null).mapNotNullTo(ArrayList<String>()) { it.variationId }.takeIf { it.isNotEmpty() }

    fun getVariationRetailPrice(variationId: String?): WishLocalizedCurrencyValue? = getVariationById(variationId)?.retailPrice

    /** The price per unit of measure, as the server words it ("$1.20 / 100 g"). */
    fun getVariationUnitPrice(variationId: String?): String? = getVariationById(variationId)?.unitPriceText

    fun isInStock(variationId: String?): Boolean = getVariationById(variationId)?.isInStock ?: false

    fun isExpressShippingEligible(variationId: String?): Boolean = getVariationById(variationId)?.isExpressShippingEligible ?: false

    fun isBluePickupEligible(variationId: String?): Boolean = getVariationById(variationId)?.isBluePickupEligible ?: false

    /** The country the variation's default shipping option ships from locally, whose flag the option shows. */
    fun getLocalShippingCountryIfNeeded(variationId: String?): String? = getDefaultShippingOption(variationId)?.localShippingCountryCode

    /** Whether some variation of the partial selection (a null size or color matches any) is in stock. */
    fun isSatisfyingVariationInStock(size: String?, color: String?): Boolean = variationsMatching(size, color).any { it.isInStock }

    fun isSatisfyingVariationExpressShippingEligible(size: String?, color: String?): Boolean =
        variationsMatching(size, color).any { it.isExpressShippingEligible }

    fun isSatisfyingVariationPickupEligible(size: String?, color: String?): Boolean =
        variationsMatching(size, color).any { it.isBluePickupEligible }

    fun getSatisfyingVariationLocalShippingCountryIfNeeded(size: String?, color: String?): String? =
        variationsMatching(size, color).firstNotNullOfOrNull { getLocalShippingCountryIfNeeded(it.variationId) }

    /** The quantities the variation of the selection can be bought in; null when it has no choice of quantity. */
    fun getVariationQuantities(size: String?, color: String?): List<String>? {
        val variation = getVariationById(getVariationId(size, color)) ?: return null
        return when {
            variation.quantitySelector.isNotEmpty() -> variation.quantitySelector.map { it.count }
            variation.maxQuantityAllowed > 1 -> (1..variation.maxQuantityAllowed).map { it.toString() }
            else -> null
        }
    }

    /** The number of items a quantity row stands for; 1 when no quantity was picked. */
    fun getQuantityValue(variationId: String?, quantity: String?): Int =
        getVariationById(variationId)?.quantitySelector?.firstOrNull { it.count == quantity }?.value
            ?: quantity?.toIntOrNull() ?: 1

    /** The message beside a quantity row, such as a discount for buying more. */
    fun getQuantitySelectorMessage(size: String?, color: String?, quantity: String?): String? =
        getVariationById(getVariationId(size, color))?.quantitySelector?.firstOrNull { it.count == quantity }?.message

    /** Whether the add-to-cart sheet asks for a quantity: some variation can be bought more than once. */
    @Suppress("UNUSED_PARAMETER")
    fun hasQuantitySelection(feedSource: FeedSource): Boolean =
        variations.any { it.quantitySelector.isNotEmpty() || it.maxQuantityAllowed > 1 }

    /** Whether the add-to-cart sheet asks for a shipping option: some variation ships more than one way. */
    @Suppress("UNUSED_PARAMETER")
    fun hasShippingOptionSelection(feedSource: FeedSource): Boolean = variations.any { (it.shippingOptions?.size ?: 0) > 1 }

    fun getVariationShippingOptions(size: String?, color: String?): List<WishShippingOption>? =
        getVariationById(getVariationId(size, color))?.shippingOptions

    private fun variationsMatching(size: String?, color: String?): List<WishProductVariation> =
        variations.filter { (size == null || it.size == size) && (color == null || it.color == color) }

    /**
     * One variation of a commerce product: its id, color, size, prices, stock, how many may be bought
     * (a quantity selector's rows, else up to maxQuantityAllowed) and its shipping options.
     */
    class WishProductVariation(
        val variationId: String?,
        val color: String?,
        val size: String?,
        val price: WishLocalizedCurrencyValue,
        val shippingOptions: List<WishShippingOption>? = null,
        val retailPrice: WishLocalizedCurrencyValue? = null,
        val unitPriceText: String? = null,
        val isInStock: Boolean = true,
        val maxQuantityAllowed: Int = 0,
        val quantitySelector: List<QuantitySelectorSpec> = emptyList(),
    ) : Parcelable {
        constructor(json: JSONObject) : this(
            JsonArrays.optString(json, "variation_id") ?: JsonArrays.optString(json, "id"),
            JsonArrays.optString(json, "color"),
            JsonArrays.optString(json, "size"),
            parseCurrency(json, "price"),
            json.optJSONArray("shipping_options")?.let { options ->
                (0 until options.length()).map { i ->
                    WishShippingOption(Json { ignoreUnknownKeys = true }.decodeFromString(ShippingOption.serializer(), options.getJSONObject(i).toString()))
                }
            },
            if (json.has("retail_price")) parseCurrency(json, "retail_price") else null,
            JsonArrays.optString(json, "unit_price_str"),
            json.optInt("inventory", 1) > 0,
            json.optInt("max_quantity_allowed", 0),
            JsonArrays.parseArray<QuantitySelectorSpec, JSONObject>(json, "quantity_selector") {
                QuantitySelectorSpec(it.optString("count"), it.optString("message"), it.optInt("value"))
            },
        )

        val isExpressShippingEligible: Boolean get() = shippingOptions.orEmpty().any { it.isExpressType }

        val isBluePickupEligible: Boolean get() = shippingOptions.orEmpty().any { it.isBluePickupType }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(variationId)
            dest.writeString(color)
            dest.writeString(size)
            dest.writeParcelable(price, flags)
            dest.writeTypedList(shippingOptions)
            dest.writeParcelable(retailPrice, flags)
            dest.writeString(unitPriceText)
            dest.writeInt(if (isInStock) 1 else 0)
            dest.writeInt(maxQuantityAllowed)
            dest.writeParcelableList(quantitySelector, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<WishProductVariation> = object : Parcelable.Creator<WishProductVariation> {
                override fun createFromParcel(parcel: Parcel): WishProductVariation = WishProductVariation(
                    parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readParcelable(WishLocalizedCurrencyValue::class.java.classLoader)!!,
                    parcel.createTypedArrayList(WishShippingOption.CREATOR),
                    parcel.readParcelable(WishLocalizedCurrencyValue::class.java.classLoader),
                    parcel.readString(),
                    parcel.readInt() == 1,
                    parcel.readInt(),
                    parcel.readParcelableList(mutableListOf<QuantitySelectorSpec>(), QuantitySelectorSpec::class.java.classLoader),
                )

                override fun newArray(size: Int): Array<WishProductVariation?> = arrayOfNulls(size)
            }
        }
    }

    val isProductTile: Boolean get() = !isBrandTile && !isCollectionTile

    /** How the user rated the machine translation of the product's name and description. */
    enum class TranslationVoteType(val value: Int) {
        NOVOTE(0),
        UPVOTE(1),
        DOWNVOTE(2),
    }

    /** Whether the product's tile has a video; written to parcels by its ordinal. */
    enum class VideoStatus : Parcelable {
        NO_VIDEO,
        HAS_VIDEO;

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(ordinal)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<VideoStatus> = object : Parcelable.Creator<VideoStatus> {
                override fun createFromParcel(parcel: Parcel): VideoStatus = values()[parcel.readInt()]

                override fun newArray(size: Int): Array<VideoStatus?> = arrayOfNulls(size)
            }
        }
    }

    override fun equals(other: Any?): Boolean = other is WishProduct && other.productId == productId

    override fun hashCode(): Int = productId.hashCode()

    override fun describeContents(): Int = 0

    /** The order must match CREATOR. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(productId)
        dest.writeString(commerceProductId)
        dest.writeString(name)
        dest.writeParcelable(image, flags)
        dest.writeParcelable(value, flags)
        dest.writeParcelable(commerceValue, flags)
        dest.writeString(defaultCommerceVariationId)
        dest.writeBooleanArray(
            booleanArrayOf(
                isCommerceProduct, isInStock, isAlreadyWishing, isFusionFreeGift, canShowAddToCartModal,
                hideCrossedOutPrice, shouldHideMerchantStore, isBrandTile, isCollectionTile,
            )
        )
        dest.writeString(merchantId)
        dest.writeString(merchantName)
        dest.writeDouble(merchantRating)
        dest.writeInt(merchantRatingCount)
        dest.writeString(merchantInfoImageUrl)
        dest.writeString(merchantStorefrontLink)
        dest.writeString(taxText)
        dest.writeString(collectionId)
        dest.writeParcelable(authorizedBrand, flags)
        dest.writeParcelable(collectionTileSpec, flags)
        dest.writeParcelable(topTextSpec, flags)
        dest.writeParcelable(primaryTextSpec, flags)
        dest.writeInt(translationVoteType.ordinal)
        dest.writeInt(videoStatus.ordinal)
        writeMap(dest, loggingFields)
        writeMap(dest, customLoggingFields)
        dest.writeInt(injectRelatedProductActionEvent)
        dest.writeString(merchantStorefrontName)
        dest.writeString(merchantBadgeUrl)
        dest.writeString(taxTextDeeplink)
        dest.writeBooleanArray(booleanArrayOf(isFusionFreeGiftPickup, showDiscountPercentage, shouldRequireAgeVerification))
        dest.writeString(productViewAerKey)
        dest.writeString(addToCartOfferId)
        dest.writeString(numPurchasedText)
        dest.writeString(addToCartButtonText)
        dest.writeParcelable(urgencyBannerSpec, flags)
        dest.writeParcelable(syvoNixFeedTileLabelSpec, flags)
        dest.writeParcelableList(productBadges, flags)
        dest.writeParcelable(videoInfo, flags)
        dest.writeParcelableList(extraPhotos, flags)
        dest.writeValue(productRating)
        dest.writeString(shareMessage)
        dest.writeString(shareSubject)
        dest.writeInt(variation1SansomeList.size)
        variation1SansomeList.forEach {
            dest.writeStringList(listOf(it.color?.value, it.color?.display, it.size.value, it.size.display, it.sku,
                it.localizedCurrency.formattedStr, it.localizedCurrency.formattedStrStrike))
            dest.writeBooleanArray(booleanArrayOf(it.inStock))
            dest.writeDouble(it.localizedCurrency.usdValue)
        }
        dest.writeParcelableList(variations, flags)
        dest.writeParcelable(productTileV2, flags)
        dest.writeParcelable(partnerOnsiteMessage, flags)
        dest.writeString(installmentsPromo?.let { specJson.encodeToString(InstallmentsPromo.serializer(), it) })
        dest.writeParcelableList(shippingExtraMessages, flags)
        dest.writeString(returnPolicyShortString)
        dest.writeParcelable(shippingInformationSpec, flags)
        dest.writeInt(shippingOptionToPriceRanges.size)
        shippingOptionToPriceRanges.forEach { (key, options) ->
            dest.writeString(key)
            dest.writeParcelableList(options, flags)
        }
        dest.writeParcelableList(defaultShippingOptions, flags)
        dest.writeString(merchantInfoTitle)
        dest.writeParcelable(urgentInfoBannerSpec, flags)
        dest.writeParcelable(flatRateShippingSpec, flags)
        dest.writeParcelable(flashSaleTimerTextSpec, flags)
        dest.writeParcelable(brand, flags)
        dest.writeString(originalName)
        dest.writeString(description)
        dest.writeParcelable(sizingSuggestionsInitialStateSpec, flags)
        dest.writeParcelable(flatRateShippingSectionSpec, flags)
        dest.writeParcelable(deliveryEstimateShippingSectionSpec, flags)
        dest.writeParcelable(prop65WarningSpec, flags)
        dest.writeParcelable(displayPriceSpec, flags)
        dest.writeParcelable(infoImageSpec, flags)
        dest.writeString(promotionProductDetailsStripeSpecs?.let {
            specJson.encodeToString(ListSerializer(PromotionProductDetailsStripe.serializer()), it)
        })
        dest.writeParcelable(zalvaRaOverviewSpec, flags)
        dest.writeParcelable(braleLioOverviewSpec, flags)
        dest.writeString(referencePriceBySellerTitle)
        dest.writeString(referencePriceBySellerText)
        dest.writeParcelable(vatCustomsLegal, flags)
        dest.writeString(manufacturerText)
        dest.writeInt(productRatingCount)
        dest.writeParcelableList(topRatings, flags)
        dest.writeParcelableList(topMerchantRatings, flags)
        dest.writeParcelable(infoTagSpec, flags)
        dest.writeParcelable(buyerGuaranteeInfo, flags)
        dest.writeString(merchantInfoShippingText)
        dest.writeString(merchantInfoShippingCountryCode)
        dest.writeString(merchantInfoActionText)
        dest.writeParcelable(badge, flags)
        dest.writeParcelable(merchantRecordStoreInfo, flags)
        dest.writeParcelable(merchantPdpBannerSpec, flags)
        dest.writeParcelable(flashSaleSpec, flags)
        dest.writeParcelable(addToCartOffer, flags)
        dest.writeParcelable(soldOutActionSpec, flags)
        dest.writeString(wishlistTooltipText)
        dest.writeParcelable(promoDealSpec, flags)
        dest.writeString(specJson.encodeToString(attributes))
        dest.writeString(localShippingSpec?.let { specJson.encodeToString(it) })
        dest.writeString(screenshotShareInfo?.let { specJson.encodeToString(it) })
        dest.writeParcelable(buyerProtectionPolicySpec, flags)
        dest.writeParcelable(authenticBrandPolicySpec, flags)
        dest.writeParcelable(returnRefundPolicySpec, flags)
        dest.writeParcelable(policySummarySection, flags)
        dest.writeParcelable(policyTextViewSpec, flags)
        dest.writeParcelable(brandedBuyerGuaranteeInfo, flags)
        dest.writeParcelable(sizeChart, flags)
        dest.writeParcelable(mfpBadge, flags)
        dest.writeParcelable(headerBannerSpec, flags)
        dest.writeParcelable(overviewFeatureOrdering, flags)
        dest.writeString(shareTooltipText)
        dest.writeBooleanArray(booleanArrayOf(shouldShowTooltip))
        dest.writeDouble(aspectRatio)
        dest.writeDouble(originalImageHeight)
    }

    companion object {
        /** A shipping price range is a list of two options: the cheapest, then the dearest. */
        const val MIN_PRICE_RANGE_INDEX = 0
        const val MAX_PRICE_RANGE_INDEX = 1

        @JvmField
        val CREATOR: Parcelable.Creator<WishProduct> = object : Parcelable.Creator<WishProduct> {
            override fun createFromParcel(parcel: Parcel): WishProduct {
                val loader = WishProduct::class.java.classLoader
                val productId = parcel.readString() ?: ""
                val commerceProductId = parcel.readString()
                val name = parcel.readString()
                val image = parcel.readParcelable<WishImage>(loader)
                val value = parcel.readParcelable<WishLocalizedCurrencyValue>(loader)!!
                val commerceValue = parcel.readParcelable<WishLocalizedCurrencyValue>(loader)!!
                val defaultCommerceVariationId = parcel.readString()
                val flags = BooleanArray(9).also { parcel.readBooleanArray(it) }
                return WishProduct(
                    productId = productId,
                    commerceProductId = commerceProductId,
                    name = name,
                    image = image,
                    value = value,
                    commerceValue = commerceValue,
                    defaultCommerceVariationId = defaultCommerceVariationId,
                    isCommerceProduct = flags[0],
                    isInStock = flags[1],
                    isAlreadyWishing = flags[2],
                    isFusionFreeGift = flags[3],
                    canShowAddToCartModal = flags[4],
                    hideCrossedOutPrice = flags[5],
                    shouldHideMerchantStore = flags[6],
                    isBrandTile = flags[7],
                    isCollectionTile = flags[8],
                    merchantId = parcel.readString(),
                    merchantName = parcel.readString(),
                    merchantRating = parcel.readDouble(),
                    merchantRatingCount = parcel.readInt(),
                    merchantInfoImageUrl = parcel.readString(),
                    merchantStorefrontLink = parcel.readString(),
                    taxText = parcel.readString(),
                    collectionId = parcel.readString(),
                    authorizedBrand = parcel.readParcelable<WishBrand>(loader),
                    collectionTileSpec = parcel.readParcelable<CollectionTileSpec>(loader),
                    topTextSpec = parcel.readParcelable<WishTextViewSpec>(loader),
                    primaryTextSpec = parcel.readParcelable<WishTextViewSpec>(loader),
                    translationVoteType = TranslationVoteType.values()[parcel.readInt()],
                    videoStatus = VideoStatus.values()[parcel.readInt()],
                    loggingFields = readMap(parcel),
                    customLoggingFields = readMap(parcel),
                ).apply {
                    injectRelatedProductActionEvent = parcel.readInt()
                    merchantStorefrontName = parcel.readString()
                    merchantBadgeUrl = parcel.readString()
                    taxTextDeeplink = parcel.readString()
                    val extraFlags = BooleanArray(3).also { parcel.readBooleanArray(it) }
                    isFusionFreeGiftPickup = extraFlags[0]
                    showDiscountPercentage = extraFlags[1]
                    shouldRequireAgeVerification = extraFlags[2]
                    productViewAerKey = parcel.readString()
                    addToCartOfferId = parcel.readString()
                    numPurchasedText = parcel.readString()
                    addToCartButtonText = parcel.readString()
                    urgencyBannerSpec = parcel.readParcelable(loader)
                    syvoNixFeedTileLabelSpec = parcel.readParcelable(loader)
                    productBadges = parcel.readParcelableList(mutableListOf<WishProductBadge>(), loader)
                    videoInfo = parcel.readParcelable(loader)
                    extraPhotos = parcel.readParcelableList(mutableListOf<WishProductExtraImage>(), loader)
                    productRating = parcel.readValue(loader) as Double?
                    shareMessage = parcel.readString()
                    shareSubject = parcel.readString()
                    variation1SansomeList = List(parcel.readInt()) {
                        val texts = parcel.createStringArrayList()!!
                        Variation1Sansome(
                            texts[0]?.let { value -> Variation1Sansome.Color(value, texts[1] ?: value) },
                            Variation1Sansome.Size(texts[2]!!, texts[3]!!),
                            texts[4],
                            parcel.createBooleanArray()!![0],
                            Variation1Sansome.LocalizedCurrency(parcel.readDouble(), texts[5], texts[6]),
                        )
                    }
                    variations = parcel.readParcelableList(mutableListOf<WishProductVariation>(), loader)
                    productTileV2 = parcel.readParcelable(loader)
                    partnerOnsiteMessage = parcel.readParcelable(loader)
                    installmentsPromo = parcel.readString()?.let { specJson.decodeFromString<InstallmentsPromo>(it) }
                    shippingExtraMessages = parcel.readParcelableList(mutableListOf<WishTextViewSpec>(), loader)
                    returnPolicyShortString = parcel.readString()
                    shippingInformationSpec = parcel.readParcelable(loader)
                    shippingOptionToPriceRanges = (0 until parcel.readInt()).associate {
                        (parcel.readString() ?: "") to parcel.readParcelableList(mutableListOf<WishShippingOption>(), loader)
                    }
                    defaultShippingOptions = parcel.readParcelableList(mutableListOf<WishShippingOption>(), loader)
                    merchantInfoTitle = parcel.readString()
                    urgentInfoBannerSpec = parcel.readParcelable(loader)
                    flatRateShippingSpec = parcel.readParcelable(loader)
                    flashSaleTimerTextSpec = parcel.readParcelable(loader)
                    brand = parcel.readParcelable(loader)
                    originalName = parcel.readString()
                    description = parcel.readString()
                    sizingSuggestionsInitialStateSpec = parcel.readParcelable(loader)
                    flatRateShippingSectionSpec = parcel.readParcelable(loader)
                    deliveryEstimateShippingSectionSpec = parcel.readParcelable(loader)
                    prop65WarningSpec = parcel.readParcelable(loader)
                    displayPriceSpec = parcel.readParcelable(loader)
                    infoImageSpec = parcel.readParcelable(loader)
                    promotionProductDetailsStripeSpecs = parcel.readString()?.let {
                        ArrayList(specJson.decodeFromString(ListSerializer(PromotionProductDetailsStripe.serializer()), it))
                    }
                    zalvaRaOverviewSpec = parcel.readParcelable(loader)
                    braleLioOverviewSpec = parcel.readParcelable(loader)
                    referencePriceBySellerTitle = parcel.readString()
                    referencePriceBySellerText = parcel.readString()
                    vatCustomsLegal = parcel.readParcelable(loader)
                    manufacturerText = parcel.readString()
                    productRatingCount = parcel.readInt()
                    topRatings = parcel.readParcelableList(mutableListOf<WishRating>(), loader)
                    topMerchantRatings = parcel.readParcelableList(mutableListOf<WishRating>(), loader)
                    infoTagSpec = parcel.readParcelable(loader)
                    buyerGuaranteeInfo = parcel.readParcelable(loader)
                    merchantInfoShippingText = parcel.readString()
                    merchantInfoShippingCountryCode = parcel.readString()
                    merchantInfoActionText = parcel.readString()
                    badge = parcel.readParcelable(loader)
                    merchantRecordStoreInfo = parcel.readParcelable(loader)
                    merchantPdpBannerSpec = parcel.readParcelable(loader)
                    flashSaleSpec = parcel.readParcelable(loader)
                    addToCartOffer = parcel.readParcelable(loader)
                    soldOutActionSpec = parcel.readParcelable(loader)
                    wishlistTooltipText = parcel.readString()
                    promoDealSpec = parcel.readParcelable(loader)
                    attributes = specJson.decodeFromString(parcel.readString()!!)
                    localShippingSpec = parcel.readString()?.let { specJson.decodeFromString(it) }
                    screenshotShareInfo = parcel.readString()?.let { specJson.decodeFromString(it) }
                    buyerProtectionPolicySpec = parcel.readParcelable(loader)
                    authenticBrandPolicySpec = parcel.readParcelable(loader)
                    returnRefundPolicySpec = parcel.readParcelable(loader)
                    policySummarySection = parcel.readParcelable(loader)
                    policyTextViewSpec = parcel.readParcelable(loader)
                    brandedBuyerGuaranteeInfo = parcel.readParcelable(loader)
                    sizeChart = parcel.readParcelable(loader)
                    mfpBadge = parcel.readParcelable(loader)
                    headerBannerSpec = parcel.readParcelable(loader)
                    overviewFeatureOrdering = parcel.readParcelable(loader)
                    shareTooltipText = parcel.readString()
                    shouldShowTooltip = parcel.createBooleanArray()!![0]
                    aspectRatio = parcel.readDouble()
                    originalImageHeight = parcel.readDouble()
                }
            }

            override fun newArray(size: Int): Array<WishProduct?> = arrayOfNulls(size)
        }

        /** Reads the specs that the server sends in the typed api_models form. */
        private val specJson = Json { ignoreUnknownKeys = true }

        /** One variation: its color and size (value and shown name), SKU, stock and price. */
        private fun parseVariation1Sansome(json: JSONObject): Variation1Sansome = Variation1Sansome(
            json.optJSONObject("color")?.let { Variation1Sansome.Color(it.getString("value"), it.optString("display", it.getString("value"))) },
            json.getJSONObject("size").let { Variation1Sansome.Size(it.getString("value"), it.optString("display", it.getString("value"))) },
            JsonArrays.optString(json, "sku"),
            json.optBoolean("in_stock"),
            json.getJSONObject("localized_currency").let {
                Variation1Sansome.LocalizedCurrency(it.getDouble("usd_value"), JsonArrays.optString(it, "formatted_str"), JsonArrays.optString(it, "formatted_str_strike"))
            },
        )

        internal fun parseShippingOption(json: JSONObject): WishShippingOption =
            WishShippingOption(specJson.decodeFromString<ShippingOption>(json.toString()))

        private fun parseImage(json: JSONObject): WishImage = WishImage(
            JsonArrays.optString(json, "base_url"),
            JsonArrays.optString(json, "small_url"),
            JsonArrays.optString(json, "medium_url"),
            JsonArrays.optString(json, "large_url"),
            JsonArrays.optString(json, "extra_large_url"),
            JsonArrays.optString(json, "alt_text"),
        )

        private fun parseBrand(json: JSONObject): WishBrand = WishBrand(
            name = json.optString("name", ""),
            displayName = JsonArrays.optString(json, "display_name"),
            brandId = json.optString("brand_id", ""),
            logoUrl = JsonArrays.optString(json, "logo_url"),
            logoAspectRatio = json.optDouble("logo_aspect_ratio", 1.0),
            promoText = JsonArrays.optString(json, "promo_text"),
            imageUrls = JsonArrays.parseArray<String, String>(json, "image_urls") { it },
            collectionId = JsonArrays.optString(json, "collection_id"),
            tileUrgencyBannerSpec = json.optJSONObject("tile_urgency_banner_spec")?.let { WishTextViewSpec(it) },
        )

        /** The timer stays unset until WishTimerTextViewSpec is written. */
        private fun parseCollectionTileSpec(json: JSONObject): CollectionTileSpec = CollectionTileSpec(
            imageUrl = JsonArrays.optString(json, "image_url"),
            titleSpec = json.optJSONObject("title_spec")?.let { WishTextViewSpec(it) },
            subtitleSpec = json.optJSONObject("subtitle_spec")?.let { WishTextViewSpec(it) },
            templateType = ValuedEnum.fromValue<CollectionTileSpec.TemplateType>(CollectionTileSpec.TemplateType::class.java, json.optInt("template_type", 1)),
            feedTag = JsonArrays.optString(json, "feed_tag"),
            deeplink = json.optString("deeplink", ""),
            tileUrgencyBannerSpec = json.optJSONObject("tile_urgency_banner_spec")?.let { WishTextViewSpec(it) },
            timerSpec = null,
        )

        /** The USD amount under key and its localized form under "localized_" + key. */
        private fun parseCurrency(json: JSONObject, key: String): WishLocalizedCurrencyValue {
            val localized = json.optJSONObject("localized_$key")
            return WishLocalizedCurrencyValue(
                json.optDouble(key, 0.0),
                localized?.takeIf { it.has("localized_value") }?.optDouble("localized_value"),
                localized?.let { JsonArrays.optString(it, "currency_code") },
            )
        }

        private fun parseStringMap(json: JSONObject, key: String): Map<String, String>? =
            if (JsonArrays.hasValue(json, key)) JsonArrays.parseMap(json, key, { it }, { it.toString() }) else null

        private fun writeMap(dest: Parcel, map: Map<String, String>?) {
            if (map == null) {
                dest.writeInt(-1)
                return
            }
            dest.writeInt(map.size)
            map.forEach { (key, value) ->
                dest.writeString(key)
                dest.writeString(value)
            }
        }

        private fun readMap(parcel: Parcel): Map<String, String>? {
            val size = parcel.readInt()
            if (size < 0) return null
            return HashMap<String, String>().apply {
                repeat(size) { put(parcel.readString() ?: "", parcel.readString() ?: "") }
            }
        }
    }
}
