package com.dorrenia.wish.api.model

import android.os.Parcelable
import app.address.ValuedEnum
import app.carousel.spec.UnlockPurchaseIncentivePromoSpec
import app.elvinix.ObraLorSplashSpec
import app.ui.extensions.ApiResponseParser
import brivolio.BrivoLioSpec
import com.dorrenia.wish.api_models.buoi.loux.FirstPurchaseIncentiveDialogSpec
import com.dorrenia.wish.api_models.buoi.notifications.PushNotificationDialogSpec
import com.dorrenia.wish.api_models.incentives.daily_login_bonus.WishDailyLoginStampSpec
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/**
 * What the server asks the app to do after a login or at a session's start: the action types, in
 * the order they run, and the spec of each (a popup, a deep link, a splash, ...). A spec the server
 * does not send is null.
 */
@Parcelize
class WishLoginAction(
    val actionTypesArray: List<ActionType>?,
    val wishLoginActionPopup: WishLoginActionPopup?,
    val wishLoginActionDeepLink: WishLoginActionDeepLink?,
    val wishLoginActionPromotion: WishPromotionSpec?,
    val wishLoginActionUpdateApp: WishLoginActionUpdateApp?,
    val wishLoginActionRateApp: WishLoginActionRateApp?,
    val wishCouponPopup: WishClipboardCouponPopupDialogSpec?,
    val wishUgcFeedback: WishLoginActionUgcFeedback?,
    val wishDailyLoginStampSpec: WishDailyLoginStampSpec?,
    val installmentsOverdueSpec: OverduePaymentSpec?,
    val wishNotShippableCountryPopupSpec: WishNotShippableCountryPopupSpec?,
    val videoPopupSpec: WishVideoPopupSpec?,
    val fixEmailPopupSpec: WishFixEmailPopupSpec?,
    val wishRequestPostalCodeSpec: RequestPostalCodePopupSpec?,
    val wishRequestShippingAddressSpec: RequestShippingAddressPopupSpec?,
    val appealApprovedPopupSpec: AppealApprovedPopupSpec?,
    val rateAppPopupSpec: RateAppPopupInfo?,
    val shoppingPartyPopupSpec: ShoppingPartyPopupSpec?,
    val wishBottomSheetSpec: WishBottomSheetSpec?,
    val brivoLioSpec: BrivoLioSpec?,
    val obraLorSplashSpec: ObraLorSplashSpec?,
    val productShareCommissionPopupSpec: ProductShareSpec?,
    val firstPurchaseIncentiveDialogSpec: FirstPurchaseIncentiveDialogSpec?,
    val telviDorSpec: TelviDorSpec?,
    val telviDorPromoSpec: TelviDorSpec?,
    val appUpsellModalSpec: AppUpsellModalSpec?,
    val pushNotificationDialogSpec: PushNotificationDialogSpec?,
    val appUpsellToasterSpec: WishTextViewSpec?,
    val smartIncentiveModalSpec: SmartIncentiveModalSpec?,
    val unlockPurchaseIncentivePromoSpec: UnlockPurchaseIncentivePromoSpec?,
) : Parcelable {

    constructor(json: JSONObject) : this(
        json.optJSONArray("action_types")?.let { array ->
            List(array.length()) { array.optInt(it) }.mapNotNull { ValuedEnum.fromValue(ActionType::class.java, it) }
        },
        json.spec("popup") { WishLoginActionPopup(it) },
        json.spec("deep_link") { WishLoginActionDeepLink(it) },
        json.spec("promotion") { WishPromotionSpec(it) },
        json.spec("update_app") { WishLoginActionUpdateApp(it) },
        json.spec("rate_app") { WishLoginActionRateApp(it) },
        json.spec("coupon_popup") { WishClipboardCouponPopupDialogSpec(it) },
        json.spec("ugc_feedback") { WishLoginActionUgcFeedback(it) },
        json.spec("daily_login_stamp_spec") { WishDailyLoginStampSpec(it) },
        json.spec("installments_overdue_spec") { LoginActionSpecs.overduePayment(it) },
        json.spec("not_shippable_country_popup_spec") { WishNotShippableCountryPopupSpec(it) },
        json.spec("video_popup_spec") { WishVideoPopupSpec(it) },
        json.spec("fix_email_popup_spec") { WishFixEmailPopupSpec(it) },
        json.spec("request_postal_code_spec") { LoginActionSpecs.requestPostalCode(it) },
        json.spec("request_shipping_address_spec") { RequestShippingAddressPopupSpec(it) },
        json.spec("appeal_approved_popup_spec") { AppealApprovedPopupSpec(it) },
        json.spec("rate_app_popup_spec") { RateAppPopupInfo(it) },
        json.spec("shopping_party_popup_spec") { LoginActionSpecs.shoppingParty(it) },
        json.spec("bottom_sheet_spec") { WishBottomSheetSpec(it) },
        json.spec("engagement_reward_splash_spec") { LoginActionSpecs.brivoLio(it) },
        json.spec("power_hour_splash_spec") { LoginActionSpecs.obraLorSplash(it) },
        json.spec("product_commission_popup_spec") { LoginActionSpecs.productShare(it) },
        json.spec("first_purchase_incentive_dialog_spec") { LoginActionSpecs.firstPurchaseIncentive(it) },
        json.spec("info_splash_spec") { ApiResponseParser.parseTelviDorSpec(it) },
        json.spec("info_splash_promo_spec") { ApiResponseParser.parseTelviDorSpec(it) },
        json.spec("app_upsell_modal_spec") { LoginActionSpecs.appUpsellModal(it) },
        json.spec("push_notification_dialog_spec") { LoginActionSpecs.pushNotificationDialog(it) },
        json.spec("app_upsell_toaster_spec") { WishTextViewSpec(it) },
        json.spec("smart_incentive_modal_spec") { LoginActionSpecs.smartIncentiveModal(it) },
        json.spec("progressive_login_wall_spec") { LoginActionSpecs.unlockPurchaseIncentivePromo(it) },
    )

    /** The actions, with the values the server sends for them. */
    enum class ActionType(override val value: Int) : ValuedEnum.ValueEnum {
        FORCE_EXISTING_USER_VERIFICATION(1),
        POPUP(2),
        DEEP_LINK(3),
        PROMOTION(4),
        UPDATE_APP(5),
        RATE_APP(6),
        CLIPBOARD(7),
        UGC_FEEDBACK(8),
        DAILY_LOGIN_BONUS(9),
        INSTALLMENTS_OVERDUE_PAYMENT(10),
        WISH_STAR(11),
        NOT_SHIPPABLE_POPUP(12),
        TERMS_OF_USE_UPDATE(13),
        VIDEO_POPUP(14),
        FIX_EMAIL(15),
        REQUEST_POSTAL_CODE(16),
        REQUEST_SHIPPING_ADDRESS(17),
        APPROVE_REFUND_APPEAL(18),
        RATE_APP_V2(19),
        SHOPPING_PARTY(20),
        BOTTOM_SHEET_POPUP(21),
        ENGAGEMENT_REWARD_SPLASH(22),
        POWER_HOUR(23),
        PRODUCT_COMMISSION_POPUP(24),
        FIRST_PURCHASE_INCENTIVE_MODAL(25),
        INFO_SPLASH_MODAL(26),
        INFO_SPLASH_PROMO_MODAL(27),
        APP_UPSELL_INCENTIVE_NOTICE(28),
        PUSH_NOTIFICATION_SPLASH(29),
        APP_UPSELL_INELIGIBLE_TOASTER(30),
        SMART_INCENTIVE(31),
        PROGRESSIVE_LOGIN_WALL(32),
    }
}

/** The object under [key] parsed by [parse], or null when the key is absent. */
private inline fun <T> JSONObject.spec(key: String, parse: (JSONObject) -> T): T? = optJSONObject(key)?.let(parse)
