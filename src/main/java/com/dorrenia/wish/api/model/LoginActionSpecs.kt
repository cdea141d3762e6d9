package com.dorrenia.wish.api.model

import app.carousel.spec.UnlockPurchaseIncentivePromoSpec
import app.elvinix.ObraLorSplashSpec
import app.ui.extensions.ApiResponseParser
import brivolio.BrivoLioSpec
import com.dorrenia.wish.api_models.buoi.loux.FirstPurchaseIncentiveDialogSpec
import com.dorrenia.wish.api_models.buoi.notifications.PushNotificationDialogSpec
import engagement.reward.BraleLioProductViewStatus
import org.json.JSONObject

/**
 * Parsers of the login actions' specs that have no JSON constructor of their own. The keys are the
 * snake_case names of the fields. A nested spec whose type has no parser yet is left null.
 */
internal object LoginActionSpecs {
    private fun JSONObject.string(key: String): String? = if (isNull(key)) null else optString(key)

    private fun JSONObject.int(key: String): Int? = if (isNull(key)) null else optInt(key)

    private fun JSONObject.text(key: String): WishTextViewSpec? = optJSONObject(key)?.let { WishTextViewSpec(it) }

    private fun JSONObject.button(key: String): WishButtonViewSpec? = optJSONObject(key)?.let { WishButtonViewSpec(it) }

    fun overduePayment(json: JSONObject) = OverduePaymentSpec(
        message = json.optString("message"),
        orderDeeplink = json.optString("order_deeplink"),
        payNowButton = json.optString("pay_now_button"),
        payNowDeeplink = json.optString("pay_now_deeplink"),
        orderDetailsButton = json.optString("order_details_button"),
        title = json.optString("title"),
        transactionId = json.optString("transaction_id"),
        commerceLoanId = json.optString("commerce_loan_id"),
        successSheetTitle = json.optString("success_sheet_title"),
        overdueAmountStr = json.optString("overdue_amount_str"),
        impressionEvent = json.optInt("impression_event", -1),
        clickPayEvent = json.optInt("click_pay_event", -1),
        clickDetailsEvent = json.optInt("click_details_event", -1),
    )

    fun requestPostalCode(json: JSONObject) = RequestPostalCodePopupSpec(
        headerImageUrl = json.string("header_image_url"),
        title = json.string("title"),
        inferredPickupEligible = json.optBoolean("inferred_pickup_eligible"),
        lightDismissButton = json.optBoolean("light_dismiss_button"),
    )

    fun shoppingParty(json: JSONObject) = ShoppingPartyPopupSpec(
        product_id = json.string("product_id"),
        inviter_name = json.string("inviter_name"),
        product_image_url = json.string("product_image_url"),
        product_discount_amount = json.string("product_discount_amount"),
        product_discount_percentage = json.string("product_discount_percentage"),
        duration = json.optInt("duration"),
        style = json.optInt("style"),
    )

    /** Null when the required title, action button or deep link is missing. */
    fun brivoLio(json: JSONObject): BrivoLioSpec? {
        val title = json.text("title") ?: return null
        val actionButton = json.button("action_button") ?: return null
        val deeplink = json.string("deeplink") ?: return null
        return BrivoLioSpec(
            description = json.text("description"),
            title = title,
            subtitle = json.text("subtitle"),
            actionButton = actionButton,
            dismissButton = json.text("dismiss_button"),
            topImg = json.string("top_img"),
            topImageExpanded = json.optBoolean("top_image_expanded"),
            bgGradient = null,
            deeplink = deeplink,
            actionClickEvent = json.int("action_click_event"),
            dismissClickEvent = json.int("dismiss_click_event"),
            dismissButtonDeeplink = json.string("dismiss_button_deeplink"),
            impressionEvent = json.int("impression_event"),
            shouldShowClose = json.optBoolean("should_show_close", true),
            closeClickEvent = json.int("close_click_event"),
            closeButtonColor = json.string("close_button_color"),
            countdownTimerSpec = json.optJSONObject("countdown_timer_spec")?.let { WishTimerTextViewSpec(it) },
        )
    }

    fun obraLorSplash(json: JSONObject) = ObraLorSplashSpec(
        splashSpec = json.optJSONObject("splash_spec")?.let { brivoLio(it) },
        expiry = json.string("expiry"),
        learnMoreSpec = null,
        obraLorProductViewStatus = json.optJSONObject("product_view_status")?.let { productViewStatus(it) },
    )

