package app.ui.extensions

import app.address.ValuedEnum
import app.popup.CheckoutErrorSpec
import app.popup.RequestMissingFieldPopupSpec
import com.dorrenia.wish.activity.feed.collections.savedcollections.SavedCollectionsPreviewApi
import com.dorrenia.wish.api.model.WishDeclineRedirectInfo
import com.dorrenia.wish.api.model.payments.CartOutOfStockCheckoutSpec
import com.dorrenia.wish.api.service.standalone.StripePaymentIntentInfo
import com.dorrenia.wish.api.service.standalone.StripePaymentInitiateResponse
import com.dorrenia.wish.api.model.RiskResponse
import com.dorrenia.wish.api.model.CompleteBraintreePaymentResponse
import com.dorrenia.wish.api.service.standalone.GetProfileUsersResponse
import com.dorrenia.wish.api.model.WishUser
import com.dorrenia.wish.api.model.asLegacyWishGradientSpec
import app.banner4.HomepageFeedExtraInfo
import app.banner4.UniversalHomepageResponse
import app.brivanex.BraleLioLearnMoreItemSpec
import app.brivanex.EngagementRewardsLearnMoreSpec
import app.carousel.spec.CarouselType
import app.carousel.spec.DividerSpec
import app.carousel.spec.MerchandisedCarouselSpec
import app.carousel.spec.ProductTileV2
import app.carousel.spec.RatingSpec
import app.carousel.spec.UnlockPurchaseIncentivePromoSpec
import app.carousel.spec.VideoTitleInfo
import app.categories.model.CategoriesRowSpec
import app.categories.model.CategoryItemSpec
import app.collections.feed.CollectionUniversalFeedExtraInfo
import app.collections.feed.GetCollectionUniversalFeedResponse
import app.colorpalette.ColorPaletteSwatch
import app.content.tile.ContentInfluencerTileSpec
import app.content.tile.ContentProductTile
import app.device.JsonArrays
import app.device.TimeParts
import com.dorrenia.wish.api.model.form.FormElement
import com.dorrenia.wish.api.model.form.FormElementSpec.DropdownElementSpec
import com.dorrenia.wish.api.model.form.FormElementSpec.NumberInputElementSpec
import com.dorrenia.wish.api.model.form.FormElementSpec.SplitNumberInputElementSpec
import com.dorrenia.wish.api.model.form.FormElementSpec.TextInputElementSpec
import app.dorvenia.DorveNiaSpec
import app.dorvenia.IncentiveBarSpec
import app.dorvenia.TrustSignalBadgeItemSpec
import app.earnings.JalreRioEventSpec
import app.earnings.JalreRioEvents
import app.earnings.JalreRioSpec
import app.earnings.JalreRioSectionInviteSpec
import app.earnings.JalreRioSectionReferralSpec
import app.earnings.JalreRioSectionSummarySpec
import app.earnings.JalreRioSummaryInfoSpec
import app.cashout.model.BraleLioCashOutConfirmModalEvents
import app.cashout.model.BraleLioCashOutConfirmModalSpec
import app.cashout.model.BraleLioCashOutEmailModalSpec
import app.cashout.model.BraleLioCashOutPageEvents
import app.cashout.model.CashoutInfo
import app.earnings.NativeShareSpec
import app.engagement.BraleLioDialogSpec
import app.feed.CategoriesLandingPageResponse
import app.feed.LandingPageExtraInfo
import app.feed.SubcategoryFeedResponse
import app.feed.items.FeedItem
import app.feed.items.RelatedSearchPillSpec
import app.feed.items.parseFeedItem
import app.flashsale.FlashSaleProductsService
import app.obralor.ObraLorInfoResponse
import app.peltedor.PelteDorSpec
import app.simpletext.SimpleTextRowSpec
import app.sizing.GetSizingOptionsForCountryServiceResponse
import app.sizing.SizingSuggestionItemSpec
import app.sizing.SizingSuggestionsResultsSpec
import app.sizing.SizingSuggestionsSizeSpec2
import cart.rowspec.BasicRowItemSpec
import cart.rowspec.ItemsRowViewSpec
import com.dorrenia.wish.api.model.AdyenChallengeShopperResponse
import com.dorrenia.wish.api.model.AgeRangeOption
import com.dorrenia.wish.api.model.BrandedBuyerGuaranteePageInfo
import app.brands.AuthorizedBrandProductsRequest
import app.coupon.banner.ClaimCouponBannerSpec
import com.dorrenia.wish.api.model.BrandedHeaderSpec
import com.dorrenia.wish.api.model.WishPromotionSpec
import header.HeaderType
import savedcollection.CollectionActionBarSpec
import savedcollection.SaveCollectionSpec
import savedcollection.ShareCollectionSpec
import com.dorrenia.wish.api.model.BrandedBuyerGuaranteeSection
import com.dorrenia.wish.api.model.BrandedBuyerGuaranteeSection.Type
import com.dorrenia.wish.api.model.Button
import com.dorrenia.wish.api.model.CartActionBannerSpec
import com.dorrenia.wish.api.model.CartAnimationSpec
import com.dorrenia.wish.api.model.CartBannerType
import com.dorrenia.wish.api.model.CartNoticeBannerSpec
import com.dorrenia.wish.api.model.CartPromoBannerSpec
import com.dorrenia.wish.api.model.CategoryMapSpec
import com.dorrenia.wish.api.model.CategoryTitle
import com.dorrenia.wish.api.model.CategoryRecommendationGridSpec
import com.dorrenia.wish.api.model.CollectGenderAgeRangeSpec
import com.dorrenia.wish.api.model.CollectionTileSpec
import com.dorrenia.wish.api.model.CollectionTileSpec.TemplateType
import com.dorrenia.wish.api.model.DataControlSetting
import com.dorrenia.wish.api.model.DataControlSettingsSpec
import com.dorrenia.wish.api.model.DealsBannerSpec
import com.dorrenia.wish.api.model.DialogGravity
import com.dorrenia.wish.api.model.DynamicBannersSpec
import com.dorrenia.wish.api.model.ErrorPopupSpec
import com.dorrenia.wish.api.model.ExploreFeedSpec
import com.dorrenia.wish.api.model.FeedbackIssue
import com.dorrenia.wish.api.model.FirstFollowDialogSpec
import com.dorrenia.wish.api.model.IconGravity
import com.dorrenia.wish.api.model.IconImagePosition
import com.dorrenia.wish.api.model.IconedBannerSpec
import com.dorrenia.wish.api.model.InstallmentsLearnMoreInfo
import com.dorrenia.wish.api.model.InstructionPageHeaderSpec
import com.dorrenia.wish.api.model.InstructionPageSpec
import com.dorrenia.wish.api.model.InstructionRowSpec
import com.dorrenia.wish.api.model.LocalDataBundle
import com.dorrenia.wish.api.model.MediaSpec
import com.dorrenia.wish.api.model.MediaViewerSpec
import com.dorrenia.wish.api.model.MerchantSpotlightCarouselSpec
import com.dorrenia.wish.api.model.MerchantSpotlightSpec
import com.dorrenia.wish.api.model.NavFeedStripBackgroundSpec
import com.dorrenia.wish.api.model.NavFeedStripItemSpec
import com.dorrenia.wish.api.model.NavFeedStripSpec
import com.dorrenia.wish.api.model.NetworkMediaSpec
import com.dorrenia.wish.api.model.NetworkMediaSpec.MediaType
import com.dorrenia.wish.api.model.PageItemHolder
import com.dorrenia.wish.api.model.PartialSubmissionFormat
import com.dorrenia.wish.api.model.PelvaDorSpec
import com.dorrenia.wish.api.model.PickupReminderSpec
import com.dorrenia.wish.api.model.ProductShareSpec
import com.dorrenia.wish.api.model.PromotionCardsSpecModel
import com.dorrenia.wish.api.model.PromotionShowcaseBannerSpecModel
import com.dorrenia.wish.api.model.PromotionShowcaseSplashSpecModel
import com.dorrenia.wish.api.model.ReportVideoSpec
import com.dorrenia.wish.api.model.SearchAutocompleteItem
import com.dorrenia.wish.api.model.SearchAutocompleteItemType
import com.dorrenia.wish.api.model.ShortInlineBannerRow
import com.dorrenia.wish.api.model.SignupFlowPageInfo
import com.dorrenia.wish.api.model.Survey
import com.dorrenia.wish.api.model.SurveyAnswer
import com.dorrenia.wish.api.model.SurveyCondition
import com.dorrenia.wish.api.model.SurveyQuestion
import com.dorrenia.wish.api.model.TabbedItemRowSpec
import com.dorrenia.wish.api.model.TabbedItemRowTabSpec
import com.dorrenia.wish.api.model.TallInlineBannerRow
import com.dorrenia.wish.api.model.TelteToItemTemplateCouponSpec
import com.dorrenia.wish.api.model.TelteToItemTemplateV1Spec
import com.dorrenia.wish.api.model.TelteToSpec
import com.dorrenia.wish.api.model.TelviDorSpec
import com.dorrenia.wish.api.model.TemplateV1UIConstraint
import com.dorrenia.wish.api.model.TemplateV1UIConstraint.ContentAlignment
import com.dorrenia.wish.api.model.TitledProgressViewSpec
import com.dorrenia.wish.api.model.VideoFeedbackSubmissionMessage
import com.dorrenia.wish.api.model.VideoInlineRowSpec
import com.dorrenia.wish.api.model.VideoNotInterestedSpec
import com.dorrenia.wish.api.model.WishBluePickupOrder
import com.dorrenia.wish.api.model.WishBrand
import com.dorrenia.wish.api.model.WishButtonViewSpec
import com.dorrenia.wish.api.model.WishCategory
import com.dorrenia.wish.api.model.WishDimensionSpec
import com.dorrenia.wish.api.model.WishFilterGroup
import com.dorrenia.wish.api.model.WishFilter
import com.dorrenia.wish.api.model.WishHyperlinkSpec
import com.dorrenia.wish.api.model.WishHyperlinkTextViewSpec
import com.dorrenia.wish.api.model.WishImageSpec
import com.dorrenia.wish.api.model.WishLocalNotification
import com.dorrenia.wish.api.model.WishLoginAction
import com.dorrenia.wish.api.model.GetWishlistProductsResponse
import com.dorrenia.wish.api.model.WishWishlist
import com.dorrenia.wish.api.model.WishlistDeleteItemConfirmationModalSpec
import com.dorrenia.wish.api.model.WishlistFeedPageSpec
import com.dorrenia.wish.api.model.WishlistProductAnnotation
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.api.model.WishProductRow
import com.dorrenia.wish.api.model.WishProductRowTimerSpec
import com.dorrenia.wish.api.model.WishProductVideoInfo
import com.dorrenia.wish.api.model.WishRectangularPropSpec
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.api.model.WishTimerTextViewSpec
import com.dorrenia.wish.api.model.WishValdeRixInfo
import com.dorrenia.wish.api.model.thinbanner.ThinBannerSpec
import com.dorrenia.wish.api.service.standalone.CategorySelectionResponse
import com.dorrenia.wish.api.service.standalone.GetExplorePageVideoCarouselsResponse
import com.dorrenia.wish.api.service.standalone.GetSurveyResponse
import com.dorrenia.wish.api.service.standalone.ProductFeedService
import com.dorrenia.wish.api_models.buoi.auth.NotificationToasterSpec
import com.dorrenia.wish.api_models.buoi.auth.PasswordSignInPageSpec
import com.dorrenia.wish.api_models.buoi.auth.PasswordlessEmailAuthResponse
import com.dorrenia.wish.api_models.buoi.auth.PasswordlessSigninSpecs
import com.dorrenia.wish.api_models.buoi.auth.PasswordlessSignupSpecs
import com.dorrenia.wish.api_models.buoi.auth.SignupFlowContext
import com.dorrenia.wish.api_models.buoi.auth.ToasterType
import com.dorrenia.wish.api_models.buoi.auth.UserLookupResponse
import com.dorrenia.wish.api_models.buoi.userverification.BaseVerificationPageSpec
import com.dorrenia.wish.api_models.buoi.userverification.ChangeEmailSpec
import com.dorrenia.wish.api_models.buoi.userverification.CommonPageSpec
import com.dorrenia.wish.api_models.buoi.userverification.DontHaveAccessToEmailPageSpec
import com.dorrenia.wish.api_models.buoi.userverification.ConfirmEmailVerificationCodeResponse
import com.dorrenia.wish.api_models.buoi.userverification.EmailConfirmationPageSpec
import com.dorrenia.wish.api_models.buoi.userverification.ForgotPasswordPageSpec
import com.dorrenia.wish.api_models.buoi.userverification.OtpPageSpec
import com.dorrenia.wish.api_models.buoi.userverification.UpdateEmailPageSpec
import com.dorrenia.wish.api_models.buoi.userverification.VerificationPageSpecs
import com.dorrenia.wish.api_models.buoi.userverification.VerificationResponse
import com.dorrenia.wish.api_models.buoi.userverification.VerificationStatus
import com.dorrenia.wish.api_models.buoi.userverification.VerificationStatusItem
import com.dorrenia.wish.api_models.buoi.wishlist.WishlistAnnotationResponse
import com.dorrenia.wish.api_models.buoi.wishlist.WishlistWelveLiaUrlResponse
import com.dorrenia.wish.api_models.incentives.promo_confirmation_dialog.ReplaceOfferConfirmationDialogSpec
import com.dorrenia.wish.api_models.ppcx.reportissue.PeltaVo
import com.dorrenia.wish.api_models.ppcx.reportissue.ProductIssuesModelSpec
import com.dorrenia.wish.api_models.ppcx.reportissue.ReportAnIssueViewSpec
import com.dorrenia.wish.api_models.ppcx.reportissue.asReportAnIssueViewSpec
import com.dorrenia.wish.api_models.pdp.refresh.FetchProductIssuesResultsResponse
import dorrevel.DorreVelModuleSpec
import dorrevel.DorreVelSpec
import dorrevel.TabSpec
import engagement.reward.BraleLioProductViewStatus
import feed.UniversalFeedResponse
import feed.SearchUniversalFeedResponse
import app.galravan.BraleLioToasterSpec
import com.dorrenia.wish.api.model.SearchFeedExtraInfo
import com.dorrenia.wish.api.model.EmptyResultsFilterSpec
import com.dorrenia.wish.api.model.ExtraSearchQueryModel
import item.tracking.ItemTrackingRowViewSpec
import menu.spec.MenuListItemSpec
import menu.spec.MenuListSpec
import obralor.ObraLorRewardResponse
import org.json.JSONException
import org.json.JSONObject
import qrcode.QRCodeBottomSheetSpec
import telteto.TelteToItem
import telteto.TelteToTemplateType
import zenvalin.CollectionTileV2Spec
import zenvalin.CollectionTileV2Type
import zenvalin.parse

/**
 * Turns the JSON objects of api responses into their models. Keys are the snake_case forms of the
 * models' property names; an absent optional key leaves its property null or at its default, and an
 * absent required key throws JSONException.
 */
object ApiResponseParser {

    private fun parseNetworkMediaSpec(json: JSONObject): NetworkMediaSpec = NetworkMediaSpec(
        mediaType = JsonArrays.optString(json, "media_type")?.let { name -> MediaType.values().firstOrNull { it.name.equals(name, true) } } ?: throw JSONException("media_type"),
        mediaUrl = json.getString("media_url"),
        deeplink = JsonArrays.optString(json, "deeplink"),
        clickEventId = (if (JsonArrays.hasValue(json, "click_event_id")) json.getInt("click_event_id") else null),
        logInfo = (if (JsonArrays.hasValue(json, "log_info")) JsonArrays.parseMap<String, String>(json, "log_info", { it }, { it.toString() }) else null),
    )

