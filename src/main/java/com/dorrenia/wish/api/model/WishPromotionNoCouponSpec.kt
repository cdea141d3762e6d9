package com.dorrenia.wish.api.model

import analytics.EventLogger
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import app.device.JsonArrays
import app.feed.promo.PromotionNoCouponBannerView
import app.promotion.spin.NoCouponSplashView
import com.dorrenia.wish.activity.browse.TabFilterNavigator
import com.dorrenia.wish.activity.feed.FeedItemView
import com.dorrenia.wish.dialog.BaseDialogFragment
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/**
 * A promotion without a coupon code (a sale, free shipping): a feed banner (large and small) and a
 * splash dialog that may list some of the products on sale.
 */
class WishPromotionNoCouponSpec : WishPromotionBaseSpec, Parcelable {

    var splashSpec: SplashSpec? = null
        private set
    var bannerSpec: BannerSpec? = null
        private set
    var bannerSmallSpec: BannerSmallSpec? = null
        private set

    constructor(json: JSONObject) : super(json)

    private constructor(parcel: Parcel) : super() {
        splashSpec = parcel.readParcelable(SplashSpec::class.java.classLoader)
        bannerSpec = parcel.readParcelable(BannerSpec::class.java.classLoader)
        bannerSmallSpec = parcel.readParcelable(BannerSmallSpec::class.java.classLoader)
    }

    override fun parseJson(json: JSONObject) {
        splashSpec = json.optJSONObject("splash")?.let { SplashSpec(it) }
        bannerSpec = json.optJSONObject("banner")?.let { BannerSpec(it) }
        bannerSmallSpec = json.optJSONObject("banner_small")?.let { BannerSmallSpec(it) }
    }

    override val feedBannerTheme: PromotionTheme?
        get() = bannerSpec?.promotionTheme

    override fun getFeedBannerView(
        context: Context,
        tabSelector: TabFilterNavigator,
        impressionEvent: EventLogger.TrackingEvent?,
        onClickEvent: EventLogger.TrackingEvent?,
        bottomPadding: Int,
        animationEventlistener: AnimationEventListener?,
        isRotating: Boolean
    ): FeedItemView? {
        val spec = bannerSpec ?: return null
        return PromotionNoCouponBannerView(context).apply {
            setup(spec, impressionEvent, emptyMap(), if (isRotating) ViewGroup.LayoutParams.WRAP_CONTENT else bottomPadding, !isRotating, animationEventlistener)
            setOnClickListener {
                onClickEvent?.sendWithExtras(emptyMap())
                openAction(it, tabSelector, spec.filterId, spec.deeplink)
            }
        }
    }

    override fun getSplashView(fragment: BaseDialogFragment<*>): View? {
        val spec = splashSpec ?: return null
        return NoCouponSplashView(fragment).apply { setup(spec, emptyMap()) }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(splashSpec, flags)
        dest.writeParcelable(bannerSpec, flags)
        dest.writeParcelable(bannerSmallSpec, flags)
    }

    @Parcelize
    data class BannerSpec(
        val title: WishTextViewSpec?,
        val subtitle: WishTextViewSpec?,
        val expiryText: WishTextViewSpec?,
        val actionText: WishTextViewSpec?,
        val headerDeeplinkText: WishTextViewSpec?,
        val headerDeeplink: String?,
        val deeplink: String?,
        val filterId: String?,
        val backgroundColor: String?,
        val backgroundImageUrl: String?,
        val animatedBannerUrl: String?,
        val textColor: String?,
        val isLeftLayout: Boolean,
        val promotionTheme: PromotionTheme?,
        val staticBannerDurationMs: Long,
    ) : Parcelable {
        constructor(json: JSONObject) : this(
            text(json, "title"), text(json, "subtitle"), text(json, "expiry_text"), text(json, "action_text"),
            text(json, "header_deeplink_text"), string(json, "header_deeplink"),
            string(json, "deeplink") ?: string(json, "action_url"), string(json, "filter_id"),
            string(json, "background_color"), string(json, "background_image_url"), string(json, "animated_banner_url"),
            string(json, "text_color"), json.optBoolean("is_left_layout"), PromotionTheme.fromValue(json.optInt("promotion_theme")),
            json.optLong("static_banner_duration_ms", -1L),
        )

        val actionType: PromoActionType
            get() = actionType(filterId, deeplink)
    }

    @Parcelize
    data class BannerSmallSpec(
        val title: WishTextViewSpec?,
        val backgroundColor: String?,
        val backgroundImageUrl: String?,
        val textColor: String?,
    ) : Parcelable {
        constructor(json: JSONObject) : this(
            text(json, "title"), string(json, "background_color"), string(json, "background_image_url"), string(json, "text_color"),
        )
    }

    @Parcelize
    data class SplashSpec(
        val title: WishTextViewSpec?,
        val subtitle: WishTextViewSpec?,
        val promoHeader: WishTextViewSpec?,
        val promoText: WishTextViewSpec?,
        val promoSubtext: WishTextViewSpec?,
        val promoBottomText: WishTextViewSpec?,
        val promoBottomSubtext: WishTextViewSpec?,
        val mainButton: WishTextViewSpec?,
        val buttonDeeplink: String?,
        val secondaryButton: WishTextViewSpec?,
        val secondaryButtonDeeplink: String?,
        val footerText: WishTextViewSpec?,
        val footerDeeplinkText: WishTextViewSpec?,
        val footerDeeplink: String?,
        val products: List<WishProduct>?,
        val isDividerVisible: Boolean,
        val backgroundColor: String?,
        val backgroundImageUrl: String?,
        val animatedSplashUrl: String?,
        val textColor: String?,
    ) : Parcelable {
        constructor(json: JSONObject) : this(
            text(json, "title"), text(json, "subtitle"), text(json, "promo_header"), text(json, "promo_text"),
            text(json, "promo_subtext"), text(json, "promo_bottom_text"), text(json, "promo_bottom_subtext"),
            text(json, "main_button"), string(json, "deeplink"), text(json, "secondary_button"),
            string(json, "secondary_button_deeplink"), text(json, "footer_text"), text(json, "footer_deeplink_text"),
            string(json, "footer_deeplink"),
            if (JsonArrays.hasValue(json, "products")) JsonArrays.parseArray<WishProduct>(json, "products") { WishProduct(it) } else null,
            json.optBoolean("divider"), string(json, "background_color"), string(json, "background_image_url"),
            string(json, "animated_splash_url"), string(json, "text_color"),
        )
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WishPromotionNoCouponSpec> = object : Parcelable.Creator<WishPromotionNoCouponSpec> {
            override fun createFromParcel(parcel: Parcel): WishPromotionNoCouponSpec = WishPromotionNoCouponSpec(parcel)

            override fun newArray(size: Int): Array<WishPromotionNoCouponSpec?> = arrayOfNulls(size)
        }
    }
}