    private fun productViewStatus(json: JSONObject) = BraleLioProductViewStatus(
        canEarnProductViewedReward = json.optBoolean("can_earn_product_viewed_reward"),
        timerTimeMs = json.optInt("timer_time_ms"),
        timerDeeplink = json.string("timer_deeplink"),
        timerLearnMoreSpec = null,
        timerClickEvent = json.int("timer_click_event"),
        tooltipText = json.string("tooltip_text"),
        edgeCaseEvent = json.int("edge_case_event"),
        isObraLor = json.optBoolean("is_obra_lor"),
    )

    fun productShare(json: JSONObject): ProductShareSpec = ProductShareSpec(
        caption = json.string("caption"),
        link = json.string("link"),
        shouldShowState = json.optBoolean("should_show_state"),
        title = json.string("title"),
        body = json.string("body"),
        footnote = json.text("footnote"),
        learnMoreText = json.string("learn_more_text"),
        learnMoreDeepLink = json.string("learn_more_deep_link"),
        termsAndCondition = null,
        buttonText = json.string("button_text"),
        buttonClickDeeplink = json.string("button_click_deeplink"),
        buttonClickDialogSpec = json.optJSONObject("button_click_dialog_spec")?.let { productShare(it) },
        buttonClickShareProduct = json.optBoolean("button_click_share_product"),
        impressionEvent = json.int("impression_event"),
        closeEvent = json.int("close_event"),
        actionEvent = json.int("action_event"),
        productId = json.string("product_id"),
    )

    /** Null when a required part (image, title, subtitle, action button) is missing. */
    fun firstPurchaseIncentive(json: JSONObject): FirstPurchaseIncentiveDialogSpec? = FirstPurchaseIncentiveDialogSpec(
        backgroundImageUrl = json.string("background_image_url") ?: return null,
        titleSpec = json.text("title_spec") ?: return null,
        subtitleSpec = json.text("subtitle_spec") ?: return null,
        couponCodeSpec = json.button("coupon_code_spec"),
        couponCodeCopiedSpec = json.button("coupon_code_copied_spec"),
        expiryTextSpec = json.text("expiry_text_spec"),
        actionButtonSpec = json.button("action_button_spec") ?: return null,
        shouldShowCloseButton = json.optBoolean("should_show_close_button"),
    )

    fun appUpsellModal(json: JSONObject) = AppUpsellModalSpec(
        upsellModalSpec = json.optJSONObject("upsell_modal_spec")?.let { UpsellModalSpec(it) },
        shouldShowAuthWallOnDismissal = json.optBoolean("should_show_auth_wall_on_dismissal"),
    )

    /** Null when the image, title or subtitle is missing. */
    fun pushNotificationDialog(json: JSONObject): PushNotificationDialogSpec? = PushNotificationDialogSpec(
        backgroundImageUrl = json.string("background_image_url") ?: return null,
        titleSpec = json.text("title_spec") ?: return null,
        subtitleSpec = json.text("subtitle_spec") ?: return null,
        primaryButtonSpec = json.button("primary_button_spec"),
        secondaryButtonSpec = json.button("secondary_button_spec"),
        impressionEventId = json.optInt("impression_event_id", -1),
        continueButtonSpec = json.button("continue_button_spec"),
    )

    fun smartIncentiveModal(json: JSONObject) = SmartIncentiveModalSpec(
        headerSpec = json.optJSONObject("header_spec")?.let { ApiResponseParser.parseIconedBannerSpec(it) },
        bannerSpecs = json.optJSONArray("banner_specs")?.let { array ->
            List(array.length()) { ApiResponseParser.parseIconedBannerSpec(array.getJSONObject(it)) }
        } ?: emptyList(),
        footerSpec = json.text("footer_spec"),
        actionButtonSpec = json.button("action_button_spec"),
        secondaryButtonSpec = json.button("secondary_button_spec"),
    )

    fun unlockPurchaseIncentivePromo(json: JSONObject) = UnlockPurchaseIncentivePromoSpec(
        backgroundImage = null,
        titleTextSpec = json.text("title_text_spec"),
        subtitleTextSpec = json.text("subtitle_text_spec"),
        emailTextFieldTitleSpec = json.text("email_text_field_title_spec"),
        isPromoChecked = json.optBoolean("is_promo_checked"),
        promoTextSpec = json.text("promo_text_spec"),
        primaryActionTextSpec = json.button("primary_action_text_spec"),
        secondaryActionTextSpec = json.text("secondary_action_text_spec"),
        impressionEventId = json.int("impression_event_id"),
    )
}