    private fun parseCategoryItemSpec(json: JSONObject): CategoryItemSpec = CategoryItemSpec(
        captionTextSpec = WishTextViewSpec(json.getJSONObject("caption_text_spec")),
        mediaSpec = parseNetworkMediaSpec(json.getJSONObject("media_spec")),
        filterId = JsonArrays.optString(json, "filter_id"),
        children = (if (JsonArrays.hasValue(json, "children")) JsonArrays.parseArray<CategoryItemSpec, JSONObject>(json, "children") { parseCategoryItemSpec(it) } else null),
        badgeSpec = json.optJSONObject("badge_spec")?.let { WishButtonViewSpec(it) },
        logInfo = (if (JsonArrays.hasValue(json, "log_info")) JsonArrays.parseMap<String, String>(json, "log_info", { it }, { it.toString() }) else null),
        extraTextSpec = json.optJSONObject("extra_text_spec")?.let { WishTextViewSpec(it) },
        shouldShowCaption = (if (JsonArrays.hasValue(json, "should_show_caption")) json.getBoolean("should_show_caption") else true),
        borderColor = JsonArrays.optString(json, "border_color"),
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseCollectionTileV2Spec(json: JSONObject): CollectionTileV2Spec = CollectionTileV2Spec(
        type = CollectionTileV2Type.fromValue(json.getString("type")),
        content = json.parse(),
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseCategoriesRowSpec(json: JSONObject): CategoriesRowSpec = CategoriesRowSpec(
        categorySpecs = (if (JsonArrays.hasValue(json, "category_specs")) JsonArrays.parseArray<CategoryItemSpec, JSONObject>(json, "category_specs") { parseCategoryItemSpec(it) } else null),
        collectionSpecs = (if (JsonArrays.hasValue(json, "collection_specs")) JsonArrays.parseArray<CollectionTileV2Spec, JSONObject>(json, "collection_specs") { parseCollectionTileV2Spec(it) } else null),
        titleTextSpec = json.optJSONObject("title_text_spec")?.let { WishTextViewSpec(it) },
        numColumns = json.getInt("num_columns"),
        numColumnsTablet = json.getInt("num_columns_tablet"),
        actionTextSpec = json.optJSONObject("action_text_spec")?.let { WishTextViewSpec(it) },
        impressionEventId = (if (JsonArrays.hasValue(json, "impression_event_id")) json.getInt("impression_event_id") else null),
        backgroundColor = JsonArrays.optString(json, "background_color"),
    )

    private fun parseWishRectangularPropSpec(json: JSONObject): WishRectangularPropSpec = WishRectangularPropSpec(
        left = (if (JsonArrays.hasValue(json, "left")) json.getInt("left") else null),
        top = (if (JsonArrays.hasValue(json, "top")) json.getInt("top") else null),
        right = (if (JsonArrays.hasValue(json, "right")) json.getInt("right") else null),
        bottom = (if (JsonArrays.hasValue(json, "bottom")) json.getInt("bottom") else null),
        height = (if (JsonArrays.hasValue(json, "height")) json.getInt("height") else null),
        width = (if (JsonArrays.hasValue(json, "width")) json.getInt("width") else null),
    ).copyWithCustomFields(json)

    private fun parseWishDimensionSpec(json: JSONObject): WishDimensionSpec = WishDimensionSpec(
        marginLeftPx = (if (JsonArrays.hasValue(json, "margin_left_px")) json.getInt("margin_left_px") else null),
        marginTopPx = (if (JsonArrays.hasValue(json, "margin_top_px")) json.getInt("margin_top_px") else null),
        marginRightPx = (if (JsonArrays.hasValue(json, "margin_right_px")) json.getInt("margin_right_px") else null),
        marginBottomPx = (if (JsonArrays.hasValue(json, "margin_bottom_px")) json.getInt("margin_bottom_px") else null),
        paddingLeftPx = (if (JsonArrays.hasValue(json, "padding_left_px")) json.getInt("padding_left_px") else null),
        paddingTopPx = (if (JsonArrays.hasValue(json, "padding_top_px")) json.getInt("padding_top_px") else null),
        paddingRightPx = (if (JsonArrays.hasValue(json, "padding_right_px")) json.getInt("padding_right_px") else null),
        paddingBottomPx = (if (JsonArrays.hasValue(json, "padding_bottom_px")) json.getInt("padding_bottom_px") else null),
        heightPx = (if (JsonArrays.hasValue(json, "height_px")) json.getInt("height_px") else null),
        widthPx = (if (JsonArrays.hasValue(json, "width_px")) json.getInt("width_px") else null),
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseIconedBannerSpec(json: JSONObject): IconedBannerSpec = IconedBannerSpec(
        titleSpec = json.optJSONObject("title_spec")?.let { WishTextViewSpec(it) },
        subtitleSpec = json.optJSONObject("subtitle_spec")?.let { WishTextViewSpec(it) },
        iconImageUrl = JsonArrays.optString(json, "icon_image_url"),
        backgroundImageUrl = JsonArrays.optString(json, "background_image_url"),
        showCloseButton = json.optBoolean("show_close_button", false),
        showInfoButton = (if (JsonArrays.hasValue(json, "show_info_button")) json.getBoolean("show_info_button") else false),
        iconDimensionSpec = json.optJSONObject("icon_dimension_spec")?.let { parseWishRectangularPropSpec(it) },
        backgroundColor = JsonArrays.optString(json, "background_color"),
        iconImagePosition = ValuedEnum.fromValue(IconImagePosition::class.java, json.optInt("icon_image_position", -1)) ?: IconImagePosition.LEFT,
        iconGravity = ValuedEnum.fromValue(IconGravity::class.java, json.optInt("icon_gravity", -1)) ?: IconGravity.CENTER,
        infoIconGravity = ValuedEnum.fromValue(IconGravity::class.java, json.optInt("info_icon_gravity", -1)) ?: IconGravity.CENTER,
        deeplink = JsonArrays.optString(json, "deeplink"),
        impressionEventId = (if (JsonArrays.hasValue(json, "impression_event_id")) json.getInt("impression_event_id") else null),
        clickEventId = (if (JsonArrays.hasValue(json, "click_event_id")) json.getInt("click_event_id") else null),
        cornerRadius = (if (JsonArrays.hasValue(json, "corner_radius")) json.getInt("corner_radius") else null),
        shouldForceAlignText = json.optBoolean("should_force_align_text", false),
        dividerDimensionSpec = json.optJSONObject("divider_dimension_spec")?.let { parseWishRectangularPropSpec(it) },
        clickCloseButtonEventId = (if (JsonArrays.hasValue(json, "click_close_button_event_id")) json.getInt("click_close_button_event_id") else null),
        closeButtonDimenSpec = json.optJSONObject("close_button_dimen_spec")?.let { parseWishRectangularPropSpec(it) },
        bannerPositionSpec = json.optJSONObject("banner_position_spec")?.let { parseWishRectangularPropSpec(it) },
        borderColor = JsonArrays.optString(json, "border_color"),
        borderWidth = (if (JsonArrays.hasValue(json, "border_width")) json.getInt("border_width") else null),
        closeButtonColor = JsonArrays.optString(json, "close_button_color"),
        infoButtonColor = JsonArrays.optString(json, "info_button_color"),
        bannerDimensionSpec = json.optJSONObject("banner_dimension_spec")?.let { parseWishDimensionSpec(it) },
        shouldShowDashedBorder = json.optBoolean("should_show_dashed_border", false),
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parsePelteDorSpec(json: JSONObject): PelteDorSpec = PelteDorSpec(
        rowNum = json.optInt("row_num", 0),
        titleTextSpec = WishTextViewSpec(json.getJSONObject("title_text_spec")),
        iconedBannerListSpec = JsonArrays.parseArray<IconedBannerSpec, JSONObject>(json, "iconed_banner_list_spec") { parseIconedBannerSpec(it) },
        useHorizontalList = json.optBoolean("use_horizontal_list", false),
        displayImageUrl = JsonArrays.optString(json, "display_image_url"),
        deeplink = JsonArrays.optString(json, "deeplink"),
        displayImageDimensionSpec = json.optJSONObject("display_image_dimension_spec")?.let { parseWishRectangularPropSpec(it) },
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseCollectionTileSpec(json: JSONObject): CollectionTileSpec = CollectionTileSpec(
        imageUrl = JsonArrays.optString(json, "image_url"),
        titleSpec = json.optJSONObject("title_spec")?.let { WishTextViewSpec(it) },
        subtitleSpec = json.optJSONObject("subtitle_spec")?.let { WishTextViewSpec(it) },
        templateType = ValuedEnum.fromValue(TemplateType::class.java, json.optInt("template_type", -1)),
        feedTag = JsonArrays.optString(json, "feed_tag"),
        deeplink = json.getString("deeplink"),
        tileUrgencyBannerSpec = json.optJSONObject("tile_urgency_banner_spec")?.let { WishTextViewSpec(it) },
        timerSpec = json.optJSONObject("timer_spec")?.let { WishTimerTextViewSpec(it) },
    )

    private fun parseBasicRowItemSpec(json: JSONObject): BasicRowItemSpec = BasicRowItemSpec(
        imageUrl = json.getString("image_url"),
        tileWidth = json.getInt("tile_width"),
        tileHeight = json.getInt("tile_height"),
        captionTextSpec = json.optJSONObject("caption_text_spec")?.let { WishTextViewSpec(it) },
        deeplink = JsonArrays.optString(json, "deeplink"),
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseItemsRowViewSpec(json: JSONObject): ItemsRowViewSpec = ItemsRowViewSpec(
        rowNum = json.optInt("row_num", 0),
        titleSpec = WishTextViewSpec(json.getJSONObject("title_spec")),
        subtitleSpec = json.optJSONObject("subtitle_spec")?.let { WishTextViewSpec(it) },
        itemSpecs = JsonArrays.parseArray<BasicRowItemSpec, JSONObject>(json, "item_specs") { parseBasicRowItemSpec(it) },
        actionButtonSpec = json.optJSONObject("action_button_spec")?.let { WishButtonViewSpec(it) },
        deeplink = JsonArrays.optString(json, "deeplink"),
        clickEventId = (if (JsonArrays.hasValue(json, "click_event_id")) json.getInt("click_event_id") else null),
        impressionEventId = (if (JsonArrays.hasValue(json, "impression_event_id")) json.getInt("impression_event_id") else null),
        showBottomDivider = json.optBoolean("show_bottom_divider", false),
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseWishBrand(json: JSONObject): WishBrand = WishBrand(
        name = json.getString("name"),
        displayName = JsonArrays.optString(json, "display_name"),
        brandId = json.getString("brand_id"),
        logoUrl = JsonArrays.optString(json, "logo_url"),
        logoAspectRatio = json.getDouble("logo_aspect_ratio"),
        promoText = JsonArrays.optString(json, "promo_text"),
        imageUrls = JsonArrays.parseArray<String, String>(json, "image_urls") { it },
        collectionId = JsonArrays.optString(json, "collection_id"),
        tileUrgencyBannerSpec = json.optJSONObject("tile_urgency_banner_spec")?.let { WishTextViewSpec(it) },
    )

    private fun parseNavFeedStripBackgroundSpec(json: JSONObject): NavFeedStripBackgroundSpec = NavFeedStripBackgroundSpec(
        color = JsonArrays.optString(json, "color"),
        strokeWidth = json.optInt("stroke_width", 0),
        strokeColor = JsonArrays.optString(json, "stroke_color"),
        radius = json.optInt("radius", 0),
    )

    private fun parseNavFeedStripItemSpec(json: JSONObject): NavFeedStripItemSpec = NavFeedStripItemSpec(
        titleSpec = WishTextViewSpec(json.getJSONObject("title_spec")),
        iconUrl = JsonArrays.optString(json, "icon_url"),
        deeplink = JsonArrays.optString(json, "deeplink"),
        feedType = JsonArrays.optString(json, "feed_type"),
        backgroundSpec = json.optJSONObject("background_spec")?.let { parseNavFeedStripBackgroundSpec(it) },
        impressionEventId = (if (JsonArrays.hasValue(json, "impression_event_id")) json.getInt("impression_event_id") else null),
        clickEventId = (if (JsonArrays.hasValue(json, "click_event_id")) json.getInt("click_event_id") else null),
        logInfo = (if (JsonArrays.hasValue(json, "log_info")) JsonArrays.parseMap<String, String>(json, "log_info", { it }, { it.toString() }) else null),
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseNavFeedStripSpec(json: JSONObject): NavFeedStripSpec = NavFeedStripSpec(
        items = JsonArrays.parseArray<NavFeedStripItemSpec, JSONObject>(json, "items") { parseNavFeedStripItemSpec(it) },
        impressionEventId = (if (JsonArrays.hasValue(json, "impression_event_id")) json.getInt("impression_event_id") else null),
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseIncentiveBarSpec(json: JSONObject): IncentiveBarSpec = IncentiveBarSpec(
        titleSpec = WishTextViewSpec(json.getJSONObject("title_spec")),
        promoCodeTextSpec = WishTextViewSpec(json.getJSONObject("promo_code_text_spec")),
        backgroundColor = JsonArrays.optString(json, "background_color"),
        backgroundAlpha = json.optDouble("background_alpha", 1.0),
        impressionEvent = (if (JsonArrays.hasValue(json, "impression_event")) json.getInt("impression_event") else null),
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseShortInlineBannerRow(json: JSONObject): ShortInlineBannerRow = ShortInlineBannerRow(
        rowNum = json.getInt("row_num"),
        titleTextSpec = json.optJSONObject("title_text_spec")?.let { WishTextViewSpec(it) },
        actionTextSpec = json.optJSONObject("action_text_spec")?.let { WishTextViewSpec(it) },
        actionIconUrl = JsonArrays.optString(json, "action_icon_url"),
        actionBackgroundImageUrl = JsonArrays.optString(json, "action_background_image_url"),
        backgroundImageUrl = JsonArrays.optString(json, "background_image_url"),
        actionDeeplink = JsonArrays.optString(json, "action_deeplink"),
        analyticsKey = JsonArrays.optString(json, "analytics_key"),
    )

    private fun parseRatingSpec(json: JSONObject): RatingSpec = RatingSpec(
        rating = json.getDouble("rating"),
        color = json.getString("color"),
        textSpec = json.optJSONObject("text_spec")?.let { WishTextViewSpec(it) },
    )

    /** One page of an authorized brand's products, with the brand's header, promotions and banners. */
    @JvmStatic
    @Throws(JSONException::class)
    fun parseBrandProductsResponse(json: JSONObject): AuthorizedBrandProductsRequest.BrandProductsResponse = AuthorizedBrandProductsRequest.BrandProductsResponse(
        products = JsonArrays.parseArray<WishProduct, JSONObject>(json, "products") { product ->
            WishProduct(product).apply { productTileV2 = product.optJSONObject("product_tile_v2")?.let { parseProductTileV2Spec(it) } }
        },
        nextOffset = json.optInt("next_offset"),
        feedEnded = json.optBoolean("feed_ended", false),
        collectionActionBarSpec = json.optJSONObject("collection_action_bar_spec")?.let { parseCollectionActionBarSpec(it) },
        headerSpec = json.optJSONObject("header_spec")?.let { parseBrandedHeaderSpec(it) },
        promoDealSpec = json.optJSONObject("promo_deal_spec")?.let { WishPromotionSpec(it) },
        rotatingPromoFeedBanners = if (JsonArrays.hasValue(json, "rotating_promo_feed_banners")) JsonArrays.parseArray<WishPromotionSpec?, JSONObject>(json, "rotating_promo_feed_banners") { WishPromotionSpec(it) } else null,
        showFlashSaleBannerCollectionId = JsonArrays.optString(json, "show_flash_sale_banner_collection_id"),
        claimCouponBannerSpec = json.optJSONObject("claim_coupon_banner_spec")?.let { parseClaimCouponBannerSpec(it) },
        extraSearchQueries = if (JsonArrays.hasValue(json, "extra_search_queries")) JsonArrays.parseArray<ExtraSearchQueryModel?, JSONObject>(json, "extra_search_queries") {
            ExtraSearchQueryModel(
                it.optJSONObject("display_name")?.let { name -> WishTextViewSpec(name) },
                JsonArrays.optString(it, "key"),
                (if (JsonArrays.hasValue(it, "log_event_id")) it.getInt("log_event_id") else null),
                JsonArrays.optString(it, "type"),
                it.optBoolean("is_exclusive", true),
            )
        } else null,
    )

    private fun parseBrandedHeaderSpec(json: JSONObject): BrandedHeaderSpec = BrandedHeaderSpec(
        headerType = HeaderType.fromName(JsonArrays.optString(json, "header_type")),
        title = json.getString("title"),
        description = JsonArrays.optString(json, "description"),
        linkText = JsonArrays.optString(json, "link_text"),
        popupSpec = json.optJSONObject("popup_spec")?.let { parseBrandedBuyerGuaranteePageInfo(it) },
        shopText = JsonArrays.optString(json, "shop_text"),
        imageUrl = JsonArrays.optString(json, "image_url"),
        imageText = JsonArrays.optString(json, "image_text"),
        products = JsonArrays.parseArray<WishProduct, JSONObject>(json, "products") { WishProduct(it) },
        productFeedTitle = JsonArrays.optString(json, "product_feed_title"),
        brand = parseWishBrand(json.getJSONObject("brand")),
    )

    private fun parseCollectionActionBarSpec(json: JSONObject): CollectionActionBarSpec = CollectionActionBarSpec(
        showSearchActionBarItem = json.optBoolean("show_search_action_bar_item", true),
        saveCollectionSpec = json.optJSONObject("save_collection_spec")?.let {
            SaveCollectionSpec(
                isSavedCollection = it.optBoolean("is_saved_collection", false),
                saveTooltip = JsonArrays.optString(it, "save_tooltip"),
                unsaveTooltip = JsonArrays.optString(it, "unsave_tooltip"),
            )
        },
        shareCollectionSpec = json.optJSONObject("share_collection_spec")?.let {
            ShareCollectionSpec(it.getString("share_subject"), it.getString("share_message"))
        },
    )

    private fun parseClaimCouponBannerSpec(json: JSONObject): ClaimCouponBannerSpec = ClaimCouponBannerSpec(
        alreadyClaimed = json.optBoolean("already_claimed", false),
        couponCode = json.getString("coupon_code"),
        title = WishTextViewSpec(json.getJSONObject("title")),
        subtitle = json.optJSONObject("subtitle")?.let { WishTextViewSpec(it) },
        claimButtonSpec = WishButtonViewSpec(json.getJSONObject("claim_button_spec")),
        claimedTextViewSpec = WishTextViewSpec(json.getJSONObject("claimed_text_view_spec")),
        buttonClickEvent = if (JsonArrays.hasValue(json, "button_click_event")) json.getInt("button_click_event") else null,
        impressionEvent = if (JsonArrays.hasValue(json, "impression_event")) json.getInt("impression_event") else null,
        collectionId = JsonArrays.optString(json, "collection_id"),
    )

    /** A one-product hero tile (mini_pdp): the product, its texts, pins and buttons, then its reviews. */
    @JvmStatic
    @Throws(JSONException::class)
    fun parseDorveNiaSpec(json: JSONObject): DorveNiaSpec = DorveNiaSpec(
        product = WishProduct(json.getJSONObject("product")),
        productImageUrl = json.getString("product_image_url"),
        productNameSpec = json.optJSONObject("product_name_spec")?.let { WishTextViewSpec(it) },
        ratingSpec = json.optJSONObject("rating_spec")?.let { parseRatingSpec(it) },
        primaryTextSpec = json.optJSONObject("primary_text_spec")?.let { WishTextViewSpec(it) },
        secondaryTextSpec = json.optJSONObject("secondary_text_spec")?.let { WishTextViewSpec(it) },
        topPinSpec = json.optJSONObject("top_pin_spec")?.let { parseIconedBannerSpec(it) },
        addToCartSpec = json.optJSONObject("add_to_cart_spec")?.let { WishButtonViewSpec(it) },
        actionTextSpec = json.optJSONObject("action_text_spec")?.let { WishTextViewSpec(it) },
        impressionEventId = if (JsonArrays.hasValue(json, "impression_event_id")) json.getInt("impression_event_id") else null,
        isSoldOut = json.optBoolean("is_sold_out", false),
        userSignalSpec = if (JsonArrays.hasValue(json, "user_signal_spec")) JsonArrays.parseArray<TrustSignalBadgeItemSpec, JSONObject>(json, "user_signal_spec") {
            TrustSignalBadgeItemSpec(JsonArrays.optString(it, "item_name")).fromJson(it)
        } else null,
        descriptionSpec = json.optJSONObject("description_spec")?.let { WishTextViewSpec(it) },
        flatRateShippingTextSpec = json.optJSONObject("flat_rate_shipping_text_spec")?.let { parseIconedBannerSpec(it) },
    ).withReviewsFromJson(json)

    private fun parseMerchantSpotlightSpec(json: JSONObject): MerchantSpotlightSpec = MerchantSpotlightSpec(
        mediaSpecs = JsonArrays.parseArray<NetworkMediaSpec, JSONObject>(json, "media_specs") { parseNetworkMediaSpec(it) },
        titleSpec = json.optJSONObject("title_spec")?.let { WishTextViewSpec(it) },
        ratingSpec = json.optJSONObject("rating_spec")?.let { parseRatingSpec(it) },
        badgeSpec = json.optJSONObject("badge_spec")?.let { parseIconedBannerSpec(it) },
        merchantId = json.getString("merchant_id"),
        logInfo = (if (JsonArrays.hasValue(json, "log_info")) JsonArrays.parseMap<String, String>(json, "log_info", { it }, { it.toString() }) else null),
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseMerchantSpotlightCarouselSpec(json: JSONObject): MerchantSpotlightCarouselSpec = MerchantSpotlightCarouselSpec(
        titleTextSpec = json.optJSONObject("title_text_spec")?.let { WishTextViewSpec(it) },
        subtitleTextSpec = json.optJSONObject("subtitle_text_spec")?.let { WishTextViewSpec(it) },
        itemSpecs = JsonArrays.parseArray<MerchantSpotlightSpec, JSONObject>(json, "item_specs") { parseMerchantSpotlightSpec(it) },
        impressionEventId = (if (JsonArrays.hasValue(json, "impression_event_id")) json.getInt("impression_event_id") else null),
    )

    private fun parseWishProductRowTimerSpec(json: JSONObject): WishProductRowTimerSpec = WishProductRowTimerSpec(
        timerPosition = json.optInt("timer_position", 2),
        timerInfo = WishTimerTextViewSpec(json.getJSONObject("timer_info")),
    )

    private fun parseLocalDataBundle(json: JSONObject): LocalDataBundle = LocalDataBundle(
        isFusionFreeGift = json.optBoolean("is_fusion_free_gift", false),
        locationTextSpec = json.optJSONObject("location_text_spec")?.let { WishTextViewSpec(it) },
        fusionFreeGiftNoLocationSelectText = json.getString("fusion_free_gift_no_location_select_text"),
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseWishProductRow(json: JSONObject): WishProductRow = WishProductRow(
        rowNum = json.optInt("row_num", 0),
        products = (if (JsonArrays.hasValue(json, "products")) JsonArrays.parseArray<WishProduct, JSONObject>(json, "products") { WishProduct(it) } else null),
        titles = (if (JsonArrays.hasValue(json, "titles")) JsonArrays.parseArray<WishTextViewSpec, JSONObject>(json, "titles") { WishTextViewSpec(it) } else null),
        extraParams = (if (JsonArrays.hasValue(json, "extra_params")) JsonArrays.parseMap<String, String>(json, "extra_params", { it }, { it.toString() }) else null),
        button = json.optJSONObject("button")?.let { WishTextViewSpec(it) },
        buttonFilterId = JsonArrays.optString(json, "button_filter_id"),
        buttonDeepLink = JsonArrays.optString(json, "button_deep_link"),
        tileWidth = (if (JsonArrays.hasValue(json, "tile_width")) json.getInt("tile_width") else null),
        tileHeight = (if (JsonArrays.hasValue(json, "tile_height")) json.getInt("tile_height") else null),
        type = json.optString("type", "unknown"),
        timerSpec = json.optJSONObject("timer_spec")?.let { parseWishProductRowTimerSpec(it) },
        impressionEvent = (if (JsonArrays.hasValue(json, "impression_event")) json.getInt("impression_event") else null),
        buttonClickEvent = (if (JsonArrays.hasValue(json, "button_click_event")) json.getInt("button_click_event") else null),
        localDataBundle = json.optJSONObject("local_data_bundle")?.let { parseLocalDataBundle(it) },
        deferredLoadFinished = json.optBoolean("deferred_load_finished", false),
        shouldShowProductTileV2 = json.optBoolean("should_show_product_tile_v2", false),
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseRelatedSearchPillSpec(json: JSONObject): RelatedSearchPillSpec = RelatedSearchPillSpec(
        titleText = JsonArrays.optString(json, "title_text"),
        relatedResults = JsonArrays.parseArray<String, String>(json, "related_results") { it },
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseTallInlineBannerRow(json: JSONObject): TallInlineBannerRow = TallInlineBannerRow(
        rowNum = json.getInt("row_num"),
        titleTextSpec = json.optJSONObject("title_text_spec")?.let { WishTextViewSpec(it) },
        subtitleTextSpec = json.optJSONObject("subtitle_text_spec")?.let { WishTextViewSpec(it) },
        actionTextSpec = json.optJSONObject("action_text_spec")?.let { WishTextViewSpec(it) },
        actionIconUrl = JsonArrays.optString(json, "action_icon_url"),
        backgroundImageUrl = JsonArrays.optString(json, "background_image_url"),
        actionDeeplink = JsonArrays.optString(json, "action_deeplink"),
        analyticsKey = JsonArrays.optString(json, "analytics_key"),
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseItemTrackingRowViewSpec(json: JSONObject): ItemTrackingRowViewSpec = ItemTrackingRowViewSpec(
        rowNum = json.optInt("row_num", 0),
        dateTextSpec = WishTextViewSpec(json.getJSONObject("date_text_spec")),
        titleTextSpec = WishTextViewSpec(json.getJSONObject("title_text_spec")),
        statusTextSpec = WishTextViewSpec(json.getJSONObject("status_text_spec")),
        locationTextSpec = WishTextViewSpec(json.getJSONObject("location_text_spec")),
        itemImageUrl = json.getString("item_image_url"),
        itemImageWidth = json.getInt("item_image_width"),
        itemImageHeight = json.getInt("item_image_height"),
        actionButtonSpec = json.optJSONObject("action_button_spec")?.let { WishButtonViewSpec(it) },
        impressionEventId = (if (JsonArrays.hasValue(json, "impression_event_id")) json.getInt("impression_event_id") else null),
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseCategoryRecommendationGridSpec(json: JSONObject): CategoryRecommendationGridSpec = CategoryRecommendationGridSpec(
        titleTextSpec = json.optJSONObject("title_text_spec")?.let { WishTextViewSpec(it) },
        subtitleTextSpec = json.optJSONObject("subtitle_text_spec")?.let { WishTextViewSpec(it) },
        itemSpecs = JsonArrays.parseArray<NetworkMediaSpec, JSONObject>(json, "item_specs") { parseNetworkMediaSpec(it) },
        backgroundImageUrl = JsonArrays.optString(json, "background_image_url"),
        actionTextSpec = json.optJSONObject("action_text_spec")?.let { WishTextViewSpec(it) },
        impressionEventId = (if (JsonArrays.hasValue(json, "impression_event_id")) json.getInt("impression_event_id") else null),
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseDynamicBannersSpec(json: JSONObject): DynamicBannersSpec = DynamicBannersSpec(
        impressionEventId = (if (JsonArrays.hasValue(json, "impression_event_id")) json.getInt("impression_event_id") else null),
        styleString = JsonArrays.optString(json, "style"),
    ).copyWithCustomFields(json)

    @JvmStatic
    @Throws(JSONException::class)
    fun parseTelteToSpec(json: JSONObject): TelteToSpec = TelteToSpec(
        impressionEventId = (if (JsonArrays.hasValue(json, "impression_event_id")) json.getInt("impression_event_id") else null),
    ).copyWithCustomFields(json) as TelteToSpec

    @JvmStatic
    @Throws(JSONException::class)
    fun parseSimpleTextRowSpec(json: JSONObject): SimpleTextRowSpec = SimpleTextRowSpec(
        titleTextSpec = WishTextViewSpec(json.getJSONObject("title_text_spec")),
        lineSpacing = (if (JsonArrays.hasValue(json, "line_spacing")) json.getInt("line_spacing") else null),
        impressionEventId = (if (JsonArrays.hasValue(json, "impression_event_id")) json.getInt("impression_event_id") else null),
    )

    private fun parseDorreVelSpec(json: JSONObject): DorreVelSpec = DorreVelSpec(
        modules = JsonArrays.parseArray<FeedItem, JSONObject>(json, "modules") { it.parseFeedItem() },
        next_offset = json.getInt("next_offset"),
        noMoreItems = json.optBoolean("no_more_items", false),
        extraInfo = (if (JsonArrays.hasValue(json, "extra_info")) JsonArrays.parseMap<String, String>(json, "extra_info", { it }, { it.toString() }) else emptyMap()),
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseTabSpec(json: JSONObject): TabSpec = TabSpec(
        title = WishTextViewSpec(json.getJSONObject("title")),
        pageSectionCode = json.getString("page_section_code"),
        feedSpec = json.optJSONObject("feed_spec")?.let { parseDorreVelSpec(it) },
        logInfo = (if (JsonArrays.hasValue(json, "log_info")) JsonArrays.parseMap<String, String>(json, "log_info", { it }, { it.toString() }) else mapOf()),
        impressionEventId = (if (JsonArrays.hasValue(json, "impression_event_id")) json.getInt("impression_event_id") else null),
        clickEventId = (if (JsonArrays.hasValue(json, "click_event_id")) json.getInt("click_event_id") else null),
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseDorreVelModuleSpec(json: JSONObject): DorreVelModuleSpec = DorreVelModuleSpec(
        tabItems = JsonArrays.parseArray<TabSpec, JSONObject>(json, "tab_items") { parseTabSpec(it) },
        impressionEventId = (if (JsonArrays.hasValue(json, "impression_event_id")) json.getInt("impression_event_id") else null),
        extraQueryParams = (if (JsonArrays.hasValue(json, "extra_query_params")) JsonArrays.parseMap<String, String>(json, "extra_query_params", { it }, { it.toString() }) else null),
        isHomepage = (if (JsonArrays.hasValue(json, "is_homepage")) json.getBoolean("is_homepage") else null),
        pageCode = JsonArrays.optString(json, "page_code"),
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseDealsBannerSpec(json: JSONObject): DealsBannerSpec = DealsBannerSpec(
        titleTextSpec = json.optJSONObject("title_text_spec")?.let { WishTextViewSpec(it) },
        backgroundMediaSpec = json.optJSONObject("background_media_spec")?.let { parseNetworkMediaSpec(it) },
        headerMediaSpec = json.optJSONObject("header_media_spec")?.let { parseNetworkMediaSpec(it) },
        faqBottomSheetDeeplink = JsonArrays.optString(json, "faq_bottom_sheet_deeplink"),
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseContentProductTile(json: JSONObject): ContentProductTile = ContentProductTile(
        productId = json.getString("product_id"),
        productImageUrl = JsonArrays.optString(json, "product_image_url"),
        priceSpec = json.optJSONObject("price_spec")?.let { WishTextViewSpec(it) },
        secondaryPriceSpec = json.optJSONObject("secondary_price_spec")?.let { WishTextViewSpec(it) },
        aspectRatio = JsonArrays.optString(json, "aspect_ratio"),
        titleSpec = json.optJSONObject("title_spec")?.let { WishTextViewSpec(it) },
        shouldDisplayVideo = (if (JsonArrays.hasValue(json, "should_display_video")) json.getBoolean("should_display_video") else null),
        videoId = JsonArrays.optString(json, "video_id"),
        videoPreviewUrl = JsonArrays.optString(json, "video_preview_url"),
        numExtraPhoto = (if (JsonArrays.hasValue(json, "num_extra_photo")) json.getInt("num_extra_photo") else null),
        durationInSeconds = json.optInt("duration_in_seconds", 0),
        isOneSansome = (if (JsonArrays.hasValue(json, "is_one_sansome")) json.getBoolean("is_one_sansome") else null),
        logInfo = (if (JsonArrays.hasValue(json, "log_info")) JsonArrays.parseMap<String, String>(json, "log_info", { it }, { it.toString() }) else null),
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseDividerSpec(json: JSONObject): DividerSpec = DividerSpec(
        dimensionSpec = parseWishDimensionSpec(json.getJSONObject("dimension_spec")),
        color = JsonArrays.optString(json, "color"),
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseThinBannerSpec(json: JSONObject): ThinBannerSpec = ThinBannerSpec(
        titleTextSpec = WishTextViewSpec(json.getJSONObject("title_text_spec")),
        disclaimerTextSpec = json.optJSONObject("disclaimer_text_spec")?.let { WishTextViewSpec(it) },
        countdownTimerSpec = json.optJSONObject("countdown_timer_spec")?.let { WishTimerTextViewSpec(it) },
        coupon = json.optJSONObject("coupon")?.let { WishTextViewSpec(it) },
        backgroundColor = JsonArrays.optString(json, "background_color"),
        deeplink = JsonArrays.optString(json, "deeplink"),
        clickEventId = (if (JsonArrays.hasValue(json, "click_event_id")) json.getInt("click_event_id") else null),
        impressionId = (if (JsonArrays.hasValue(json, "impression_id")) json.getInt("impression_id") else null),
        logInfo = (if (JsonArrays.hasValue(json, "log_info")) JsonArrays.parseMap<String, String>(json, "log_info", { it }, { it.toString() }) else null),
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseTelviDorSpec(json: JSONObject): TelviDorSpec = TelviDorSpec(
        headerSpec = json.optJSONObject("header_spec")?.let { parseIconedBannerSpec(it) },
        bannerSpecs = JsonArrays.parseArray<IconedBannerSpec, JSONObject>(json, "banner_specs") { parseIconedBannerSpec(it) },
        footerSpec = json.optJSONObject("footer_spec")?.let { WishTextViewSpec(it) },
        actionButtonSpec = json.optJSONObject("action_button_spec")?.let { WishButtonViewSpec(it) },
        secondaryButtonSpec = json.optJSONObject("secondary_button_spec")?.let { WishButtonViewSpec(it) },
        backgroundColor = JsonArrays.optString(json, "background_color"),
        impressionEventId = (if (JsonArrays.hasValue(json, "impression_event_id")) json.getInt("impression_event_id") else null),
        roundedCorners = (if (JsonArrays.hasValue(json, "rounded_corners")) json.getBoolean("rounded_corners") else null),
        logInfo = (if (JsonArrays.hasValue(json, "log_info")) JsonArrays.parseMap<String, String>(json, "log_info", { it }, { it.toString() }) else null),
        gravity = ValuedEnum.fromValue(DialogGravity::class.java, json.optInt("gravity", -1)) ?: DialogGravity.BOTTOM,
        backgroundImageUrl = JsonArrays.optString(json, "background_image_url"),
    )

    private fun parseLandingPageExtraInfo(json: JSONObject): LandingPageExtraInfo = LandingPageExtraInfo(
        firstTimeBottomSheet = json.optJSONObject("first_time_bottom_sheet")?.let { parseTelviDorSpec(it) },
        seenPopUp = (if (JsonArrays.hasValue(json, "seen_pop_up")) json.getBoolean("seen_pop_up") else false),
        shouldShowUpdatedFilterPill = (if (JsonArrays.hasValue(json, "should_show_updated_filter_pill")) json.getBoolean("should_show_updated_filter_pill") else false),
        feedTitle = JsonArrays.optString(json, "feed_title"),
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseSubcategoryFeedResponse(json: JSONObject): SubcategoryFeedResponse = SubcategoryFeedResponse(
        nextOffset = json.getInt("next_offset"),
        noMoreItems = json.getBoolean("no_more_items"),
        subcategories = json.optJSONObject("subcategories")?.let { parseCategoriesRowSpec(it) },
        bannerSpec = json.optJSONObject("banner_spec")?.let { parseTelteToSpec(it) },
        hierarchy = (if (JsonArrays.hasValue(json, "hierarchy")) json.getInt("hierarchy") else 1),
        extraInfo = json.optJSONObject("extra_info")?.let { parseLandingPageExtraInfo(it) },
        filterGroups = JsonArrays.parseArray<WishFilterGroup, JSONObject>(json, "filter_groups") { WishFilterGroup(it) },
        items = JsonArrays.parseArray<FeedItem, JSONObject>(json, "items") { it.parseFeedItem() },
        tabbedCategories = (if (JsonArrays.hasValue(json, "tabbed_categories")) JsonArrays.parseArray<WishCategory, JSONObject>(json, "tabbed_categories") { WishCategory(it) } else emptyList()),
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseCategoriesLandingPageResponse(json: JSONObject): CategoriesLandingPageResponse = CategoriesLandingPageResponse(
        nextOffset = json.getInt("next_offset"),
        noMoreItems = json.getBoolean("no_more_items"),
        items = JsonArrays.parseArray<FeedItem, JSONObject>(json, "items") { it.parseFeedItem() },
        extraInfo = json.optJSONObject("extra_info")?.let { parseLandingPageExtraInfo(it) },
    )

    private fun parseSizingSuggestionsSizeSpec2(json: JSONObject): SizingSuggestionsSizeSpec2 = SizingSuggestionsSizeSpec2(
        displayName = json.getString("display_name"),
        value = json.getString("value"),
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseSizingOptionsResponse(json: JSONObject): GetSizingOptionsForCountryServiceResponse = GetSizingOptionsForCountryServiceResponse(
        options = JsonArrays.parseArray<SizingSuggestionsSizeSpec2, JSONObject>(json, "options") { parseSizingSuggestionsSizeSpec2(it) },
        unselectedText = json.getString("unselected_text"),
        suggestionText = json.getString("suggestion_text"),
    )

    private fun parseSizingSuggestionItemSpec(json: JSONObject): SizingSuggestionItemSpec = SizingSuggestionItemSpec(
        title = json.getString("title"),
        subtitle = JsonArrays.optString(json, "subtitle"),
        description = json.getString("description"),
        size = json.getString("size"),
    )

    private fun parsePageItemHolder(json: JSONObject): PageItemHolder = PageItemHolder(
        pageItemTitle = JsonArrays.optString(json, "page_item_title"),
        pageItemBody = JsonArrays.optString(json, "page_item_body"),
        pageItemImg = JsonArrays.optString(json, "page_item_img"),
        pageItemAction = JsonArrays.optString(json, "page_item_action"),
        pageItemBodyLinkedText = JsonArrays.optString(json, "page_item_body_linked_text"),
        pageItemBodyLinkDest = JsonArrays.optString(json, "page_item_body_link_dest"),
        pageItemBodyIsDeeplink = json.optBoolean("page_item_body_is_deeplink", false),
    )

    private fun parseBrandedBuyerGuaranteePageInfo(json: JSONObject): BrandedBuyerGuaranteePageInfo = BrandedBuyerGuaranteePageInfo(
        title = json.getString("title"),
        subtitle = json.getString("subtitle"),
        headerImg = json.getString("header_img"),
        pageItems = JsonArrays.parseArray<PageItemHolder, JSONObject>(json, "page_items") { parsePageItemHolder(it) },
    )

    /** The buyer guarantee page ("mobile/get-buyer-guarantee"); every key may be absent, and no data gives null. */
    @JvmStatic
    fun parseBuyerGuarantee(json: JSONObject?): com.dorrenia.wish.api.model.BuyerGuaranteeInfo? = json?.let {
        com.dorrenia.wish.api.model.BuyerGuaranteeInfo(
            sectionTitleImageUrl = JsonArrays.optString(json, "section_title_img_url"),
            sectionTitle = JsonArrays.optString(json, "section_title"),
            sectionSubtitle = JsonArrays.optString(json, "section_subtitle"),
            sectionBody = JsonArrays.optString(json, "section_body"),
            pageTitle = JsonArrays.optString(json, "page_title"),
            pageSubtitle = JsonArrays.optString(json, "page_subtitle"),
            pageItems = if (JsonArrays.hasValue(json, "page_items")) JsonArrays.parseArray<PageItemHolder, JSONObject>(json, "page_items") { parsePageItemHolder(it) } else null,
            collapsibleSectionsToExpand = if (JsonArrays.hasValue(json, "collapsible_sections_to_expand")) JsonArrays.parseArray<Int, Int>(json, "collapsible_sections_to_expand") { it } else null,
        )
    }

    private fun parseBrandedBuyerGuaranteeSection(json: JSONObject): BrandedBuyerGuaranteeSection = BrandedBuyerGuaranteeSection(
        title = json.getString("title"),
        subtitle = json.getString("subtitle"),
        iconUrl = JsonArrays.optString(json, "icon_url"),
        pageInfo = parseBrandedBuyerGuaranteePageInfo(json.getJSONObject("page_info")),
        type = ValuedEnum.fromValue(Type::class.java, json.optInt("type", -1)) ?: throw JSONException("type"),
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseSizingSuggestionsResults(json: JSONObject): SizingSuggestionsResultsSpec = SizingSuggestionsResultsSpec(
        title = JsonArrays.optString(json, "title"),
        emptyText = JsonArrays.optString(json, "empty_text"),
        suggestions = JsonArrays.parseArray<SizingSuggestionItemSpec, JSONObject>(json, "suggestions") { parseSizingSuggestionItemSpec(it) },
        confidenceSection = json.optJSONObject("confidence_section")?.let { parseBrandedBuyerGuaranteeSection(it) },
    )

    private fun parseTemplateV1UIConstraint(json: JSONObject): TemplateV1UIConstraint = TemplateV1UIConstraint(
        alignDirection = ValuedEnum.fromValue(ContentAlignment::class.java, json.optInt("align_direction", -1)) ?: ContentAlignment.MIDDLE_LEFT,
        textSectionHeight = json.getDouble("text_section_height"),
        textSectionWidth = json.getDouble("text_section_width"),
        ctaSectionHeight = json.getDouble("cta_section_height"),
        ctaSectionWidth = json.getDouble("cta_section_width"),
        containerDimensionSpec = json.optJSONObject("container_dimension_spec")?.let { parseWishDimensionSpec(it) },
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseItemTemplateV1Spec(json: JSONObject): TelteToItemTemplateV1Spec = TelteToItemTemplateV1Spec(
        titleTextSpec = json.optJSONObject("title_text_spec")?.let { WishTextViewSpec(it) },
        subtitleTextSpec = json.optJSONObject("subtitle_text_spec")?.let { WishTextViewSpec(it) },
        ctaSpec = json.optJSONObject("cta_spec")?.let { WishButtonViewSpec(it) },
        disclaimerTextSpec = json.optJSONObject("disclaimer_text_spec")?.let { WishTextViewSpec(it) },
        backgroundMediaSpec = parseNetworkMediaSpec(json.getJSONObject("background_media_spec")),
        layoutConstraints = parseTemplateV1UIConstraint(json.getJSONObject("layout_constraints")),
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseItemTemplateCouponSpec(json: JSONObject): TelteToItemTemplateCouponSpec = TelteToItemTemplateCouponSpec(
        titleTextSpec = json.optJSONObject("title_text_spec")?.let { WishTextViewSpec(it) },
        subtitleTextSpec = json.optJSONObject("subtitle_text_spec")?.let { WishTextViewSpec(it) },
        expiryTextSpec = json.optJSONObject("expiry_text_spec")?.let { WishTextViewSpec(it) },
        couponTextSpec = json.optJSONObject("coupon_text_spec")?.let { WishButtonViewSpec(it) },
        backgroundMediaSpec = parseNetworkMediaSpec(json.getJSONObject("background_media_spec")),
        layoutConstraints = parseTemplateV1UIConstraint(json.getJSONObject("layout_constraints")),
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseContentInfluencerTileSpec(json: JSONObject): ContentInfluencerTileSpec = ContentInfluencerTileSpec(
        id = json.getString("id"),
        videoUrl = JsonArrays.optString(json, "video_url"),
        aspectRatio = JsonArrays.optString(json, "aspect_ratio"),
        titleSpec = json.optJSONObject("title_spec")?.let { WishTextViewSpec(it) },
        nameSpec = json.optJSONObject("name_spec")?.let { WishTextViewSpec(it) },
        avatarUrl = JsonArrays.optString(json, "avatar_url"),
        durationSeconds = json.optInt("duration_seconds", 0),
        autoPlay = (if (JsonArrays.hasValue(json, "auto_play")) json.getBoolean("auto_play") else null),
    )

    fun parseTitledProgressViewSpec(json: JSONObject): TitledProgressViewSpec = TitledProgressViewSpec(
        statusTextSpec = json.optJSONObject("status_text_spec")?.let { WishTextViewSpec(it) },
        countdownTimerSpec = json.optJSONObject("countdown_timer_spec")?.let { WishTimerTextViewSpec(it) },
        expiryTimeUnit = JsonArrays.optString(json, "expiry_time_unit")?.let { name -> TimeParts.Unit.values().firstOrNull { it.name.equals(name, true) } } ?: TimeParts.Unit.SECOND,
        claimedProgress = json.optDouble("claimed_progress", 0.0),
        backgroundColor = json.getString("background_color"),
        progressColor = json.getString("progress_color"),
        cornerRadius = json.optInt("corner_radius", 0),
        deeplink = JsonArrays.optString(json, "deeplink"),
    )

    private fun parseColorPaletteSwatch(json: JSONObject): ColorPaletteSwatch = ColorPaletteSwatch(
        hexValue = json.getString("hex_value"),
        inStock = json.getBoolean("in_stock"),
    )

    private fun parseVideoTitleInfo(json: JSONObject): VideoTitleInfo = VideoTitleInfo(
        videoPreviewUrl = json.getString("video_preview_url"),
        videoId = json.getString("video_id"),
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseProductTileV2Spec(json: JSONObject): ProductTileV2 = ProductTileV2(
        productId = json.getString("product_id"),
        badgeSpec = json.optJSONObject("badge_spec")?.let { WishTextViewSpec(it) },
        bottomTextSpec = json.optJSONObject("bottom_text_spec")?.let { WishTextViewSpec(it) },
        cardFillColor = json.getString("card_fill_color"),
        cardOutlineColor = json.getString("card_outline_color"),
        primaryTextSpec = WishTextViewSpec(json.getJSONObject("primary_text_spec")),
        productImageUrl = json.getString("product_image_url"),
        ratingSpec = json.optJSONObject("rating_spec")?.let { parseRatingSpec(it) },
        secondaryTextSpec = json.optJSONObject("secondary_text_spec")?.let { WishTextViewSpec(it) },
        topTextSpec = json.optJSONObject("top_text_spec")?.let { WishTextViewSpec(it) },
        flashSaleSpec = json.optJSONObject("flash_sale_spec")?.let { parseTitledProgressViewSpec(it) },
        topPinSpec = json.optJSONObject("top_pin_spec")?.let { parseIconedBannerSpec(it) },
        colorPaletteSpecs = (if (JsonArrays.hasValue(json, "color_palette_specs")) JsonArrays.parseArray<ColorPaletteSwatch, JSONObject>(json, "color_palette_specs") { parseColorPaletteSwatch(it) } else null),
        logInfo = (if (JsonArrays.hasValue(json, "log_info")) JsonArrays.parseMap<String, String>(json, "log_info", { it }, { it.toString() }) else null),
        feedTileCornerIcon = JsonArrays.optString(json, "feed_tile_corner_icon"),
        aspectRatio = JsonArrays.optString(json, "aspect_ratio"),
        isOneSansome = (if (JsonArrays.hasValue(json, "is_one_sansome")) json.getBoolean("is_one_sansome") else false),
        productNameSpec = json.optJSONObject("product_name_spec")?.let { WishTextViewSpec(it) },
        addToCartTextSpec = json.optJSONObject("add_to_cart_text_spec")?.let { WishTextViewSpec(it) },
        addToCartCtaTextSpec = json.optJSONObject("add_to_cart_cta_text_spec")?.let { WishTextViewSpec(it) },
        urgencyBadgeTextSpec = json.optJSONObject("urgency_badge_text_spec")?.let { WishTextViewSpec(it) },
        trustSignalTextSpec = json.optJSONObject("trust_signal_text_spec")?.let { WishTextViewSpec(it) },
        shouldDisplayVideo = (if (JsonArrays.hasValue(json, "should_display_video")) json.getBoolean("should_display_video") else false),
        secondaryTrustSignalTextSpec = json.optJSONObject("secondary_trust_signal_text_spec")?.let { WishTextViewSpec(it) },
        videoTileInfo = json.optJSONObject("video_tile_info")?.let { parseVideoTitleInfo(it) },
        shouldShowA2cButton = json.optBoolean("should_show_a2c_button", false),
        shouldShowA2wButton = json.optBoolean("should_show_a2w_button", false),
        isWishlisted = json.optBoolean("is_wishlisted", false),
        merchantRatingOnTile = json.optBoolean("merchant_rating_on_tile", false),
        imageBadgeIconedBannerSpec = json.optJSONObject("image_badge_iconed_banner_spec")?.let { parseIconedBannerSpec(it) },
        longClickPromptSpec = json.optJSONObject("long_click_prompt_spec")?.let { WishTextViewSpec(it) },
        isUpdatedProductTile = json.optBoolean("is_updated_product_tile", false),
        shouldRequireAgeVerification = json.optBoolean("should_require_age_verification", false),
        promo = json.optJSONObject("promo")?.toString(),
        extraParams = (if (JsonArrays.hasValue(json, "extra_params")) JsonArrays.parseMap<String, String>(json, "extra_params", { it }, { it.toString() }) else null),
    )

    /** The saved collections row of a user's profile: its title and the collections as products. */
    @JvmStatic
    fun parseSavedCollectionsPreview(json: JSONObject): SavedCollectionsPreviewApi.SavedCollectionsPreviewResponse {
        val row = json.getJSONObject("saved_collections_row_spec")
        return SavedCollectionsPreviewApi.SavedCollectionsPreviewResponse(
            SavedCollectionsPreviewApi.SavedCollectionsRowSpec(
                titleSpec = WishTextViewSpec(row.getJSONObject("title_spec")),
                collections = JsonArrays.parseArray<WishProduct, JSONObject>(row, "collections") { WishProduct(it) },
            )
        )
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun parseMerchandisedCarouselSpec(json: JSONObject): MerchandisedCarouselSpec = MerchandisedCarouselSpec(
        titleTextSpec = json.optJSONObject("title_text_spec")?.let { WishTextViewSpec(it) },
        subtitleTextSpec = json.optJSONObject("subtitle_text_spec")?.let { WishTextViewSpec(it) },
        countdownTimerSpec = json.optJSONObject("countdown_timer_spec")?.let { WishTimerTextViewSpec(it) },
        itemSpecs = JsonArrays.parseArray<ProductTileV2, JSONObject>(json, "item_specs") { parseProductTileV2Spec(it) },
        actionTextSpec = json.optJSONObject("action_text_spec")?.let { WishTextViewSpec(it) },
        actionTileSpec = json.optJSONObject("action_tile_spec")?.let { WishTextViewSpec(it) },
        impressionEventId = (if (JsonArrays.hasValue(json, "impression_event_id")) json.getInt("impression_event_id") else null),
        carouselType = JsonArrays.optString(json, "carousel_type")?.let { name -> CarouselType.values().firstOrNull { it.name.equals(name, true) } } ?: CarouselType.NONE,
        isSmallTile = json.optBoolean("is_small_tile", false),
        collectionId = json.optString("collection_id", ""),
        bgColor = json.optString("bg_color", ""),
        dismissX = json.optBoolean("dismiss_x", false),
        doShowPointArrow = json.optBoolean("do_show_point_arrow", false),
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseTabbedItemRowTabSpec(json: JSONObject): TabbedItemRowTabSpec = TabbedItemRowTabSpec(
        title = json.optJSONObject("title")?.let { WishTextViewSpec(it) },
        tabId = json.getString("tab_id"),
        productTiles = (if (JsonArrays.hasValue(json, "product_tiles")) JsonArrays.parseArray<ProductTileV2, JSONObject>(json, "product_tiles") { parseProductTileV2Spec(it) } else null),
        actionText = json.optJSONObject("action_text")?.let { WishTextViewSpec(it) },
        actionTileSpec = json.optJSONObject("action_tile_spec")?.let { WishTextViewSpec(it) },
        impressionId = (if (JsonArrays.hasValue(json, "impression_id")) json.getInt("impression_id") else null),
        clickId = (if (JsonArrays.hasValue(json, "click_id")) json.getInt("click_id") else null),
        logInfo = (if (JsonArrays.hasValue(json, "log_info")) JsonArrays.parseMap<String, String>(json, "log_info", { it }, { it.toString() }) else null),
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseTabbedItemRowSpec(json: JSONObject): TabbedItemRowSpec = TabbedItemRowSpec(
        title = WishTextViewSpec(json.getJSONObject("title")),
        subtitle = json.optJSONObject("subtitle")?.let { WishTextViewSpec(it) },
        countdownTimerSpec = json.optJSONObject("countdown_timer_spec")?.let { WishTimerTextViewSpec(it) },
        tabs = JsonArrays.parseArray<TabbedItemRowTabSpec, JSONObject>(json, "tabs") { parseTabbedItemRowTabSpec(it) },
        impressionId = (if (JsonArrays.hasValue(json, "impression_id")) json.getInt("impression_id") else null),
        moduleId = JsonArrays.optString(json, "module_id"),
        logInfo = (if (JsonArrays.hasValue(json, "log_info")) JsonArrays.parseMap<String, String>(json, "log_info", { it }, { it.toString() }) else null),
        isSmallTile = json.optBoolean("is_small_tile", false),
    )

    private fun parseWishImageSpec(json: JSONObject): WishImageSpec = WishImageSpec(
        imageUrl = json.getString("image_url"),
        width = (if (JsonArrays.hasValue(json, "width")) json.getInt("width") else null),
        height = (if (JsonArrays.hasValue(json, "height")) json.getInt("height") else null),
        marginLeft = (if (JsonArrays.hasValue(json, "margin_left")) json.getInt("margin_left") else null),
        marginRight = (if (JsonArrays.hasValue(json, "margin_right")) json.getInt("margin_right") else null),
        marginTop = (if (JsonArrays.hasValue(json, "margin_top")) json.getInt("margin_top") else null),
        marginBottom = (if (JsonArrays.hasValue(json, "margin_bottom")) json.getInt("margin_bottom") else null),
    ).copyWithCustomFields(json)

    @JvmStatic
    @Throws(JSONException::class)
    fun parseUnlockPurchaseIncentivePromoSpec(json: JSONObject): UnlockPurchaseIncentivePromoSpec = UnlockPurchaseIncentivePromoSpec(
        backgroundImage = json.optJSONObject("background_image")?.let { parseWishImageSpec(it) },
        titleTextSpec = json.optJSONObject("title_text_spec")?.let { WishTextViewSpec(it) },
        subtitleTextSpec = json.optJSONObject("subtitle_text_spec")?.let { WishTextViewSpec(it) },
        emailTextFieldTitleSpec = json.optJSONObject("email_text_field_title_spec")?.let { WishTextViewSpec(it) },
        isPromoChecked = json.getBoolean("is_promo_checked"),
        promoTextSpec = json.optJSONObject("promo_text_spec")?.let { WishTextViewSpec(it) },
        primaryActionTextSpec = json.optJSONObject("primary_action_text_spec")?.let { WishButtonViewSpec(it) },
        secondaryActionTextSpec = json.optJSONObject("secondary_action_text_spec")?.let { WishTextViewSpec(it) },
        impressionEventId = (if (JsonArrays.hasValue(json, "impression_event_id")) json.getInt("impression_event_id") else 0),
    )

    private fun parseJalreRioEventSpec(json: JSONObject): JalreRioEventSpec = JalreRioEventSpec(
        imageUrl = json.getString("image_url"),
        title = WishTextViewSpec(json.getJSONObject("title")),
        amount = WishTextViewSpec(json.getJSONObject("amount")),
        subtitle = json.optJSONObject("subtitle")?.let { WishTextViewSpec(it) },
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseJalreRioEvents(json: JSONObject): JalreRioEvents = JalreRioEvents(
        cashEvents = JsonArrays.parseArray<JalreRioEventSpec, JSONObject>(json, "cash_events") { parseJalreRioEventSpec(it) },
        offset = json.optInt("offset", 0),
        noMoreItems = json.optBoolean("no_more_items", false),
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseJalreRioSpec(json: JSONObject): JalreRioSpec = JalreRioSpec(
        inviteSectionSpec = json.optJSONObject("invite_section_spec")?.let { parseJalreRioSectionInviteSpec(it) },
        referralSectionSpec = json.optJSONObject("referral_section_spec")?.let { parseJalreRioSectionReferralSpec(it) },
        summarySectionSpec = parseJalreRioSectionSummarySpec(json.getJSONObject("summary_section_spec")),
        cashoutSpec = json.optJSONObject("cashout_spec")?.let { CashoutInfo(it) },
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseCashOutConfirmModalEvents(json: JSONObject): BraleLioCashOutConfirmModalEvents = BraleLioCashOutConfirmModalEvents(
        buttonCloseClickEvent = (if (JsonArrays.hasValue(json, "button_close_click_event")) json.getInt("button_close_click_event") else null),
        buttonConfirmClickEvent = (if (JsonArrays.hasValue(json, "button_confirm_click_event")) json.getInt("button_confirm_click_event") else null),
        impressionEvent = (if (JsonArrays.hasValue(json, "impression_event")) json.getInt("impression_event") else null),
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseCashOutPageEvents(json: JSONObject): BraleLioCashOutPageEvents = BraleLioCashOutPageEvents(
        buttonOptionEvent = (if (JsonArrays.hasValue(json, "button_option_event")) json.getInt("button_option_event") else null),
        buttonWithdrawClickEvent = (if (JsonArrays.hasValue(json, "button_withdraw_click_event")) json.getInt("button_withdraw_click_event") else null),
        impressionEvent = (if (JsonArrays.hasValue(json, "impression_event")) json.getInt("impression_event") else null),
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseCashOutConfirmModalSpec(json: JSONObject): BraleLioCashOutConfirmModalSpec = BraleLioCashOutConfirmModalSpec(
        buttonConfirm = json.getString("button_confirm"),
        message = json.getString("message"),
        buttonCancel = JsonArrays.optString(json, "button_cancel"),
        title = json.getString("title"),
        currencyCode = json.getString("currency_code"),
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseCashOutEmailModalSpec(json: JSONObject): BraleLioCashOutEmailModalSpec = BraleLioCashOutEmailModalSpec(
        title = json.getString("title"),
        message = json.getString("message"),
        hint = json.getString("hint"),
        button = json.getString("button"),
    )

    private fun parseJalreRioSectionInviteSpec(json: JSONObject): JalreRioSectionInviteSpec = JalreRioSectionInviteSpec(
        title = WishTextViewSpec(json.getJSONObject("title")),
        buttonSpec = WishButtonViewSpec(json.getJSONObject("button_spec")),
        inviteButtonDeeplink = JsonArrays.optString(json, "invite_button_deeplink"),
        inviteButtonNativeShareSpec = json.optJSONObject("invite_button_native_share_spec")?.let { parseNativeShareSpec(it) },
        referralCodeDescription = WishTextViewSpec(json.getJSONObject("referral_code_description")),
        referralCodeSpec = WishTextViewSpec(json.getJSONObject("referral_code_spec")),
        referralCode = json.getString("referral_code"),
        learnMoreText = json.optJSONObject("learn_more_text")?.let { WishTextViewSpec(it) },
        learnMoreSpec = json.optJSONObject("learn_more_spec")?.let { parseEngagementRewardsLearnMoreSpec(it) },
        buttonClickEvent = (if (JsonArrays.hasValue(json, "button_click_event")) json.getInt("button_click_event") else null),
        actionTextClickEvent = (if (JsonArrays.hasValue(json, "action_text_click_event")) json.getInt("action_text_click_event") else null),
        codeCopyEvent = (if (JsonArrays.hasValue(json, "code_copy_event")) json.getInt("code_copy_event") else null),
        countdownTimerSpec = json.optJSONObject("countdown_timer_spec")?.let { WishTimerTextViewSpec(it) },
    )

    private fun parseJalreRioSectionReferralSpec(json: JSONObject): JalreRioSectionReferralSpec = JalreRioSectionReferralSpec(
        title = WishTextViewSpec(json.getJSONObject("title")),
        subtitle = WishTextViewSpec(json.getJSONObject("subtitle")),
        referralTextHint = json.getString("referral_text_hint"),
        applyButtonSpec = WishButtonViewSpec(json.getJSONObject("apply_button_spec")),
        buttonClickEvent = (if (JsonArrays.hasValue(json, "button_click_event")) json.getInt("button_click_event") else null),
    )

    private fun parseJalreRioSectionSummarySpec(json: JSONObject): JalreRioSectionSummarySpec = JalreRioSectionSummarySpec(
        title = WishTextViewSpec(json.getJSONObject("title")),
        balance = WishTextViewSpec(json.getJSONObject("balance")),
        buttonSpec = WishButtonViewSpec(json.getJSONObject("button_spec")),
        feedTitle = json.optJSONObject("feed_title")?.let { WishTextViewSpec(it) },
        cashOutEnabled = json.optBoolean("cash_out_enabled", false),
        buttonClickEvent = (if (JsonArrays.hasValue(json, "button_click_event")) json.getInt("button_click_event") else null),
        infoSpec = json.optJSONObject("info_spec")?.let {
            JalreRioSummaryInfoSpec(
                title = WishTextViewSpec(it.getJSONObject("title")),
                description = WishTextViewSpec(it.getJSONObject("description")),
                countdownTimerSpec = it.optJSONObject("countdown_timer_spec")?.let { timer -> WishTimerTextViewSpec(timer) },
            )
        },
    )

    private fun parseBraleLioLearnMoreItemSpec(json: JSONObject): BraleLioLearnMoreItemSpec = BraleLioLearnMoreItemSpec(
        text = WishTextViewSpec(json.getJSONObject("text")),
        amount = WishTextViewSpec(json.getJSONObject("amount")),
    )

    private fun parseNativeShareSpec(json: JSONObject): NativeShareSpec = NativeShareSpec(
        subject = JsonArrays.optString(json, "subject"),
        message = json.getString("message"),
    )

    private fun parseEngagementRewardsLearnMoreSpec(json: JSONObject): EngagementRewardsLearnMoreSpec = EngagementRewardsLearnMoreSpec(
        headerTitle = WishTextViewSpec(json.getJSONObject("header_title")),
        itemsTitle = WishTextViewSpec(json.getJSONObject("items_title")),
        items = JsonArrays.parseArray<BraleLioLearnMoreItemSpec, JSONObject>(json, "items") { parseBraleLioLearnMoreItemSpec(it) },
        itemsDescription = json.optJSONObject("items_description")?.let { WishTextViewSpec(it) },
        itemsDescriptionBold = json.optJSONObject("items_description_bold")?.let { WishTextViewSpec(it) },
        termsAndScheduleFormattedText = json.optJSONObject("terms_and_schedule_formatted_text")?.let { WishTextViewSpec(it) },
        termsLinkText = json.optJSONObject("terms_link_text")?.let { WishTextViewSpec(it) },
        termsDeeplink = JsonArrays.optString(json, "terms_deeplink"),
        paymentScheduleLinkText = json.optJSONObject("payment_schedule_link_text")?.let { WishTextViewSpec(it) },
        paymentScheduleDeeplink = JsonArrays.optString(json, "payment_schedule_deeplink"),
        inviteButtonSpec = WishButtonViewSpec(json.getJSONObject("invite_button_spec")),
        inviteButtonDeeplink = JsonArrays.optString(json, "invite_button_deeplink"),
        inviteButtonNativeShareSpec = json.optJSONObject("invite_button_native_share_spec")?.let { parseNativeShareSpec(it) },
        cancelButtonSpec = json.optJSONObject("cancel_button_spec")?.let { WishButtonViewSpec(it) },
        impressionEvent = (if (JsonArrays.hasValue(json, "impression_event")) json.getInt("impression_event") else null),
        inviteClickEvent = (if (JsonArrays.hasValue(json, "invite_click_event")) json.getInt("invite_click_event") else null),
        cancelClickEvent = (if (JsonArrays.hasValue(json, "cancel_click_event")) json.getInt("cancel_click_event") else null),
        termsClickEvent = (if (JsonArrays.hasValue(json, "terms_click_event")) json.getInt("terms_click_event") else null),
        countdownTimerSpec = json.optJSONObject("countdown_timer_spec")?.let { WishTimerTextViewSpec(it) },
        shouldShowConfetti = json.optBoolean("should_show_confetti", false),
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseBraleLioDialogSpec(json: JSONObject): BraleLioDialogSpec = BraleLioDialogSpec(
        imageUrl = JsonArrays.optString(json, "image_url"),
        caption = json.optJSONObject("caption")?.let { WishTextViewSpec(it) },
        title = json.optJSONObject("title")?.let { WishTextViewSpec(it) },
        body = json.optJSONObject("body")?.let { WishTextViewSpec(it) },
        actionButton = json.optJSONObject("action_button")?.let { WishButtonViewSpec(it) },
        cancelButton = json.optJSONObject("cancel_button")?.let { WishButtonViewSpec(it) },
        actionDeeplink = JsonArrays.optString(json, "action_deeplink"),
        learnMoreSpec = json.optJSONObject("learn_more_spec")?.let { parseEngagementRewardsLearnMoreSpec(it) },
        impressionEvent = (if (JsonArrays.hasValue(json, "impression_event")) json.getInt("impression_event") else null),
        actionClickEvent = (if (JsonArrays.hasValue(json, "action_click_event")) json.getInt("action_click_event") else null),
        closeClickEvent = (if (JsonArrays.hasValue(json, "close_click_event")) json.getInt("close_click_event") else null),
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseObraLorInfoResponse(json: JSONObject): ObraLorInfoResponse = ObraLorInfoResponse(
        learnMoreSpec = json.optJSONObject("learn_more_spec")?.let { parseEngagementRewardsLearnMoreSpec(it) },
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseAdyenChallengeShopperResponse(json: JSONObject): AdyenChallengeShopperResponse = AdyenChallengeShopperResponse(
        transactionId = json.getString("transaction_id"),
        actionNeeded = json.getString("action_needed"),
        serverTransId = JsonArrays.optString(json, "server_trans_id"),
        acsTransId = JsonArrays.optString(json, "acs_trans_id"),
        acsReferNum = JsonArrays.optString(json, "acs_refer_num"),
        acsSignedContent = JsonArrays.optString(json, "acs_signed_content"),
        messageVersion = JsonArrays.optString(json, "message_version"),
    )

    private fun parseButton(json: JSONObject): Button = Button(
        spec = WishButtonViewSpec(json.getJSONObject("spec")),
        deeplink = json.getString("deeplink"),
        clickEvent = (if (JsonArrays.hasValue(json, "click_event")) json.getInt("click_event") else null),
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseCartActionBannerSpec(json: JSONObject): CartActionBannerSpec = CartActionBannerSpec(
        type = ValuedEnum.fromValue(CartBannerType::class.java, json.optInt("type", -1)) ?: throw JSONException("type"),
        impressionEvent = (if (JsonArrays.hasValue(json, "impression_event")) json.getInt("impression_event") else null),
        textSpecs = JsonArrays.parseArray<WishTextViewSpec, JSONObject>(json, "text_specs") { WishTextViewSpec(it) },
        imageUrl = JsonArrays.optString(json, "image_url"),
        deeplink = json.getString("deeplink"),
        buttons = (if (JsonArrays.hasValue(json, "buttons")) JsonArrays.parseArray<Button, JSONObject>(json, "buttons") { parseButton(it) } else null),
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseCartNoticeBannerSpec(json: JSONObject): CartNoticeBannerSpec = CartNoticeBannerSpec(
        type = ValuedEnum.fromValue(CartBannerType::class.java, json.optInt("type", -1)) ?: throw JSONException("type"),
        impressionEvent = (if (JsonArrays.hasValue(json, "impression_event")) json.getInt("impression_event") else null),
        textSpecs = JsonArrays.parseArray<WishTextViewSpec, JSONObject>(json, "text_specs") { WishTextViewSpec(it) },
        imageUrl = JsonArrays.optString(json, "image_url"),
        cancelable = json.getBoolean("cancelable"),
        seenGuider = JsonArrays.optString(json, "seen_guider"),
        deeplink = json.getString("deeplink"),
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseCartPromoBannerSpec(json: JSONObject): CartPromoBannerSpec = CartPromoBannerSpec(
        type = ValuedEnum.fromValue(CartBannerType::class.java, json.optInt("type", -1)) ?: throw JSONException("type"),
        impressionEvent = (if (JsonArrays.hasValue(json, "impression_event")) json.getInt("impression_event") else null),
        textSpecs = JsonArrays.parseArray<WishTextViewSpec, JSONObject>(json, "text_specs") { WishTextViewSpec(it) },
        imageUrl = JsonArrays.optString(json, "image_url"),
        imageHeight = (if (JsonArrays.hasValue(json, "image_height")) json.getInt("image_height") else null),
        imageWidth = (if (JsonArrays.hasValue(json, "image_width")) json.getInt("image_width") else null),
        button = json.optJSONObject("button")?.let { parseButton(it) },
    )

    private fun parseDataControlSetting(json: JSONObject): DataControlSetting = DataControlSetting(
        id = json.getInt("id"),
        isEnabled = json.getBoolean("is_enabled"),
        title = json.getString("title"),
        subtitle = JsonArrays.optString(json, "subtitle"),
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseDataControlSettingsSpec(json: JSONObject): DataControlSettingsSpec = DataControlSettingsSpec(
        settings = JsonArrays.parseArray<DataControlSetting, JSONObject>(json, "settings") { parseDataControlSetting(it) },
        disclaimerTextSpec = json.optJSONObject("disclaimer_text_spec")?.let { WishTextViewSpec(it) },
    )

    /** A page of a profile's user list ("profile/users/scroll"). */
    @JvmStatic
    fun parseProfileUsersResponse(json: JSONObject): GetProfileUsersResponse =
        GetProfileUsersResponse(
            offset = json.optInt("next_offset"),
            noMore = json.optBoolean("no_more_items"),
            items = JsonArrays.parseArray<WishUser, JSONObject>(json, "users") { WishUser(it) },
        )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseFirstFollowDialogSpec(json: JSONObject): FirstFollowDialogSpec = FirstFollowDialogSpec(
        imgUrl = JsonArrays.optString(json, "img_url"),
        title = json.getString("title"),
        subtitle = json.getString("subtitle"),
        buttonText = json.getString("button_text"),
        deeplink = json.getString("deeplink"),
    )

    private fun parseInstructionPageHeaderSpec(json: JSONObject): InstructionPageHeaderSpec = InstructionPageHeaderSpec(
        title = json.optJSONObject("title")?.let { WishTextViewSpec(it) },
        subtitle = json.optJSONObject("subtitle")?.let { WishTextViewSpec(it) },
        headerText = json.optJSONObject("header_text")?.let { WishTextViewSpec(it) },
        headerImage = json.optJSONObject("header_image")?.let { parseWishImageSpec(it) },
    )

    private fun parseInstructionRowSpec(json: JSONObject): InstructionRowSpec = InstructionRowSpec(
        index = json.optJSONObject("index")?.let { WishTextViewSpec(it) },
        title = json.optJSONObject("title")?.let { WishTextViewSpec(it) },
        image = json.optJSONObject("image")?.let { parseWishImageSpec(it) },
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseInstructionPageSpec(json: JSONObject): InstructionPageSpec = InstructionPageSpec(
        header = json.optJSONObject("header")?.let { parseInstructionPageHeaderSpec(it) },
        instructionsList = (if (JsonArrays.hasValue(json, "instructions_list")) JsonArrays.parseArray<InstructionRowSpec, JSONObject>(json, "instructions_list") { parseInstructionRowSpec(it) } else null),
    )

    private fun parseWishHyperlinkSpec(json: JSONObject): WishHyperlinkSpec = WishHyperlinkSpec(
        displayText = WishTextViewSpec(json.getJSONObject("display_text")),
        link = json.getString("link"),
        isDeeplink = json.optBoolean("is_deeplink", false),
    )

    private fun parseWishHyperlinkTextViewSpec(json: JSONObject): WishHyperlinkTextViewSpec = WishHyperlinkTextViewSpec(
        format = WishTextViewSpec(json.getJSONObject("format")),
        links = JsonArrays.parseArray<WishHyperlinkSpec, JSONObject>(json, "links") { parseWishHyperlinkSpec(it) },
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseProductShareSpec(json: JSONObject): ProductShareSpec = ProductShareSpec(
        caption = JsonArrays.optString(json, "caption"),
        link = JsonArrays.optString(json, "link"),
        shouldShowState = json.optBoolean("should_show_state", false),
        title = JsonArrays.optString(json, "title"),
        body = JsonArrays.optString(json, "body"),
        footnote = json.optJSONObject("footnote")?.let { WishTextViewSpec(it) },
        learnMoreText = JsonArrays.optString(json, "learn_more_text"),
        learnMoreDeepLink = JsonArrays.optString(json, "learn_more_deep_link"),
        termsAndCondition = json.optJSONObject("terms_and_condition")?.let { parseWishHyperlinkTextViewSpec(it) },
        buttonText = JsonArrays.optString(json, "button_text"),
        buttonClickDeeplink = JsonArrays.optString(json, "button_click_deeplink"),
        buttonClickDialogSpec = json.optJSONObject("button_click_dialog_spec")?.let { parseProductShareSpec(it) },
        buttonClickShareProduct = json.optBoolean("button_click_share_product", false),
        impressionEvent = (if (JsonArrays.hasValue(json, "impression_event")) json.getInt("impression_event") else null),
        closeEvent = (if (JsonArrays.hasValue(json, "close_event")) json.getInt("close_event") else null),
        actionEvent = (if (JsonArrays.hasValue(json, "action_event")) json.getInt("action_event") else null),
        productId = JsonArrays.optString(json, "product_id"),
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseCategorySelectionResponse(json: JSONObject): CategorySelectionResponse = CategorySelectionResponse(
        categoriesSelected = JsonArrays.parseArray<String, String>(json, "categories_selected") { it },
    )

    private fun parseSurveyAnswer(json: JSONObject): SurveyAnswer = SurveyAnswer(
        type = json.getString("type"),
        placeholder = JsonArrays.optString(json, "placeholder") ?: "",
        value = json.getString("value"),
        rawValue = JsonArrays.optString(json, "raw_value"),
        description = JsonArrays.optString(json, "description") ?: "",
        wordLimit = json.optInt("word_limit", 100),
    )

    private fun parseSurveyCondition(json: JSONObject): SurveyCondition = SurveyCondition(
        questionId = json.getInt("question_id"),
        values = JsonArrays.parseArray<String, String>(json, "values") { it },
    )

    fun parseSurveyQuestion(json: JSONObject): SurveyQuestion = SurveyQuestion(
        bgImage = json.optJSONObject("bg_image")?.let { parseWishImageSpec(it) },
        image = json.optJSONObject("image")?.let { parseWishImageSpec(it) },
        question = JsonArrays.optString(json, "question"),
        questionSpec = json.optJSONObject("question_spec")?.let { WishTextViewSpec(it) },
        text = JsonArrays.optString(json, "text"),
        textSpec = json.optJSONObject("text_spec")?.let { WishTextViewSpec(it) },
        questionId = json.getInt("question_id"),
        screenId = (if (JsonArrays.hasValue(json, "screen_id")) json.getInt("screen_id") else null),
        type = json.getString("type"),
        required = (if (JsonArrays.hasValue(json, "required")) json.getBoolean("required") else true),
        keepOrder = (if (JsonArrays.hasValue(json, "keep_order")) json.getBoolean("keep_order") else true),
        answers = (if (JsonArrays.hasValue(json, "answers")) JsonArrays.parseArray<SurveyAnswer, JSONObject>(json, "answers") { parseSurveyAnswer(it) } else emptyList()),
        conditions = (if (JsonArrays.hasValue(json, "conditions")) JsonArrays.parseArray<SurveyCondition, JSONObject>(json, "conditions") { parseSurveyCondition(it) } else emptyList()),
        placeholder = JsonArrays.optString(json, "placeholder") ?: "",
        charLimit = json.optInt("char_limit", 100),
    )

    fun parseSurvey(json: JSONObject): Survey = Survey(
        surveyName = json.getString("survey_name"),
        questions = JsonArrays.parseArray<SurveyQuestion, JSONObject>(json, "questions") { parseSurveyQuestion(it) },
        partialSubmissionFormat = json.optString("partial_submission_format", PartialSubmissionFormat.INDIVIDUAL.value),
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseGetSurveyResponse(json: JSONObject): GetSurveyResponse = GetSurveyResponse(
        surveys = JsonArrays.parseArray<Survey, JSONObject>(json, "surveys") { parseSurvey(it) },
    )

    /** A Community TV video; its video info is read from the same object (copyWithCustomFields). */
    @JvmStatic
    @Throws(JSONException::class)
    fun parseCommunityTvVideo(json: JSONObject): com.dorrenia.wish.api.model.CommunityTvVideo =
        com.dorrenia.wish.api.model.CommunityTvVideo(
            product = WishProduct(json.getJSONObject("product")),
            mp4PaddedBaseUrl = json.optString("mp4_padded_base_url"),
            tooShort = json.optBoolean("too_short"),
            mp4BaseUrl = json.optString("mp4_base_url"),
            user = WishUser(json.getJSONObject("user")),
            upvoteCount = json.optInt("upvote_count"),
            id = json.getString("id"),
            viewCount = json.optInt("view_count"),
            userId = json.optString("user_id"),
            productId = json.optString("product_id"),
            title = json.optString("title"),
            videoId = json.getString("video_id"),
            userUpvoted = json.optBoolean("user_upvoted"),
        ).copyWithCustomFields(json)

    /** The texts of the change-identity-number page; each is null when absent. */
    @JvmStatic
    @Throws(JSONException::class)
    fun parseChangeIdSpec(json: JSONObject): app.identity.ChangeUserIdentityFieldSpec =
        app.identity.ChangeUserIdentityFieldSpec(
            pageTitle = JsonArrays.optString(json, "page_title"),
            headerTitle = JsonArrays.optString(json, "header_title"),
            headerSubtitle = JsonArrays.optString(json, "header_subtitle"),
            fieldLabel = JsonArrays.optString(json, "field_label"),
            hintText = JsonArrays.optString(json, "hint_text"),
            successMessage = JsonArrays.optString(json, "success_message"),
            fieldLabelSecoundry = JsonArrays.optString(json, "field_label_secondary"),
            hintTextSecoundry = JsonArrays.optString(json, "hint_text_secondary"),
        )

    /** One page of ratings of a tab (the video contest's videos). */
    @JvmStatic
    @Throws(JSONException::class)
    fun parseRatingPage(json: JSONObject): com.dorrenia.wish.api.service.standalone.RatingPage =
        com.dorrenia.wish.api.service.standalone.RatingPage(
            nextOffsetId = json.optString("next_offset_id"),
            noMoreItems = json.optBoolean("no_more_items"),
            items = JsonArrays.parseArray<com.dorrenia.wish.api.model.WishRating, JSONObject>(json, "items") { com.dorrenia.wish.api.model.WishRating(it) },
            tabInfo = WishFilter(json.getJSONObject("tab_info")),
        )

    /** The video contest's page: rules, banners, tabs, floating button and the first page of each tab. */
    @JvmStatic
    @Throws(JSONException::class)
    fun parseUgcVideoContestFeedSpec(json: JSONObject): ugc.videocontest.UgcVideoContestFeedSpec =
        ugc.videocontest.UgcVideoContestFeedSpec(
            title = json.optString("title"),
            officialRules = json.optJSONObject("official_rules")?.let {
                ugc.videocontest.UgcVideoContestOfficialRulesSpec(
                    expandedTitle = com.dorrenia.wish.api.model.WishTextViewSpec(it.getJSONObject("expanded_title")),
                    collapsedTitle = com.dorrenia.wish.api.model.WishTextViewSpec(it.getJSONObject("collapsed_title")),
                )
            },
            banners = if (JsonArrays.hasValue(json, "banners")) JsonArrays.parseArray<WishPromotionSpec, JSONObject>(json, "banners") { WishPromotionSpec(it) } else null,
            tabs = JsonArrays.parseArray<WishFilter, JSONObject>(json, "tabs") { WishFilter(it) },
            floatingButton = json.optJSONObject("floating_button")?.let {
                ugc.videocontest.UgcVideoContestFloatingButtonSpec(
                    iconUrl = it.optString("icon_url"),
                    deeplink = it.optString("deeplink"),
                )
            },
            initialFeedData = JsonArrays.parseArray<com.dorrenia.wish.api.service.standalone.RatingPage, JSONObject>(json, "initial_feed_data") { parseRatingPage(it) },
        )

    /** A merchant's storefront: the store header and its product rows. */
    @JvmStatic
    @Throws(JSONException::class)
    fun parseStorefront(json: JSONObject): com.dorrenia.wish.api.model.StorefrontSpec =
        com.dorrenia.wish.api.model.StorefrontSpec(
            merchantStore = parseMerchantStoreSpec(json.getJSONObject("merchant_store")),
            merchantFeeds = JsonArrays.parseArray<WishProductRow, JSONObject>(json, "merchant_feeds") { parseWishProductRow(it) },
        )

    @JvmStatic
    @Throws(JSONException::class)
    private fun parseMerchantStoreSpec(json: JSONObject): com.dorrenia.wish.api.model.MerchantStoreSpec {
        val ratingJson = json.getJSONObject("rating")
        val gradientJson = json.getJSONObject("bg_gradient")
        val colorsJson = gradientJson.optJSONArray("colors")
        val colors = (0 until (colorsJson?.length() ?: 0)).map { colorsJson!!.optString(it) }
        return com.dorrenia.wish.api.model.MerchantStoreSpec(
            name = com.dorrenia.wish.api.model.WishTextViewSpec(json.getJSONObject("name")),
            profileUrl = JsonArrays.optString(json, "profile_url"),
            rating = com.dorrenia.wish.api.model.MerchantStoreSpec.Rating(
                count = com.dorrenia.wish.api.model.WishTextViewSpec(ratingJson.getJSONObject("count")),
                average = parseMerchantStoreDataContainer(ratingJson.getJSONObject("average")),
            ),
            creationDate = com.dorrenia.wish.api.model.WishTextViewSpec(json.getJSONObject("creation_date")),
            location = json.optJSONObject("location")?.let { parseMerchantStoreDataContainer(it) },
            bgGradient = com.dorrenia.wish.api_models.common.GradientSpec(
                gradientJson.optInt("gradient_type", 1), colors, gradientJson.optInt("angle", 0), gradientJson.optInt("radius", 0),
            ).asLegacyWishGradientSpec(),
            merchantBadges = if (JsonArrays.hasValue(json, "merchant_badges")) JsonArrays.parseArray<com.dorrenia.wish.api.model.WishProductBadge, JSONObject>(json, "merchant_badges") { com.dorrenia.wish.api.model.WishProductBadge(it) } else null,
            isUserFollowing = if (JsonArrays.hasValue(json, "is_user_following")) json.optBoolean("is_user_following") else null,
        )
    }

    private fun parseMerchantStoreDataContainer(json: JSONObject): com.dorrenia.wish.api.model.MerchantStoreSpec.DataContainer =
        com.dorrenia.wish.api.model.MerchantStoreSpec.DataContainer(
            value = json.optString("value"),
            textSpec = com.dorrenia.wish.api.model.WishTextViewSpec(json.getJSONObject("text_spec")),
        )

    /** The cart's customer-first policy row: its summary, and the page that its link opens (ExtraInfoSpec). */
    private fun parseCustomerFirstPolicyBannerSpec(json: JSONObject): com.dorrenia.wish.api.model.CustomerFirstPolicyBannerSpec {
        val banners = { o: JSONObject, key: String -> JsonArrays.parseArray<IconedBannerSpec, JSONObject>(o, key) { parseIconedBannerSpec(it) } }
        val info = json.getJSONObject("customer_first_policy_info_spec")
        val summary = json.getJSONObject("customer_first_policy_summary_spec")
        return com.dorrenia.wish.api.model.CustomerFirstPolicyBannerSpec(
            parseIconedBannerSpec(json.getJSONObject("customer_first_policy_iconed_banner_spec")),
            json.optString("background_color"),
            infospec.ExtraInfoSpec(JsonArrays.optString(info, "title"), parseIconedBannerSpec(info.getJSONObject("header_banner")),
                banners(info, "banners"), optTextSpec(info, "footer_text")),
            com.dorrenia.wish.api.model.CustomerFirstPolicySummarySpec(WishTextViewSpec(summary.getJSONObject("customer_first_policy_summary_cell_header_spec")),
                WishTextViewSpec(summary.getJSONObject("customer_first_policy_formatted_link_spec")),
                banners(summary, "customer_first_policy_summary_iconed_banner_specs")),
            json.optString("refund_policy_spec"))
    }

    /** The parts of a failed checkout's answer that the cart acts on; each is null when absent. */
    @JvmStatic
    @Throws(JSONException::class)
    private fun optTextSpec(json: JSONObject, key: String): com.dorrenia.wish.api.model.WishTextViewSpec? =
        json.optJSONObject(key)?.let { com.dorrenia.wish.api.model.WishTextViewSpec(it) }

    private fun optCurrencyDict(json: JSONObject, key: String): com.dorrenia.wish.api_models.cartsplit.WishLocalizedCurrencyDict? =
        json.optJSONObject(key)?.let {
            com.dorrenia.wish.api_models.cartsplit.WishLocalizedCurrencyDict(
                if (JsonArrays.hasValue(it, "localized_value")) it.optDouble("localized_value") else null,
                JsonArrays.optString(it, "currency_code"),
            )
        }

    /** An amount sent as a number under key, with its localized form under "localized_" + key. */
    private fun optCurrencyValue(json: JSONObject, key: String): com.dorrenia.wish.api.model.WishLocalizedCurrencyValue? =
        if (JsonArrays.hasValue(json, key)) com.dorrenia.wish.api.model.WishLocalizedCurrencyValue(json.optDouble(key), json.optJSONObject("localized_$key")) else null

    /**
     * A cart item as the cart endpoints send it. Nested specs that have no JSON form in the app yet
     * (warnings, shipping options, price expiry) are left out.
     */
    @JvmStatic
    fun parseCartItem(json: JSONObject): com.dorrenia.wish.api.model.WishCartItem = com.dorrenia.wish.api.model.WishCartItem(
        productId = json.getString("product_id"),
        variationId = json.getString("variation_id"),
        name = JsonArrays.optString(json, "name"),
        size = JsonArrays.optString(json, "size"),
        color = JsonArrays.optString(json, "color"),
        quantity = json.optInt("quantity", 1),
        inventory = json.optInt("inventory"),
        maxQuantityAllowed = json.optInt("max_quantity_allowed"),
        imageUrl = JsonArrays.optString(json, "image_url"),
        merchantId = JsonArrays.optString(json, "merchant_id"),
        merchantDisplayName = JsonArrays.optString(json, "merchant_display_name"),
        isPremierMerchant = json.optBoolean("is_premier_merchant"),
        isAvailable = json.optBoolean("is_available", true),
        isInactive = json.optBoolean("is_inactive"),
        isFreeGift = json.optBoolean("is_free_gift"),
        wasJustAdded = json.optBoolean("was_just_added"),
        productSubtotal = optCurrencyValue(json, "product_subtotal") ?: com.dorrenia.wish.api.model.WishLocalizedCurrencyValue(0.0),
        retailPrice = optCurrencyValue(json, "retail_price") ?: com.dorrenia.wish.api.model.WishLocalizedCurrencyValue(0.0),
        priceBeforePersonalPrice = optCurrencyValue(json, "price_before_personal_price"),
        shippingPrice = optCurrencyValue(json, "shipping_price"),
        shippingTimeString = JsonArrays.optString(json, "shipping_time_string"),
        extraInfo = json.optJSONObject("extra_info")?.let { info -> info.keys().asSequence().associateWith { info.optString(it) } } ?: emptyMap(),
        urgencyTextSpec = optTextSpec(json, "urgency_text_spec"),
        unavailableTextSpec = optTextSpec(json, "unavailable_text_spec"),
        quantityChangeTextSpec = optTextSpec(json, "quantity_change_text_spec"),
        freeOrFlatRateEligibleTextSpec = optTextSpec(json, "free_or_flat_rate_eligible_text_spec"),
        welreRaCartIconedBannerSpec = json.optJSONObject("welre_ra_cart_iconed_banner_spec")?.let { parseIconedBannerSpec(it) },
        shippingOptions = if (JsonArrays.hasValue(json, "shipping_options")) parseShippingOptions(json) else null,
        price = optCurrencyValue(json, "price") ?: com.dorrenia.wish.api.model.WishLocalizedCurrencyValue(0.0),
        isCheckoutExcluded = json.optBoolean("is_checkout_excluded"),
        freeGiftTimerSpec = json.optJSONObject("free_gift_timer_spec")?.let { com.dorrenia.wish.api.model.WishTimerTextViewSpec(it) },
    )

    /**
     * The cart as the cart endpoints send it ("cart_info"). Nested specs that have no JSON form in
     * the app yet are left null; the cart's items, totals, texts and banners that have one are read.
     */
    @JvmStatic
    fun parseCart(json: JSONObject): com.dorrenia.wish.api.model.WishCart = com.dorrenia.wish.api.model.WishCart(
        cartId = JsonArrays.optString(json, "cart_id"),
        requiresFullBillingAddress = json.optBoolean("requires_full_billing_address"),
        taxText = JsonArrays.optString(json, "tax_text"),
        items = JsonArrays.parseArray<com.dorrenia.wish.api.model.WishCartItem, JSONObject>(json, "items") { parseCartItem(it) },
        checkoutButtonText = JsonArrays.optString(json, "checkout_button_text"),
        refundPolicyText = JsonArrays.optString(json, "refund_policy_text"),
        paymentTabCcImageUrl = JsonArrays.optString(json, "payment_tab_cc_image_url"),
        creditCardProcessor = json.optInt("credit_card_processor"),
        totalItemCount = json.optInt("total_item_count"),
        shippingField = json.optDouble("shipping", 0.0),
        localizedShipping = optCurrencyDict(json, "localized_shipping"),
        subtotalField = json.optDouble("subtotal", 0.0),
        localizedSubtotal = optCurrencyDict(json, "localized_subtotal"),
        totalField = json.optDouble("total", 0.0),
        localizedTotal = optCurrencyDict(json, "localized_total"),
        appliedCodeMessage = JsonArrays.optString(json, "applied_code_message"),
        appliedCodeSubtitle = JsonArrays.optString(json, "applied_code_subtitle"),
        promoCodeDeeplink = JsonArrays.optString(json, "promo_code_deeplink"),
        minCartAmountForInstallments = if (JsonArrays.hasValue(json, "min_cart_amount_for_installments")) json.optDouble("min_cart_amount_for_installments") else null,
        minCartAmountForInstallmentsFormatted = JsonArrays.optString(json, "min_cart_amount_for_installments_formatted"),
        installmentsDropdownEntries = JsonArrays.parseArray<com.dorrenia.wish.api.model.InstallmentsDropdownEntry, JSONObject>(json, "installments_dropdown_entries") { com.dorrenia.wish.api.model.InstallmentsDropdownEntry(it) },
        brInstallmentsSpec = null,
        isBrMxInstallmentsAvailable = json.optBoolean("is_br_mx_installments_available"),
        installmentsSpec = json.optJSONObject("installments_spec")?.let { parseInstallmentsSpec(it) },
        multipleBnplUnavailableMessage = JsonArrays.optString(json, "multiple_bnpl_unavailable_message"),
        partnerOnsiteMessage = null,
        cartSummaryByPaymentMode = parseCartSummaryByPaymentMode(json),
        cartSubscriptionSavingsBannerSpec = optTextSpec(json, "cart_subscription_savings_banner_spec"),
        subscriptionDashboardDeeplink = JsonArrays.optString(json, "subscription_dashboard_deeplink"),
        cartAbandonOffer = null,
        flatRateShippingSpec = json.optJSONObject("flat_rate_shipping_spec")?.let { com.dorrenia.wish.api.model.FlatRateShippingSpec(it) },
        payHalfNewUserBannerSpec = null,
        cartGenericBannerSpec = null,
        cartLegalAgreements = null,
        signupGiftAbandonModalSpec = json.optJSONObject("signup_gift_abandon_modal_spec")?.let { com.dorrenia.wish.api.model.WishSignupFreeGiftsModalSpec(it) },
        cartEvents = json.optJSONObject("cart_events")?.let { com.dorrenia.wish.api.model.WishCartEvents(it) },
        addToCartOfferApplied = json.optJSONObject("add_to_cart_offer_applied")?.let { com.dorrenia.wish.api.model.WishAddToCartOfferApplied(it) },
        urgentInfoBannerSpec = json.optJSONObject("urgent_info_banner_spec")?.let { com.dorrenia.wish.api.model.UrgentInfoBannerSpec(it) },
        switchPaymentMethodCouponHeaderSpec = null,
        didRedeemGiftCard = json.optBoolean("did_redeem_gift_card"),
        addToCartUpsellSpec = null,
        paylaterMultipleInstallment = null,
        vatCustomsLegal = json.optJSONObject("vat_customs_legal")?.let { com.dorrenia.wish.api.model.VatCustomsLegal(it) },
        vatCustomsLegalModal = json.optJSONObject("vat_customs_legal_modal")?.let { com.dorrenia.wish.api.model.VatCustomsLegal(it) },
        summaryModalButtonText = optTextSpec(json, "summary_modal_button_text"),
        cartItemCountSpec = json.optJSONObject("cart_item_count_spec")?.let {
            com.dorrenia.wish.api.model.CartItemCountSpec(it.optInt("cart_item_count"), it.optString("cart_title_with_item_count"),
                it.optString("cart_order_total_key"), it.optString("cart_order_total"),
                it.optInt("cart_item_count_impression_event_id"), it.optInt("cart_order_total_impression_event_id"))
        },
        addToCartRedirect = null,
        collectTaxIdSpec = null,
        addToCartUpsellSpecV2 = null,
        customerFirstPolicySpec = json.optJSONObject("customer_first_policy_spec")?.let { parseCustomerFirstPolicyBannerSpec(it) },
        checkoutSupportedPaymentModes = json.optJSONArray("checkout_supported_payment_modes")?.let { modes ->
            (0 until modes.length()).map { com.dorrenia.wish.api.model.PaymentMode.fromValue(modes.optInt(it)) }
        },
        cartAbandonOfferClaimedTimerSpec = null,
        cartSessionId = JsonArrays.optString(json, "cart_session_id"),
        checkoutSessionId = JsonArrays.optString(json, "checkout_session_id"),
        promoCodesApplied = if (JsonArrays.hasValue(json, "promo_codes_applied")) JsonArrays.parseArray<com.dorrenia.wish.api.model.AppliedPromoCodeSpec, JSONObject>(json, "promo_codes_applied") {
            com.dorrenia.wish.api.model.AppliedPromoCodeSpec(it.optString("promo_code"), WishTextViewSpec(it.getJSONObject("description_text_spec")))
        } else null,
        promoCodesRemoveButtonTextSpec = optTextSpec(json, "promo_codes_remove_button_text_spec"),
        installmentDropdownCTA = optTextSpec(json, "installment_dropdown_cta"),
        shouldShowEuVat = json.optBoolean("should_show_eu_vat"),
        shouldShowNorwayVat = json.optBoolean("should_show_norway_vat"),
        additionalFeesText = JsonArrays.optString(json, "additional_fees_text"),
        savedItems = JsonArrays.parseArray<com.dorrenia.wish.api.model.WishCartItem, JSONObject>(json, "saved_items") { parseCartItem(it) },
        cartGroupings = if (JsonArrays.hasValue(json, "cart_groupings")) JsonArrays.parseArray<com.dorrenia.wish.api.model.CartGrouping, JSONObject>(json, "cart_groupings") { parseCartGrouping(it) } else null,
        checkoutGroupings = if (JsonArrays.hasValue(json, "checkout_groupings")) JsonArrays.parseArray<com.dorrenia.wish.api.model.CheckoutGrouping, JSONObject>(json, "checkout_groupings") { parseCheckoutGrouping(it) } else null,
        isEligibleForPayPalExpressCheckout = json.optBoolean("is_eligible_for_pay_pal_express_checkout"),
        couponSpec = json.optJSONObject("coupon_spec")?.let { com.dorrenia.wish.api.model.WishCouponSpec(it) },
        isEligibleForGooglePayExpressCheckout = json.optBoolean("is_eligible_for_google_pay_express_checkout"),
    )

    /** The cart's payment options (pay in full, or pay in four with Klarna or Afterpay); the other partners' specs are left null. */
    private fun parseInstallmentsSpec(json: JSONObject) = com.dorrenia.wish.api.model.InstallmentsSpec(
        sectionTitle = json.optString("section_title"),
        bnplTitle = JsonArrays.optString(json, "bnpl_title"),
        payFullSpec = com.dorrenia.wish.api.model.PayFullSpec(json.optJSONObject("pay_full_spec")?.let { JsonArrays.optString(it, "title") }),
        commerceLoanPayHalfSpec = null,
        klarnaSpec = json.optJSONObject("klarna_spec")?.let {
            com.dorrenia.wish.api.model.KlarnaSpec(JsonArrays.optString(it, "title"), JsonArrays.optString(it, "subtitle"),
                it.optInt("impression_event_id"), it.optInt("click_event_id"), it.optInt("start_checkout_event_id"),
                it.optInt("on_initialized_event_id"), it.optInt("on_loaded_event_id"), it.optInt("on_authorized_event_id"),
                it.optInt("on_klarna_approved_event_id"), it.optInt("on_reauthorized_event_id"), it.optInt("on_finalized_event_id"),
                it.optInt("on_load_payment_review_event_id"), it.optInt("on_error_occurred_event_id"), JsonArrays.optString(it, "cart_total"),
                it.optJSONObject("first_installment_spec")?.let { f -> com.dorrenia.wish.api.model.FirstInstallmentSpec(f.optString("due_today_text"), f.optString("due_today_amount")) },
                it.optJSONObject("klarna_session_spec")?.let { k -> com.dorrenia.wish.api.model.KlarnaSessionSpec(k.optString("client_token"), k.optString("session_id")) })
        },
        afterpaySpec = json.optJSONObject("afterpay_spec")?.let {
            com.dorrenia.wish.api.model.AfterpaySpec(it.optString("title"), JsonArrays.optString(it, "subtitle"), JsonArrays.optString(it, "amount"),
                it.optInt("impression_event_id"), it.optInt("click_event_id"), it.optInt("start_checkout_event_id"),
                it.optInt("result_ok_event_id"), it.optInt("result_canceled_event_id"), it.optInt("widget_external_link_event_id"),
                it.optInt("widget_update_event_id"), it.optInt("widget_error_event_id"), JsonArrays.optString(it, "cart_total"),
                it.optJSONObject("afterpay_session_spec")?.let { a -> com.dorrenia.wish.api.model.AfterpaySessionSpec(a.optString("token"),
                    a.optString("expires"), a.optString("redirect_checkout_url")) },
                it.optJSONObject("first_installment_spec")?.let { f -> com.dorrenia.wish.api.model.FirstInstallmentSpec(f.optString("due_today_text"), f.optString("due_today_amount")) },
                null, it.optBoolean("should_use_clearpay"))
        },
        paypalSpec = null,
        klarnaCheckoutNewCartSpec = null,
        cartSummaryByCreditCardInstallments = null,
    )

    /** A grouping of the cart's page: its header texts, its type and the cart (or saved) items it holds by index. */
    private fun parseCartGrouping(json: JSONObject) = com.dorrenia.wish.api.model.CartGrouping(
        title = optTextSpec(json, "title"),
        subtitle = optTextSpec(json, "subtitle"),
        viewAllTextSpec = optTextSpec(json, "view_all_text_spec"),
        items = parseGroupingItems(json),
        type = ValuedEnum.fromValue(com.dorrenia.wish.api.model.GroupingType::class.java, json.optInt("type")),
        isSaveForLaterEnhancement = json.optBoolean("is_save_for_later_enhancement"),
    )

    /** The cart (or saved) items that a grouping or shipment holds, by index. */
    private fun parseGroupingItems(json: JSONObject) =
        JsonArrays.parseArray<com.dorrenia.wish.api.model.GroupingItem, JSONObject>(json, "items") {
            com.dorrenia.wish.api.model.GroupingItem(it.optString("product_id"), it.optString("variation_id"), it.optInt("index"))
        }

    /** A grouping of the review page: its header texts, the shipping options all its items can move to, its shipments. */
    private fun parseCheckoutGrouping(json: JSONObject) = com.dorrenia.wish.api.model.CheckoutGrouping(
        title = optTextSpec(json, "title"),
        subtitle = optTextSpec(json, "subtitle"),
        shippingOptions = parseShippingOptions(json),
        shipments = JsonArrays.parseArray<com.dorrenia.wish.api.model.Shipment, JSONObject>(json, "shipments") {
            com.dorrenia.wish.api.model.Shipment(optTextSpec(it, "title"), optTextSpec(it, "subtitle"), parseShippingOptions(it), parseGroupingItems(it))
        },
        type = ValuedEnum.fromValue(com.dorrenia.wish.api.model.GroupingType::class.java, json.optInt("type")),
    )

    /** The shipping options under "shipping_options", as the product's variations read them. */
    private fun parseShippingOptions(json: JSONObject) =
        JsonArrays.parseArray<com.dorrenia.wish.api.model.WishShippingOption, JSONObject>(json, "shipping_options") {
            WishProduct.parseShippingOption(it)
        }

    /**
     * The cart of a commerce cash purchase ("commerce_cash_cart_info"): the amount bought, the
     * processor and payment modes it may be paid with, and its summary rows keyed by payment mode.
     */
    @JvmStatic
    fun parseCommerceCashCart(json: JSONObject): com.dorrenia.wish.api.model.WishCommerceCashCart = com.dorrenia.wish.api.model.WishCommerceCashCart(
        amount = com.dorrenia.wish.api.model.WishLocalizedCurrencyValue(json.optDouble("amount", 0.0), json.optJSONObject("localized_amount")),
        paymentProcessor = com.dorrenia.wish.api.model.PaymentProcessor.getCreditCardProcessor(json.optInt("payment_processor")),
        requiresFullBillingAddress = json.optBoolean("requires_full_billing_address"),
        supportedPaymentModes = json.optJSONArray("supported_payment_modes")?.let { modes ->
            (0 until modes.length()).mapTo(ArrayList()) { com.dorrenia.wish.api.model.PaymentMode.fromValue(modes.optInt(it)) }
        } ?: ArrayList(),
        cartSummaryByPaymentMode = parseCartSummaryByPaymentMode(json),
        taxText = JsonArrays.optString(json, "tax_text"),
        refundPolicy = JsonArrays.optString(json, "refund_policy"),
        hideTermsOfCondition = json.optBoolean("hide_terms_of_condition"),
    )

    private fun parseCartSummaryByPaymentMode(json: JSONObject) =
        json.optJSONObject("cart_summary_by_payment_mode")?.let { byMode ->
            byMode.keys().asSequence().associateWith { mode ->
                JsonArrays.parseArray<com.dorrenia.wish.api.model.WishCartSummaryItem, JSONObject>(byMode, mode) { parseCartSummaryItem(it) }
            }
        }

    /** The cart that repays a commerce loan ("commerce_loan_cart_info"): the amount due, the processor, its summary rows by payment mode. */
    @JvmStatic
    fun parseCommerceLoanCart(json: JSONObject): com.dorrenia.wish.api.model.WishCommerceLoanCart = com.dorrenia.wish.api.model.WishCommerceLoanCart(
        amount = com.dorrenia.wish.api.model.WishLocalizedCurrencyValue(json.optDouble("amount", 0.0), json.optJSONObject("localized_amount")),
        paymentProcessor = com.dorrenia.wish.api.model.PaymentProcessor.getCreditCardProcessor(json.optInt("payment_processor")),
        requiresFullBillingAddress = json.optBoolean("requires_full_billing_address"),
        cartSummaryByPaymentMode = parseCartSummaryByPaymentMode(json),
    )

    /** One row of a cart's summary (item total, shipping, credit, total...). */
    @JvmStatic
    fun parseCartSummaryItem(json: JSONObject): com.dorrenia.wish.api.model.WishCartSummaryItem = com.dorrenia.wish.api.model.WishCartSummaryItem(
        type = json.optInt("type"),
        id = json.optInt("id"),
        name = json.optString("name", ""),
        cartPageNameField = JsonArrays.optString(json, "cart_page_name"),
        colorStr = JsonArrays.optString(json, "color"),
        valueField = json.optDouble("value", 0.0),
        localizedValue = optCurrencyDict(json, "localized_value"),
        originalValue = json.optDouble("original_value", 0.0),
        localizedOriginalValue = optCurrencyDict(json, "localized_original_value"),
        installmentText = JsonArrays.optString(json, "installment_text") ?: "",
        showIcon = json.optBoolean("show_icon"),
        textBold = json.optBoolean("text_bold"),
        coloredComponent = if (JsonArrays.hasValue(json, "colored_component")) json.optInt("colored_component")
            else com.dorrenia.wish.api.model.WishCartSummaryItem.ColoredComponent.SUMMARY_LINE.value,
        crossedOutPriceSpec = optTextSpec(json, "crossed_out_price_spec"),
        dividerBeforeId = json.optBoolean("divider_before_id"),
        hideInCart = json.optBoolean("hide_in_cart"),
        hideInModal = json.optBoolean("hide_in_modal"),
        deeplink = JsonArrays.optString(json, "deeplink"),
        iconUrl = JsonArrays.optString(json, "icon_url"),
    )

    /**
     * What applying or removing a promo code answers: the updated cart, the promo offers and the
     * success texts.
     */
    @JvmStatic
    fun parseApplyPromoCodeSpec(json: JSONObject): com.dorrenia.wish.api.model.ApplyPromoCodeSpec = com.dorrenia.wish.api.model.ApplyPromoCodeSpec(
        cartInfo = json.optJSONObject("cart_info")?.let { parseCart(it) },
        promoOffersSpec = json.optJSONObject("promo_offers_spec")?.let {
            com.dorrenia.wish.api.model.PromoOffersSpec(
                offers = JsonArrays.parseArray<com.dorrenia.wish.api_models.incentives.rewards_dashboard.WishRedeemableRewardItem, JSONObject>(it, "offers") { offer ->
                    com.dorrenia.wish.api_models.incentives.rewards_dashboard.WishRewardsRedeemableInfo.parseRewardItem(offer)
                },
                applyButtonTextSpec = optTextSpec(it, "apply_button_text_spec"),
                removeButtonTextSpec = optTextSpec(it, "remove_button_text_spec"),
                offersEnd = it.optBoolean("offers_end"),
                nextOffset = it.optInt("next_offset"),
            )
        },
        promoOfferSuccessSpec = json.optJSONObject("promo_offer_success_spec")?.let { com.dorrenia.wish.api.model.PromoOfferSuccessSpec(it) },
        nonPendingClaimCount = if (JsonArrays.hasValue(json, "non_pending_claim_count")) json.optInt("non_pending_claim_count") else null,
    )

    fun parseCheckoutErrorSpec(json: JSONObject): CheckoutErrorSpec = CheckoutErrorSpec(
        requestFieldPopupSpec = json.optJSONObject("request_missing_field_popup_spec")?.let {
            RequestMissingFieldPopupSpec(
                JsonArrays.optString(it, "title"), JsonArrays.optString(it, "subtitle"),
                JsonArrays.optString(it, "field_label"), JsonArrays.optString(it, "button_text"),
                JsonArrays.optString(it, "hint_text"), JsonArrays.optString(it, "missing_field_key"),
                JsonArrays.optString(it, "alternate_button_text"), JsonArrays.optString(it, "help_title"),
                JsonArrays.optString(it, "help_text"), JsonArrays.optString(it, "help_link"),
            )
        },
        redirectInfo = json.optJSONObject("decline_redirect_info")?.let { WishDeclineRedirectInfo(it) },
        cartOutOfStockCheckoutSpec = json.optJSONObject("cart_out_of_stock_checkout_spec")?.let {
            CartOutOfStockCheckoutSpec(
                it.getString("title"), it.getString("description"),
                JsonArrays.optString(it, "yes_button_text"), JsonArrays.optString(it, "no_button_text"),
                JsonArrays.parseArray<String, String>(it, "product_ids") { id -> id },
                JsonArrays.parseArray<String, String>(it, "variation_ids") { id -> id },
                it.getString("image_url_first"), JsonArrays.optString(it, "image_url_second"),
                JsonArrays.optString(it, "item_more_text"),
            )
        },
        stripePaymentIntentInfo = json.optJSONObject("stripe_payment_intent_info")?.let {
            StripePaymentIntentInfo(
                reason = it.getString("reason"),
                paymentIntentClientSecret = it.getString("payment_intent_client_secret"),
                isStripe3ds2CvvFlow = it.optBoolean("is_stripe_3ds2_cvv_flow"),
                stripePaymentMethodId = it.getString("stripe_payment_method_id"),
                stripeAccount = JsonArrays.optString(it, "stripe_account"),
                stripeTransactionId = it.getString("stripe_transaction_id"),
            )
        },
        errorPopupSpec = json.optJSONObject("error_popup_spec")?.let { parseErrorPopupSpec(it) },
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseStripeInitiateResponse(json: JSONObject): StripePaymentInitiateResponse = StripePaymentInitiateResponse(
        transactionId = json.getString("transaction_id"),
        requiresAction = json.optBoolean("requires_action"),
        paymentIntentClientSecret = JsonArrays.optString(json, "payment_intent_client_secret"),
        paymentMethodId = JsonArrays.optString(json, "payment_method_id"),
        stripeAccount = JsonArrays.optString(json, "stripe_account"),
        challengeRequired = json.optBoolean("challenge_required"),
        riskResponse = json.optJSONObject("risk_response")?.let { parseRiskResponse(it) },
    )

    /** The answer to a Braintree card order (BraintreeOrderService); also the data of a refused one that asks for a challenge. */
    @JvmStatic
    @Throws(JSONException::class)
    fun parseBraintreeResponse(json: JSONObject): CompleteBraintreePaymentResponse = CompleteBraintreePaymentResponse(
        transactionId = json.getString("transaction_id"),
        requiresAction = json.optBoolean("requires_action"),
        challengeRequired = json.optBoolean("challenge_required"),
        riskResponse = json.optJSONObject("risk_response")?.let { parseRiskResponse(it) },
        nonce = JsonArrays.optString(json, "nonce"),
        amount = JsonArrays.optString(json, "amount"),
        bin = JsonArrays.optString(json, "bin"),
    )

    private fun parseRiskResponse(json: JSONObject): RiskResponse = RiskResponse(
        json.getString("three_ds_server_trans_id"), JsonArrays.optString(json, "version"),
        JsonArrays.optString(json, "acs_url"), JsonArrays.optString(json, "encoded_challenge_request"),
        JsonArrays.optString(json, "acs_reference_number"), JsonArrays.optString(json, "acs_signed_content"),
        JsonArrays.optString(json, "acs_trans_id"),
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseErrorPopupSpec(json: JSONObject): ErrorPopupSpec = ErrorPopupSpec(
        titleSpec = json.optJSONObject("title_spec")?.let { WishTextViewSpec(it) },
        subtitleSpec = json.optJSONObject("subtitle_spec")?.let { WishTextViewSpec(it) },
        buttonSpecs = JsonArrays.parseArray<WishButtonViewSpec, JSONObject>(json, "button_specs") { WishButtonViewSpec(it) },
        impressionEventId = (if (JsonArrays.hasValue(json, "impression_event_id")) json.getInt("impression_event_id") else null),
    )

    fun parseEmailRequestedPageSpec(json: JSONObject): BaseVerificationPageSpec.EmailRequestedPageSpec = BaseVerificationPageSpec.EmailRequestedPageSpec(
        displayImageSpec = parseWishImageSpec(json.getJSONObject("display_image_spec")),
        titleSpec = WishTextViewSpec(json.getJSONObject("title_spec")),
        subtitleSpec = json.optJSONObject("subtitle_spec")?.let { WishTextViewSpec(it) },
        continueButtonSpec = json.optJSONObject("continue_button_spec")?.let { WishButtonViewSpec(it) },
        pageImpressionEventId = (if (JsonArrays.hasValue(json, "page_impression_event_id")) json.getInt("page_impression_event_id") else null),
        changeEmailTextSpec = json.optJSONObject("change_email_text_spec")?.let { WishTextViewSpec(it) },
        resendEmailButtonSpec = WishButtonViewSpec(json.getJSONObject("resend_email_button_spec")),
        resendEmailSuccessSpec = parseIconedBannerSpec(json.getJSONObject("resend_email_success_spec")),
        resendEmailErrorSpec = json.optJSONObject("resend_email_error_spec")?.let { parseIconedBannerSpec(it) },
        confirmEmailModalSpec = json.optJSONObject("confirm_email_modal_spec")?.let { parseErrorPopupSpec(it) },
        resendResetTimeInterval = json.optLong("resend_reset_time_interval", 5000L),
        successToasterSpec = json.optJSONObject("success_toaster_spec")?.let { parseIconedBannerSpec(it) },
        confirmationStatusBannerSpec = json.optJSONObject("confirmation_status_banner_spec")?.let { parseIconedBannerSpec(it) },
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseChangeEmailResponse(json: JSONObject): VerificationResponse.ChangeEmailResponse = VerificationResponse.ChangeEmailResponse(
        isSuccessful = json.getBoolean("is_successful"),
        verificationCodeStatusLabelSpec = json.optJSONObject("verification_code_status_label_spec")?.let { parseIconedBannerSpec(it) },
        errorPopupSpec = json.optJSONObject("error_popup_spec")?.let { parseErrorPopupSpec(it) },
        buttonDisabledUntilTimestamp = json.optLong("button_disabled_until_timestamp", -1L),
        successToasterSpec = json.optJSONObject("success_toaster_spec")?.let { parseIconedBannerSpec(it) },
        verificationPageSpec = json.optJSONObject("verification_page_spec")?.let { parseEmailRequestedPageSpec(it) },
        changeEmailSuccessToasterSpec = json.optJSONObject("change_email_success_toaster_spec")?.let { parseIconedBannerSpec(it) },
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseCommonPageSpec(json: JSONObject): CommonPageSpec = CommonPageSpec(
        successIconImageSpec = parseWishImageSpec(json.getJSONObject("success_icon_image_spec")),
        emptyIconImageSpec = parseWishImageSpec(json.getJSONObject("empty_icon_image_spec")),
        errorIconImageSpec = parseWishImageSpec(json.getJSONObject("error_icon_image_spec")),
        titleSpec = WishTextViewSpec(json.getJSONObject("title_spec")),
        subtitleSpec = json.optJSONObject("subtitle_spec")?.let { WishTextViewSpec(it) },
        buttonTextSpec = json.optJSONObject("button_text_spec")?.let { WishButtonViewSpec(it) },
        errorMessageTextSpec = parseIconedBannerSpec(json.getJSONObject("error_message_text_spec")),
        buttonClickEventId = (if (JsonArrays.hasValue(json, "button_click_event_id")) json.getInt("button_click_event_id") else null),
        pageImpressionEventId = (if (JsonArrays.hasValue(json, "page_impression_event_id")) json.getInt("page_impression_event_id") else null),
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseCommonVerificationResponse(json: JSONObject): VerificationResponse.CommonVerificationResponse = VerificationResponse.CommonVerificationResponse(
        isSuccessful = json.getBoolean("is_successful"),
        verificationCodeStatusLabelSpec = json.optJSONObject("verification_code_status_label_spec")?.let { parseIconedBannerSpec(it) },
        errorPopupSpec = json.optJSONObject("error_popup_spec")?.let { parseErrorPopupSpec(it) },
        buttonDisabledUntilTimestamp = json.optLong("button_disabled_until_timestamp", -1L),
        successToasterSpec = json.optJSONObject("success_toaster_spec")?.let { parseIconedBannerSpec(it) },
    )

    private fun parseOtpPageSpec(json: JSONObject): OtpPageSpec = OtpPageSpec(
        commonPageSpec = parseCommonPageSpec(json.getJSONObject("common_page_spec")),
        subtitleActionLinkSpec = json.optJSONObject("subtitle_action_link_spec")?.let { WishTextViewSpec(it) },
        confirmPhoneModalSpec = json.optJSONObject("confirm_phone_modal_spec")?.let { parseErrorPopupSpec(it) },
        confirmationStatusBannerSpec = json.optJSONObject("confirmation_status_banner_spec")?.let { parseIconedBannerSpec(it) },
        resendEmailButtonSpec = json.optJSONObject("resend_email_button_spec")?.let { WishButtonViewSpec(it) },
        resendEmailSuccessSpec = json.optJSONObject("resend_email_success_spec")?.let { parseIconedBannerSpec(it) },
        resendEmailErrorSpec = json.optJSONObject("resend_email_error_spec")?.let { parseIconedBannerSpec(it) },
        secondaryButtonSpec = json.optJSONObject("secondary_button_spec")?.let { WishTextViewSpec(it) },
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parsePhoneVerificationResponse(json: JSONObject): VerificationResponse.PhoneVerificationResponse = VerificationResponse.PhoneVerificationResponse(
        isSuccessful = json.getBoolean("is_successful"),
        verificationCodeStatusLabelSpec = json.optJSONObject("verification_code_status_label_spec")?.let { parseIconedBannerSpec(it) },
        errorPopupSpec = json.optJSONObject("error_popup_spec")?.let { parseErrorPopupSpec(it) },
        buttonDisabledUntilTimestamp = json.optLong("button_disabled_until_timestamp", -1L),
        successToasterSpec = json.optJSONObject("success_toaster_spec")?.let { parseIconedBannerSpec(it) },
        verificationPageSpec = json.optJSONObject("verification_page_spec")?.let { parseOtpPageSpec(it) },
        changePhoneNumberSuccessToasterSpec = json.optJSONObject("change_phone_number_success_toaster_spec")?.let { parseIconedBannerSpec(it) },
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseVerificationStatus(json: JSONObject): VerificationStatus = VerificationStatus(
        isEmailVerified = json.optBoolean("is_email_verified", false),
        isPhoneNumberVerified = json.optBoolean("is_phone_number_verified", false),
        isMandatory = json.optBoolean("is_mandatory", false),
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseReplaceOfferConfirmationDialogSpec(json: JSONObject): ReplaceOfferConfirmationDialogSpec = ReplaceOfferConfirmationDialogSpec(
        titleTextSpec = WishTextViewSpec(json.getJSONObject("title_text_spec")),
        descriptionTextSpec = WishTextViewSpec(json.getJSONObject("description_text_spec")),
        confirmTextSpec = WishTextViewSpec(json.getJSONObject("confirm_text_spec")),
        cancelTextSpec = WishTextViewSpec(json.getJSONObject("cancel_text_spec")),
    )

    private fun parsePeltaVo(json: JSONObject): PeltaVo = PeltaVo(
        peltaVoString = json.getString("pelta_vo_string"),
        peltaVoType = json.getInt("pelta_vo_type"),
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseProductIssuesModelSpec(json: JSONObject): ProductIssuesModelSpec = ProductIssuesModelSpec(
        productIssuesListTitle = json.getString("product_issues_list_title"),
        productIssuesList = JsonArrays.parseArray<PeltaVo, JSONObject>(json, "product_issues_list") { parsePeltaVo(it) },
    )

    /**
     * The report form comes as the same JSON that FetchProductIssuesResultsResponse describes.
     */
    @JvmStatic
    fun parseReportAnIssueViewSpec(json: JSONObject): ReportAnIssueViewSpec =
        kotlinx.serialization.json.Json { ignoreUnknownKeys = true }
            .decodeFromString(FetchProductIssuesResultsResponse.serializer(), json.toString())
            .asReportAnIssueViewSpec()

    private fun parseMenuListItemSpec(json: JSONObject): MenuListItemSpec = MenuListItemSpec(
        type = json.getInt("type"),
        captionTextSpec = WishTextViewSpec(json.getJSONObject("caption_text_spec")),
        mediaSpec = json.optJSONObject("media_spec")?.let { parseNetworkMediaSpec(it) },
        deeplink = JsonArrays.optString(json, "deeplink"),
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseMenuListSpec(json: JSONObject): MenuListSpec = MenuListSpec(
        categorySpecs = JsonArrays.parseArray<MenuListItemSpec, JSONObject>(json, "category_specs") { parseMenuListItemSpec(it) },
        titleTextSpec = json.optJSONObject("title_text_spec")?.let { WishTextViewSpec(it) },
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseQRCodeBottomSheetSpec(json: JSONObject): QRCodeBottomSheetSpec = QRCodeBottomSheetSpec(
        titleTextSpec = WishTextViewSpec(json.getJSONObject("title_text_spec")),
        qrCodeUrl = json.getString("qr_code_url"),
    )

    private fun parseNotificationToasterSpec(json: JSONObject): NotificationToasterSpec = NotificationToasterSpec(
        titleSpec = WishTextViewSpec(json.getJSONObject("title_spec")),
        toasterType = ValuedEnum.fromValue(ToasterType::class.java, json.optInt("toaster_type", -1)) ?: ToasterType.REGULAR,
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseWishlistAnnotationResponse(json: JSONObject): WishlistAnnotationResponse = WishlistAnnotationResponse(
        confirmationToasterSpec = json.optJSONObject("confirmation_toaster_spec")?.let { parseNotificationToasterSpec(it) },
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseWishlistWelveLiaUrlResponse(json: JSONObject): WishlistWelveLiaUrlResponse = WishlistWelveLiaUrlResponse(
        shareText = JsonArrays.optString(json, "share_text"),
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseFlashSaleProducts(json: JSONObject): FlashSaleProductsService.GetFlashSaleBannerServiceSpec = FlashSaleProductsService.GetFlashSaleBannerServiceSpec(
        products = JsonArrays.parseArray<WishProduct, JSONObject>(json, "products") { WishProduct(it) },
        title = json.getString("title"),
        noMoreItems = json.optBoolean("no_more_items", true),
        nextOffset = json.getInt("next_offset"),
    )
    fun parseBraleLioProductViewStatus(json: JSONObject): BraleLioProductViewStatus = BraleLioProductViewStatus(
        canEarnProductViewedReward = json.optBoolean("can_earn_product_viewed_reward", false),
        timerTimeMs = json.getInt("timer_time_ms"),
        timerDeeplink = JsonArrays.optString(json, "timer_deeplink"),
        timerLearnMoreSpec = json.optJSONObject("timer_learn_more_spec")?.let { parseEngagementRewardsLearnMoreSpec(it) },
        timerClickEvent = (if (JsonArrays.hasValue(json, "timer_click_event")) json.getInt("timer_click_event") else null),
        tooltipText = JsonArrays.optString(json, "tooltip_text"),
        edgeCaseEvent = (if (JsonArrays.hasValue(json, "edge_case_event")) json.getInt("edge_case_event") else null),
        isObraLor = json.optBoolean("is_power_hour", false),
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseObraLorRewardResponse(json: JSONObject): ObraLorRewardResponse = ObraLorRewardResponse(
        dialogSpec = json.optJSONObject("dialog_spec")?.let { parseBraleLioDialogSpec(it) },
        displayAmountEarned = JsonArrays.optString(json, "display_amount_earned"),
        localNotification = json.optJSONObject("local_notification")?.let { WishLocalNotification(it) },
        productViewStatus = json.optJSONObject("product_view_status")?.let { parseBraleLioProductViewStatus(it) },
    )

    private fun parseCategoryTitle(json: JSONObject): CategoryTitle = CategoryTitle(
        emojiUrl = JsonArrays.optString(json, "emoji_url") ?: "",
        categoryName = JsonArrays.optString(json, "category_name") ?: "",
        categoryId = JsonArrays.optString(json, "category_id") ?: "",
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseVideoInlineRowSpec(json: JSONObject): VideoInlineRowSpec = VideoInlineRowSpec(
        orderedProductList = (if (JsonArrays.hasValue(json, "ordered_product_list")) JsonArrays.parseArray<String, String>(json, "ordered_product_list") { it } else listOf()),
        videoMap = (if (JsonArrays.hasValue(json, "video_map")) JsonArrays.parseMap<String, WishProductVideoInfo>(json, "video_map", { it }, { WishProductVideoInfo(it as JSONObject) }) else null),
        source = JsonArrays.optString(json, "source"),
        title = json.optJSONObject("title")?.let { WishTextViewSpec(it) },
        linkText = json.optJSONObject("link_text")?.let { WishTextViewSpec(it) },
        productMap = (if (JsonArrays.hasValue(json, "product_map")) JsonArrays.parseMap<String, ProductTileV2>(json, "product_map", { it }, { parseProductTileV2Spec(it as JSONObject) }) else null),
        category = json.optJSONObject("category")?.let { parseCategoryTitle(it) },
    )

    private fun parseEmailVerificationPageSpec(json: JSONObject): BaseVerificationPageSpec.EmailVerificationPageSpec = BaseVerificationPageSpec.EmailVerificationPageSpec(
        displayImageSpec = parseWishImageSpec(json.getJSONObject("display_image_spec")),
        titleSpec = WishTextViewSpec(json.getJSONObject("title_spec")),
        subtitleSpec = json.optJSONObject("subtitle_spec")?.let { WishTextViewSpec(it) },
        continueButtonSpec = json.optJSONObject("continue_button_spec")?.let { WishButtonViewSpec(it) },
        pageImpressionEventId = (if (JsonArrays.hasValue(json, "page_impression_event_id")) json.getInt("page_impression_event_id") else null),
    )

    private fun parsePhoneVerificationPageSpec(json: JSONObject): BaseVerificationPageSpec.PhoneVerificationPageSpec = BaseVerificationPageSpec.PhoneVerificationPageSpec(
        displayImageSpec = parseWishImageSpec(json.getJSONObject("display_image_spec")),
        titleSpec = WishTextViewSpec(json.getJSONObject("title_spec")),
        subtitleSpec = json.optJSONObject("subtitle_spec")?.let { WishTextViewSpec(it) },
        continueButtonSpec = json.optJSONObject("continue_button_spec")?.let { WishButtonViewSpec(it) },
        pageImpressionEventId = (if (JsonArrays.hasValue(json, "page_impression_event_id")) json.getInt("page_impression_event_id") else null),
    )

    private fun parseChangeEmailSpec(json: JSONObject): ChangeEmailSpec = ChangeEmailSpec(
        titleSpec = WishTextViewSpec(json.getJSONObject("title_spec")),
        subtitleSpec = WishTextViewSpec(json.getJSONObject("subtitle_spec")),
        emailTextSpec = WishTextViewSpec(json.getJSONObject("email_text_spec")),
        sendVerificationLinkButtonSpec = WishButtonViewSpec(json.getJSONObject("send_verification_link_button_spec")),
        needHelpButtonSpec = WishButtonViewSpec(json.getJSONObject("need_help_button_spec")),
        resendEmailSuccessSpec = parseIconedBannerSpec(json.getJSONObject("resend_email_success_spec")),
        pageImpressionEventId = (if (JsonArrays.hasValue(json, "page_impression_event_id")) json.getInt("page_impression_event_id") else null),
    )

    private fun parseUpdateEmailPageSpec(json: JSONObject): UpdateEmailPageSpec = UpdateEmailPageSpec(
        commonPageSpec = parseCommonPageSpec(json.getJSONObject("common_page_spec")),
        secondaryButtonSpec = json.optJSONObject("secondary_button_spec")?.let { WishButtonViewSpec(it) },
    )

    private fun parseDontHaveAccessToEmailPageSpec(json: JSONObject): DontHaveAccessToEmailPageSpec = DontHaveAccessToEmailPageSpec(
        imageSpec = json.optJSONObject("image_spec")?.let { parseWishImageSpec(it) },
        titleSpec = WishTextViewSpec(json.getJSONObject("title_spec")),
        subtitleSpec = json.optJSONObject("subtitle_spec")?.let { WishTextViewSpec(it) },
        buttonSpec = json.optJSONObject("button_spec")?.let { WishButtonViewSpec(it) },
    )

    private fun parseVerificationStatusItem(json: JSONObject): VerificationStatusItem = VerificationStatusItem(
        iconedBannerView = parseIconedBannerSpec(json.getJSONObject("iconed_banner_view")),
        statusTextSpec = json.optJSONObject("status_text_spec")?.let { WishTextViewSpec(it) },
    )

    private fun parseForgotPasswordPageSpec(json: JSONObject): ForgotPasswordPageSpec = ForgotPasswordPageSpec(
        commonPageSpec = parseCommonPageSpec(json.getJSONObject("common_page_spec")),
        emptyButtonTextSpec = json.optJSONObject("empty_button_text_spec")?.let { WishButtonViewSpec(it) },
        emailButtonTextSpec = json.optJSONObject("email_button_text_spec")?.let { WishButtonViewSpec(it) },
        phoneButtonTextSpec = json.optJSONObject("phone_button_text_spec")?.let { WishButtonViewSpec(it) },
        emailErrorMessageTextSpec = json.optJSONObject("email_error_message_text_spec")?.let { parseIconedBannerSpec(it) },
        phoneErrorMessageTextSpec = json.optJSONObject("phone_error_message_text_spec")?.let { parseIconedBannerSpec(it) },
    )

    private fun parsePasswordSignInPageSpec(json: JSONObject): PasswordSignInPageSpec = PasswordSignInPageSpec(
        displayImageSpec = parseWishImageSpec(json.getJSONObject("display_image_spec")),
        titleTextSpec = WishTextViewSpec(json.getJSONObject("title_text_spec")),
        subtitleTextSpec = json.optJSONObject("subtitle_text_spec")?.let { WishTextViewSpec(it) },
        passwordTextSpec = json.optJSONObject("password_text_spec")?.let { WishTextViewSpec(it) },
        actionButtonTextSpec = json.optJSONObject("action_button_text_spec")?.let { WishButtonViewSpec(it) },
        forgotPasswordButtonTextSpec = json.optJSONObject("forgot_password_button_text_spec")?.let { WishButtonViewSpec(it) },
        changeEmailButtonTextSpec = json.optJSONObject("change_email_button_text_spec")?.let { WishButtonViewSpec(it) },
        sendVerificationButtonTextSpec = json.optJSONObject("send_verification_button_text_spec")?.let { WishButtonViewSpec(it) },
        impressionEventId = (if (JsonArrays.hasValue(json, "impression_event_id")) json.getInt("impression_event_id") else null),
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseVerificationPageSpecs(json: JSONObject): VerificationPageSpecs = VerificationPageSpecs(
        emailVerificationPageSpec = json.optJSONObject("email_verification_page_spec")?.let { parseEmailVerificationPageSpec(it) },
        emailRequestedPageSpec = json.optJSONObject("email_requested_page_spec")?.let { parseEmailRequestedPageSpec(it) },
        existingUserPhoneVerificationPageSpec = json.optJSONObject("existing_user_phone_verification_page_spec")?.let { parsePhoneVerificationPageSpec(it) },
        phoneInputPageSpec = json.optJSONObject("phone_input_page_spec")?.let { parseCommonPageSpec(it) },
        changeEmailVerifyOldEmailSpec = json.optJSONObject("change_email_verify_old_email_spec")?.let { parseChangeEmailSpec(it) },
        existingUserUpdateEmailPageSpec = json.optJSONObject("existing_user_update_email_page_spec")?.let { parseUpdateEmailPageSpec(it) },
        dontHaveAccessToEmailPageSpec = json.optJSONObject("dont_have_access_to_email_page_spec")?.let { parseDontHaveAccessToEmailPageSpec(it) },
        verificationStatus = json.optJSONObject("verification_status")?.let { parseVerificationStatus(it) },
        emailVerifiedStatusItem = json.optJSONObject("email_verified_status_item")?.let { parseVerificationStatusItem(it) },
        emailNotVerifiedStatusItem = json.optJSONObject("email_not_verified_status_item")?.let { parseVerificationStatusItem(it) },
        phoneNotVerifiedStatusItem = json.optJSONObject("phone_not_verified_status_item")?.let { parseVerificationStatusItem(it) },
        isSmsEligible = json.optBoolean("is_sms_eligible", false),
        otpPageSpec = json.optJSONObject("otp_page_spec")?.let { parseOtpPageSpec(it) },
        updatePhonePageSpec = json.optJSONObject("update_phone_page_spec")?.let { parseCommonPageSpec(it) },
        newUserUpdateEmailPageSpec = json.optJSONObject("new_user_update_email_page_spec")?.let { parseCommonPageSpec(it) },
        forgotPasswordPageSpec = json.optJSONObject("forgot_password_page_spec")?.let { parseForgotPasswordPageSpec(it) },
        passwordSigninPageSpec = json.optJSONObject("password_signin_page_spec")?.let { parsePasswordSignInPageSpec(it) },
    )

    private fun parseClickEventExtras(json: JSONObject): Map<String, String>? =
        if (JsonArrays.hasValue(json, "click_event_extras")) JsonArrays.parseMap<String, String>(json, "click_event_extras", { it }, { it.toString() }) else null

    @JvmStatic
    @Throws(JSONException::class)
    fun parseTextItem(json: JSONObject): SearchAutocompleteItem.SuggestionText = SearchAutocompleteItem.SuggestionText(
        type = SearchAutocompleteItemType.TEXT,
        deeplink = JsonArrays.optString(json, "deeplink"),
        clickEventId = (if (JsonArrays.hasValue(json, "click_event_id")) json.getInt("click_event_id") else null),
        clickEventExtras = parseClickEventExtras(json),
        text = json.getString("text"),
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseProductItem(json: JSONObject): SearchAutocompleteItem.SuggestionTextSpec = SearchAutocompleteItem.SuggestionTextSpec(
        type = SearchAutocompleteItemType.PRODUCT,
        deeplink = JsonArrays.optString(json, "deeplink"),
        clickEventId = (if (JsonArrays.hasValue(json, "click_event_id")) json.getInt("click_event_id") else null),
        clickEventExtras = parseClickEventExtras(json),
        textSpec = WishTextViewSpec(json.getJSONObject("text_spec")),
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseMerchantProfileItem(json: JSONObject): SearchAutocompleteItem.SuggestionMerchantProfile = SearchAutocompleteItem.SuggestionMerchantProfile(
        type = SearchAutocompleteItemType.MERCHANT_PROFILE,
        deeplink = JsonArrays.optString(json, "deeplink"),
        clickEventId = (if (JsonArrays.hasValue(json, "click_event_id")) json.getInt("click_event_id") else null),
        clickEventExtras = parseClickEventExtras(json),
        imageUrl = JsonArrays.optString(json, "image_url"),
        title = JsonArrays.optString(json, "title"),
        rating = (if (JsonArrays.hasValue(json, "rating")) json.getDouble("rating") else null),
        subtitle = JsonArrays.optString(json, "subtitle"),
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseBannerModel(json: JSONObject): PromotionShowcaseBannerSpecModel = PromotionShowcaseBannerSpecModel(
        titleSpec = WishTextViewSpec(json.getJSONObject("title_spec")),
        backgroundImageUrl = json.getString("background_image_url"),
        marginSpec = json.optJSONObject("margin_spec")?.let { parseWishRectangularPropSpec(it) },
        subtitleSpec = json.optJSONObject("subtitle_spec")?.let { WishTextViewSpec(it) },
        cornerRadius = (if (JsonArrays.hasValue(json, "corner_radius")) json.getInt("corner_radius") else null),
        actionButtonSpec = json.optJSONObject("action_button_spec")?.let { WishButtonViewSpec(it) },
        impressionEventId = (if (JsonArrays.hasValue(json, "impression_event_id")) json.getInt("impression_event_id") else null),
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseSplashModel(json: JSONObject): PromotionShowcaseSplashSpecModel = PromotionShowcaseSplashSpecModel(
        promoIconedBannerSpecs = JsonArrays.parseArray<IconedBannerSpec, JSONObject>(json, "promo_iconed_banner_specs") { parseIconedBannerSpec(it) },
        titleSpec = json.optJSONObject("title_spec")?.let { WishTextViewSpec(it) },
        subtitleSpec = json.optJSONObject("subtitle_spec")?.let { WishTextViewSpec(it) },
        imageUrl = JsonArrays.optString(json, "image_url"),
        backgroundColor = JsonArrays.optString(json, "background_color"),
        primaryButtonSpec = json.optJSONObject("primary_button_spec")?.let { WishButtonViewSpec(it) },
        secondaryButtonSpec = json.optJSONObject("secondary_button_spec")?.let { WishButtonViewSpec(it) },
        impressionEventId = (if (JsonArrays.hasValue(json, "impression_event_id")) json.getInt("impression_event_id") else null),
        clickCloseEventId = (if (JsonArrays.hasValue(json, "click_close_event_id")) json.getInt("click_close_event_id") else null),
    )

    private fun parsePromotionCardSpec(json: JSONObject): PromotionCardsSpecModel.PromotionCardSpec = PromotionCardsSpecModel.PromotionCardSpec(
        title = json.optJSONObject("title")?.let { WishTextViewSpec(it) },
        subtitle = json.optJSONObject("subtitle")?.let { WishTextViewSpec(it) },
        imageUrl = JsonArrays.optString(json, "image_url"),
        deeplink = JsonArrays.optString(json, "deeplink"),
        cardId = JsonArrays.optString(json, "card_id"),
        logEventId = (if (JsonArrays.hasValue(json, "log_event_id")) json.getInt("log_event_id") else null),
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parsePromotionCardsSpecModel(json: JSONObject): PromotionCardsSpecModel = PromotionCardsSpecModel(
        title = json.optJSONObject("title")?.let { WishTextViewSpec(it) },
        cardSpecs = (if (JsonArrays.hasValue(json, "card_specs")) JsonArrays.parseArray<PromotionCardsSpecModel.PromotionCardSpec, JSONObject>(json, "card_specs") { parsePromotionCardSpec(it) } else null),
        actionDeeplink = JsonArrays.optString(json, "action_deeplink"),
        actionText = json.optJSONObject("action_text")?.let { WishTextViewSpec(it) },
        promoName = JsonArrays.optString(json, "promo_name"),
        logImpressionId = (if (JsonArrays.hasValue(json, "log_impression_id")) json.getInt("log_impression_id") else null),
        logActionId = (if (JsonArrays.hasValue(json, "log_action_id")) json.getInt("log_action_id") else null),
    )

    /** The horizontal promotion cards use the same banner model as the feed cards. */
    @JvmStatic
    @Throws(JSONException::class)
    fun parseCardSpecsModel(json: JSONObject): PromotionCardsSpecModel = parsePromotionCardsSpecModel(json)

    @JvmStatic
    @Throws(JSONException::class)
    fun parseVideoFeedbackSubmissionMessage(json: JSONObject): VideoFeedbackSubmissionMessage = VideoFeedbackSubmissionMessage(json)

    @JvmStatic
    @Throws(JSONException::class)
    fun parseInstallmentsLearnMoreInfo(json: JSONObject): InstallmentsLearnMoreInfo = InstallmentsLearnMoreInfo(json)

    @JvmStatic
    @Throws(JSONException::class)
    fun parseEmailConfirmationPageSpec(json: JSONObject): EmailConfirmationPageSpec = EmailConfirmationPageSpec(
        imageSpec = json.optJSONObject("image_spec")?.let { parseWishImageSpec(it) },
        titleSpec = WishTextViewSpec(json.getJSONObject("title_spec")),
        subtitleSpec = WishTextViewSpec(json.getJSONObject("subtitle_spec")),
        buttonSpec = json.optJSONObject("button_spec")?.let { WishButtonViewSpec(it) },
    )

    private fun parsePasswordlessSigninSpecs(json: JSONObject): PasswordlessSigninSpecs = PasswordlessSigninSpecs(
        emailVerificationPageSpec = json.optJSONObject("email_verification_page_spec")?.let { parseEmailRequestedPageSpec(it) },
        phoneNumberVerificationPageSpec = json.optJSONObject("phone_number_verification_page_spec")?.let { parseOtpPageSpec(it) },
        passwordlessSendCodeOrSigninPageSpec = json.optJSONObject("passwordless_send_code_or_signin_page_spec")?.let { parsePasswordSignInPageSpec(it) },
        passwordSigninPageSpec = json.optJSONObject("password_signin_page_spec")?.let { parsePasswordSignInPageSpec(it) },
    )

    private fun parsePasswordlessSignupSpecs(json: JSONObject): PasswordlessSignupSpecs = PasswordlessSignupSpecs(
        emailVerificationPageSpec = json.optJSONObject("email_verification_page_spec")?.let { parseEmailRequestedPageSpec(it) },
        phoneNumberVerificationPageSpec = json.optJSONObject("phone_number_verification_page_spec")?.let { parseOtpPageSpec(it) },
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseUserLookupResponse(json: JSONObject): UserLookupResponse = UserLookupResponse(
        authMode = json.getString("auth_mode"),
        loginType = json.getString("login_type"),
        passwordlessSigninSpecs = json.optJSONObject("passwordless_signin_specs")?.let { parsePasswordlessSigninSpecs(it) },
        passwordlessSignupSpec = json.optJSONObject("passwordless_signup_spec")?.let { parsePasswordlessSignupSpecs(it) },
    )

    /**
     * The homepage's extra info; parts whose specs have no parser here (sticky toaster, trending
     * queries, banners, referral) are left unset.
     */
    private fun parseHomepageFeedExtraInfo(json: JSONObject): HomepageFeedExtraInfo = HomepageFeedExtraInfo(
        welreRaInfo = json.optJSONObject("welre_ra_info")?.let { WishValdeRixInfo(it) },
        topNavSpec = json.optJSONObject("top_nav_spec")?.let { parseNavFeedStripSpec(it) },
        rootImpressionId = JsonArrays.optString(json, "root_impression_id"),
        firstPurchaseIneligibleToasterSpec = json.optJSONObject("first_purchase_ineligible_toaster_spec")?.let { WishTextViewSpec(it) },
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseUniversalHomepage(json: JSONObject): UniversalHomepageResponse = UniversalHomepageResponse(
        nextOffset = json.optInt("next_offset"),
        noMoreItems = json.optBoolean("no_more_items"),
        extraInfo = json.optJSONObject("extra_info")?.let { parseHomepageFeedExtraInfo(it) },
    ).fromJson(json)

    @JvmStatic
    @Throws(JSONException::class)
    fun parseExplorePageVideoCarousels(json: JSONObject): GetExplorePageVideoCarouselsResponse = GetExplorePageVideoCarouselsResponse(
        offset = json.optInt("offset"),
        noMoreItems = json.optBoolean("no_more_items"),
        items = JsonArrays.parseArray<VideoInlineRowSpec, JSONObject>(json, "items") { parseVideoInlineRowSpec(it) },
    )

    private fun parseCollectGenderAgeRangeSpec(json: JSONObject): CollectGenderAgeRangeSpec = CollectGenderAgeRangeSpec(
        headerTitleSpec = WishTextViewSpec(json.getJSONObject("header_title_spec")),
        headerSelectGenderSpec = WishTextViewSpec(json.getJSONObject("header_select_gender_spec")),
        womenSpec = json.getString("women_spec"),
        menSpec = json.getString("men_spec"),
        headerSelectAgeSpec = WishTextViewSpec(json.getJSONObject("header_select_age_spec")),
        spinnerDefault = WishTextViewSpec(json.getJSONObject("spinner_default")),
        pickerTitleSpec = WishTextViewSpec(json.getJSONObject("picker_title_spec")),
        ageRangeItems = JsonArrays.parseArray<AgeRangeOption, JSONObject>(json, "age_range_items") { AgeRangeOption(it.getString("text"), it.getInt("id")) },
        submitButtonSpec = WishButtonViewSpec(json.getJSONObject("submit_button_spec")),
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseSignupFlowContext(json: JSONObject): SignupFlowContext = SignupFlowContext(
        signupFlowType = JsonArrays.optString(json, "signup_flow_type"),
        signupFlowPages = (if (JsonArrays.hasValue(json, "signup_flow_pages")) JsonArrays.parseArray<SignupFlowPageInfo, JSONObject>(json, "signup_flow_pages") {
            SignupFlowPageInfo(JsonArrays.optString(it, "title_text"), JsonArrays.optString(it, "body_text"), JsonArrays.optString(it, "button_text"))
        } else emptyList()),
        inferredGender = JsonArrays.optString(json, "inferred_gender"),
        signupAction = json.optJSONObject("signup_action")?.let { WishLoginAction(it) },
        showSplashAfterFreeGiftFlow = json.optBoolean("show_splash_after_free_gift_flow", false),
        isFromLoggedOutTempUser = json.optBoolean("is_from_logged_out_temp_user", false),
        verificationPageSpecs = json.optJSONObject("verification_page_specs")?.let { parseVerificationPageSpecs(it) },
        outboundResponse = json.optJSONObject("outbound_response")?.let { parseCommonVerificationResponse(it) },
        loginConfirmationToasterSpec = json.optJSONObject("login_confirmation_toaster_spec")?.let { parseNotificationToasterSpec(it) },
        collectGenderAge = json.optJSONObject("collect_gender_age")?.let { parseCollectGenderAgeRangeSpec(it) },
        newUser = json.optBoolean("new_user", false),
        user = JsonArrays.optString(json, "user"),
        passwordlessAuthToken = JsonArrays.optString(json, "passwordless_auth_token"),
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parsePasswordlessEmailAuthResponse(json: JSONObject): PasswordlessEmailAuthResponse = PasswordlessEmailAuthResponse(
        isSuccessful = json.optBoolean("is_successful", false),
        pageSpec = json.optJSONObject("page_spec")?.let { parseEmailConfirmationPageSpec(it) },
        loginResponse = json.optJSONObject("login_response")?.let { parseSignupFlowContext(it) },
    )

    /** The answer to an emailed verification code: whether it was accepted and the page to show. */
    @JvmStatic
    @Throws(JSONException::class)
    fun parseConfirmEmailVerificationCodeResponse(json: JSONObject): ConfirmEmailVerificationCodeResponse = ConfirmEmailVerificationCodeResponse(
        isSuccessful = json.optBoolean("is_successful", false),
        pageSpec = parseEmailConfirmationPageSpec(json.getJSONObject("page_spec")),
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parsePasswordlessPhoneAuthResponse(json: JSONObject): VerificationResponse.PasswordlessPhoneAuthResponse = VerificationResponse.PasswordlessPhoneAuthResponse(
        isSuccessful = json.optBoolean("is_successful", true),
        verificationCodeStatusLabelSpec = json.optJSONObject("verification_code_status_label_spec")?.let { parseIconedBannerSpec(it) },
        errorPopupSpec = json.optJSONObject("error_popup_spec")?.let { parseErrorPopupSpec(it) },
        buttonDisabledUntilTimestamp = json.optLong("button_disabled_until_timestamp", -1L),
        successToasterSpec = json.optJSONObject("success_toaster_spec")?.let { parseIconedBannerSpec(it) },
        loginResponse = json.optJSONObject("login_response")?.let { parseSignupFlowContext(it) },
    )

    /** The feed page's extra info; of its specs only the plain ones are read here. */
    private fun parseFeedExtraInfo(json: JSONObject): ProductFeedService.ExtraInfo = ProductFeedService.ExtraInfo(
        extraToken = JsonArrays.optString(json, "extra_token"),
        iconedBannerSpec = json.optJSONObject("iconed_banner_spec")?.let { parseIconedBannerSpec(it) },
        productFeedTitleSpec = json.optJSONObject("product_feed_title_spec")?.let { WishTextViewSpec(it) },
        wishExpressBannerInfo = json.optJSONObject("wish_express_banner_info")?.let { WishTextViewSpec(it) },
        newBrandsHeaderSpec = json.optJSONObject("new_brands_header_spec")?.let { parseNewBrandsHeaderSpec(it) },
    )

    /** A feed's brands header (the outlet's): its brands' and its categories' sections; its top section is not read here. */
    private fun parseNewBrandsHeaderSpec(json: JSONObject): evveno.NewEvveNoHeaderViewSpec = evveno.NewEvveNoHeaderViewSpec(
        topSection = null,
        brandsSection = json.optJSONObject("brands_section")?.let {
            evveno.NewEvveNoHeaderBrandsSection(JsonArrays.optString(it, "title"), JsonArrays.optString(it, "action_text"),
                if (JsonArrays.hasValue(it, "show_first")) it.getInt("show_first") else null,
                JsonArrays.parseArray<WishBrand, JSONObject>(it, "items") { brand -> parseWishBrand(brand) })
        },
        categoriesSection = json.optJSONObject("categories_section")?.let {
            evveno.NewEvveNoHeaderCategorySection(JsonArrays.optString(it, "title"), JsonArrays.optString(it, "action_text"),
                if (JsonArrays.hasValue(it, "show_first")) it.getInt("show_first") else null,
                JsonArrays.parseArray<WishCategory, JSONObject>(it, "items") { category -> WishCategory(category) })
        },
        feedTitle = JsonArrays.optString(json, "feed_title"),
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseUniversalFeed(json: JSONObject): UniversalFeedResponse = UniversalFeedResponse(
        nextOffset = json.optInt("next_offset"),
        noMoreItems = json.optBoolean("no_more_items"),
        extraInfo = json.optJSONObject("extra_info")?.let { parseFeedExtraInfo(it) } ?: ProductFeedService.ExtraInfo(),
    ).fromJson(json)

    @JvmStatic
    @Throws(JSONException::class)
    fun parseSearchUniversalFeed(json: JSONObject): SearchUniversalFeedResponse = SearchUniversalFeedResponse(
        nextOffset = json.optInt("next_offset"),
        noMoreItems = json.optBoolean("no_more_items"),
        extraInfo = json.optJSONObject("extra_info")?.let { parseSearchFeedExtraInfo(it) } ?: SearchFeedExtraInfo(),
        imageKey = JsonArrays.optString(json, "image_key"),
        productId = JsonArrays.optString(json, "product_id"),
    ).fromJson(json)

    private fun parseSearchFeedExtraInfo(json: JSONObject): SearchFeedExtraInfo = SearchFeedExtraInfo(
        searchFilter = json.optJSONObject("search_filter")?.let { WishFilter(it) },
        emptyResultsFilterSpec = json.optJSONObject("empty_results_filter_spec")?.let {
            EmptyResultsFilterSpec(
                WishTextViewSpec(it.getJSONObject("title")),
                WishTextViewSpec(it.getJSONObject("subtitle")),
                WishTextViewSpec(it.getJSONObject("clear_filter_button_text")),
                WishTextViewSpec(it.getJSONObject("more_items_text")),
            )
        },
        extraSearchQueries = (if (JsonArrays.hasValue(json, "extra_search_queries")) JsonArrays.parseArray<ExtraSearchQueryModel, JSONObject>(json, "extra_search_queries") {
            ExtraSearchQueryModel(
                it.optJSONObject("display_name")?.let { name -> WishTextViewSpec(name) },
                JsonArrays.optString(it, "key"),
                (if (JsonArrays.hasValue(it, "log_event_id")) it.getInt("log_event_id") else null),
                JsonArrays.optString(it, "type"),
                it.optBoolean("is_exclusive", true),
            )
        } else null),
        braleLioToasterSpec = json.optJSONObject("brale_lio_toaster_spec")?.let { parseSearchToasterSpec(it) },
        obraLorToasterSpec = json.optJSONObject("obra_lor_toaster_spec")?.let { parseSearchToasterSpec(it)?.withObraLor() },
        rootImpressionId = JsonArrays.optString(json, "root_impression_id"),
        onBackModuleBucket = JsonArrays.optString(json, "on_back_module_bucket"),
        shouldShowUpdatedFilterPill = json.optBoolean("should_show_updated_filter_pill", false),
    )

    /** A toaster without a title or deeplink is dropped. */
    private fun parseSearchToasterSpec(json: JSONObject): BraleLioToasterSpec? {
        val title = json.optJSONObject("title") ?: return null
        val deeplink = JsonArrays.optString(json, "deeplink") ?: return null
        return BraleLioToasterSpec(
            triggerPosition = json.optInt("trigger_position", 0),
            title = WishTextViewSpec(title),
            deeplink = deeplink,
            backgroundColor = JsonArrays.optString(json, "background_color") ?: "",
            imageUrl = JsonArrays.optString(json, "image_url"),
            overlayImageUrl = JsonArrays.optString(json, "overlay_image_url"),
            userName = JsonArrays.optString(json, "user_name"),
            subtitle = json.optJSONObject("subtitle")?.let { WishTextViewSpec(it) },
            subtitleChevron = json.optBoolean("subtitle_chevron", false),
            impressionEvent = (if (JsonArrays.hasValue(json, "impression_event")) json.getInt("impression_event") else null),
            actionClickEvent = (if (JsonArrays.hasValue(json, "action_click_event")) json.getInt("action_click_event") else null),
            closeClickEvent = (if (JsonArrays.hasValue(json, "close_click_event")) json.getInt("close_click_event") else null),
            duration = (if (JsonArrays.hasValue(json, "duration")) json.getInt("duration") else null),
        )
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun parseCollectionUniversalFeedResponse(json: JSONObject): GetCollectionUniversalFeedResponse = GetCollectionUniversalFeedResponse(
        nextOffset = json.optInt("next_offset"),
        noMoreItems = json.optBoolean("no_more_items"),
        extraInfo = json.optJSONObject("extra_info")?.let { parseCollectionFeedExtraInfo(it) },
        filterGroups = (if (JsonArrays.hasValue(json, "filter_groups")) JsonArrays.parseArray<WishFilterGroup, JSONObject>(json, "filter_groups") { WishFilterGroup(it) } else null),
    ).parse(json)

    /** A collection feed's extra info: its title and its save and share items (the collection's action bar). */
    private fun parseCollectionFeedExtraInfo(json: JSONObject): CollectionUniversalFeedExtraInfo = CollectionUniversalFeedExtraInfo(
        welreRaInfo = null,
        collectionActionBarSpec = json.optJSONObject("collection_action_bar_spec")?.let { parseCollectionActionBarSpec(it) },
        feedTitle = JsonArrays.optString(json, "feed_title"),
        promoDealSpec = null,
        rotatingPromoFeedBanners = null,
        showFlashSaleBannerCollectionId = null,
        claimCouponBannerSpec = null,
        extraSearchQueries = null,
        collectionFilter = null,
    )

    private fun parseFeedbackIssues(json: JSONObject): List<FeedbackIssue> =
        JsonArrays.parseArray<FeedbackIssue, JSONObject>(json, "issues") { FeedbackIssue(it.getInt("code"), it.getString("description")) }

    private fun parseMediaSpec(json: JSONObject): MediaSpec = MediaSpec(
        productsList = JsonArrays.parseArray<WishProduct, JSONObject>(json, "products_list") { WishProduct(it) },
        videoInfo = WishProductVideoInfo(json.getJSONObject("video_info")),
        wishlistName = JsonArrays.optString(json, "wishlist_name"),
        productTitleSpec = json.optJSONObject("product_title_spec")?.let { WishTextViewSpec(it) },
        productPriceSpec = json.optJSONObject("product_price_spec")?.let { WishTextViewSpec(it) },
        collectionTitleSpec = json.optJSONObject("collection_title_spec")?.let { WishTextViewSpec(it) },
        addToCartSpec = json.optJSONObject("add_to_cart_spec")?.let { WishTextViewSpec(it) },
        productColorVariationSpec = json.optJSONObject("product_color_variation_spec")?.let { WishTextViewSpec(it) },
        viewDetailSpec = json.optJSONObject("view_detail_spec")?.let { WishTextViewSpec(it) },
        reviewFlipDuration = json.optInt("review_flip_duration", 5000),
        trueTagsDict = LinkedHashMap(JsonArrays.parseMap<String, String>(json, "true_tags_dict", { it }, { it.toString() })),
        treviSrc = JsonArrays.optString(json, "trevi_src"),
        likedByUser = json.optBoolean("liked_by_user", false),
        isWishExclusive = json.optBoolean("is_wish_exclusive", false),
        likeCount = (if (JsonArrays.hasValue(json, "like_count")) json.getInt("like_count") else null),
        categorySelectorOnboardingSpec = null,
        mediaType = ValuedEnum.fromValue(MediaViewerSpec.MediaViewType::class.java, json.optInt("media_type", -1)) ?: MediaViewerSpec.MediaViewType.SHOWROOM,
        isCollection = json.optBoolean("is_collection", false),
    )

    /**
     * One page of the showroom. The onboarding prompts and category selector have no parser here
     * and stay unset.
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun parseMediaViewerSpec(json: JSONObject): MediaViewerSpec = MediaViewerSpec(
        title = json.optString("title", ""),
        sessionId = json.optString("session_id", ""),
        mediaSpecList = JsonArrays.parseArray<MediaSpec, JSONObject>(json, "media_spec_list") { parseMediaSpec(it) },
        nextOffset = json.optInt("next_offset"),
        nextFeedLoadCount = json.optInt("next_feed_load_count", 5),
        isFirstFeedLoad = json.optBoolean("is_first_feed_load", false),
        feedEnded = json.optBoolean("feed_ended", false),
        exploreFeedSpec = json.optJSONObject("explore_feed_spec")?.let { explore ->
            ExploreFeedSpec(
                title = explore.getString("title"),
                titleSuffix = explore.optString("title_suffix", ""),
                bottomSheetTitle = explore.optString("bottom_sheet_title", ""),
                groupList = JsonArrays.parseArray<String, String>(explore, "group_list") { it },
                categoryList = JsonArrays.parseArray<CategoryMapSpec, JSONObject>(explore, "category_list") {
                    CategoryMapSpec(it.optString("emoji_url", ""), it.getString("category_id"), it.optString("category_name", ""), it.optInt("group_id"))
                },
            )
        },
        likeAnimationUrl = JsonArrays.optString(json, "like_animation_url"),
        reportVideoSpec = json.optJSONObject("report_video_spec")?.let { report ->
            ReportVideoSpec(
                title = report.getString("title"),
                prompt = report.optString("prompt", ""),
                issueHeader = report.optString("issue_header", ""),
                issues = parseFeedbackIssues(report),
                additionalDetailsHeader = report.optString("additional_details_header", ""),
                additionalDetailsHint = report.optString("additional_details_hint", ""),
                submissionAction = report.optString("submission_action", ""),
            )
        },
        thumbsUpAnimationUrl = JsonArrays.optString(json, "thumbs_up_animation_url"),
        undoThumbsUpAnimationUrl = JsonArrays.optString(json, "undo_thumbs_up_animation_url"),
        notInterestedSpec = json.optJSONObject("not_interested_spec")?.let { notInterested ->
            VideoNotInterestedSpec(
                title = notInterested.getString("title"),
                issueHeader = notInterested.optString("issue_header", ""),
                issues = parseFeedbackIssues(notInterested),
                submissionAction = notInterested.optString("submission_action", ""),
            )
        },
        cartAnimationSpec = json.optJSONObject("cart_animation_spec")?.let { cart ->
            CartAnimationSpec(
                colorTransitionDuration = cart.optLong("color_transition_duration"),
                colorTransitionDelay = cart.optLong("color_transition_delay"),
                targetColor = cart.optString("target_color", ""),
                colorTransitionImpressionEvent = cart.optInt("color_transition_impression_event"),
                productIconXDelta = (if (JsonArrays.hasValue(cart, "product_icon_x_delta")) cart.getInt("product_icon_x_delta") else null),
                productIconYDelta = cart.optInt("product_icon_y_delta"),
                productIconYTarget = cart.optInt("product_icon_y_target"),
                productIconShrinkTo = cart.optInt("product_icon_shrink_to"),
                productIconDownDuration = cart.optLong("product_icon_down_duration"),
                productIconAcrossDuration = cart.optLong("product_icon_across_duration"),
                productIconDownAccelerate = cart.optInt("product_icon_down_accelerate"),
                productIconAcrossDecelerate = cart.optInt("product_icon_across_decelerate"),
                productIconFadeInDuration = cart.optLong("product_icon_fade_in_duration"),
            )
        },
        videosOnboardingSpec = null,
        nonObtrusiveSwipePromptLocation = json.optInt("non_obtrusive_swipe_prompt_location", -1),
        shouldAllowAudio = json.optBoolean("should_allow_audio", false),
        defaultAudioSoundOn = json.optBoolean("default_audio_sound_on", false),
        pelvaDorSpec = json.optJSONObject("pelva_dor_spec")?.let { PelvaDorSpec(it.optString("pelva_dor_title", "")) },
        videoViewDetailsBucket = JsonArrays.optString(json, "video_view_details_bucket"),
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseReminderSpec(json: JSONObject): PickupReminderSpec = PickupReminderSpec(
        orders = (if (JsonArrays.hasValue(json, "orders")) JsonArrays.parseArray<WishBluePickupOrder, JSONObject>(json, "orders") { WishBluePickupOrder(it) } else null),
        title = JsonArrays.optString(json, "title"),
    )

    /** One field of the server's address form; its "type" picks the spec. */
    @JvmStatic
    @Throws(JSONException::class)
    fun parseFormElement(json: JSONObject): FormElement = FormElement(spec = null).copyWithCustomFields(json)

    @JvmStatic
    @Throws(JSONException::class)
    fun parseTextInput(json: JSONObject): TextInputElementSpec = TextInputElementSpec(
        key = json.getString("key"),
        value = JsonArrays.optString(json, "value"),
        title = JsonArrays.optString(json, "title"),
        placeholder = JsonArrays.optString(json, "placeholder"),
        isRequired = json.optBoolean("is_required", false),
        minLength = json.optInt("min_length", 0),
        maxLength = json.optInt("max_length", Integer.MAX_VALUE),
        weight = json.optInt("weight", 0),
    )

    @JvmStatic
    @Throws(JSONException::class)
    fun parseNumberInput(json: JSONObject): NumberInputElementSpec = NumberInputElementSpec(
        key = json.getString("key"),
        value = JsonArrays.optString(json, "value"),
        title = JsonArrays.optString(json, "title"),
        placeholder = JsonArrays.optString(json, "placeholder"),
        isRequired = json.optBoolean("is_required", false),
        minLength = json.optInt("min_length", 0),
        maxLength = json.optInt("max_length", Integer.MAX_VALUE),
        weight = json.optInt("weight", 0),
    )

    /** The choices come from "dropdown_list", read by DropdownElementSpec.copyWithCustomFields. */
    @JvmStatic
    @Throws(JSONException::class)
    fun parseDropdown(json: JSONObject): DropdownElementSpec = DropdownElementSpec(
        key = json.getString("key"),
        value = JsonArrays.optString(json, "value"),
        title = JsonArrays.optString(json, "title"),
        placeholder = JsonArrays.optString(json, "placeholder"),
        isRequired = json.optBoolean("is_required", false),
        minLength = json.optInt("min_length", 0),
        maxLength = json.optInt("max_length", Integer.MAX_VALUE),
        weight = json.optInt("weight", 0),
    ).copyWithCustomFields(json)

    @JvmStatic
    @Throws(JSONException::class)
    fun parseSplitNumberInput(json: JSONObject): SplitNumberInputElementSpec = SplitNumberInputElementSpec(
        key = json.getString("key"),
        value = JsonArrays.optString(json, "value"),
        title = JsonArrays.optString(json, "title"),
        isRequired = json.optBoolean("is_required", false),
        minLengthStart = json.optInt("min_length_start", 0),
        maxLengthStart = json.optInt("max_length_start", Integer.MAX_VALUE),
        placeholderStart = JsonArrays.optString(json, "placeholder_start"),
        weight = json.optInt("weight", 0),
        separator = JsonArrays.optString(json, "separator"),
        minLengthEnd = json.optInt("min_length_end", 0),
        maxLengthEnd = json.optInt("max_length_end", Integer.MAX_VALUE),
        placeholderEnd = JsonArrays.optString(json, "placeholder_end"),
    )

    /** One page of a wishlist's products ("user/wishlist/get-products"), with the wishlist and its annotations. */
    @JvmStatic
    fun parseWishlistProducts(json: JSONObject?): GetWishlistProductsResponse {
        val items = JsonArrays.parseArray<WishProduct, JSONObject>(json, "products") { product ->
            WishProduct(product).apply { productTileV2 = product.optJSONObject("product_tile_v2")?.let { parseProductTileV2Spec(it) } }
        }
        val annotations = json?.optJSONObject("annotations")?.let { annotationsJson ->
            annotationsJson.keys().asSequence().mapNotNull { key ->
                annotationsJson.optJSONObject(key)?.let { annotation ->
                    key to WishlistProductAnnotation(
                        photos = JsonArrays.parseArray<String, String>(annotation.optJSONArray("photos")) { it },
                        photoIds = JsonArrays.parseArray<String, String>(annotation.optJSONArray("photo_ids")) { it },
                        comment = JsonArrays.optString(annotation, "comment"),
                    )
                }
            }.toMap()
        }
        return GetWishlistProductsResponse(
            items = items,
            wishlistFeedPageSpec = json?.optJSONObject("wishlist_feed_page_spec")?.let {
                WishlistFeedPageSpec(
                    it.optBoolean("should_show_edit_annotation_icon", false),
                    it.optBoolean("is_wishlist_product_photo_enabled", false),
                    null,
                )
            },
            offset = json?.optInt("next_offset", items.size) ?: 0,
            noMore = json?.optBoolean("no_more_items", items.isEmpty()) ?: true,
            wishlistProductAnnotations = annotations,
            wishlistMetadata = json?.optJSONObject("wishlist")?.let { WishWishlist(it) },
            shouldShowAnnotationTooltip = json?.optBoolean("should_show_annotation_tooltip", false) ?: false,
            wishlistDeleteItemConfirmationModalSpec = json?.optJSONObject("delete_item_confirmation_modal_spec")?.let {
                WishlistDeleteItemConfirmationModalSpec(
                    JsonArrays.optString(it, "title"),
                    JsonArrays.optString(it, "primary_text"),
                    JsonArrays.optString(it, "secondary_text"),
                )
            },
        )
    }
}

fun parseItemTemplateV1Spec(json: JSONObject) = ApiResponseParser.parseItemTemplateV1Spec(json)

fun parseItemTemplateCouponSpec(json: JSONObject) = ApiResponseParser.parseItemTemplateCouponSpec(json)

fun parseTabSpec(json: JSONObject) = ApiResponseParser.parseTabSpec(json)

fun JSONObject.parseReminderSpec() = ApiResponseParser.parseReminderSpec(this)

fun JSONObject.parseErrorPopupSpec() = ApiResponseParser.parseErrorPopupSpec(this)

fun JSONObject.parseApplyPromoCodeSpec() = ApiResponseParser.parseApplyPromoCodeSpec(this)

fun JSONObject.parseCart() = ApiResponseParser.parseCart(this)

fun JSONObject.parseWishCart() = ApiResponseParser.parseCart(this)
