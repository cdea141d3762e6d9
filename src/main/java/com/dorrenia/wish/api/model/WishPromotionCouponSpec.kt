package com.dorrenia.wish.api.model

import analytics.EventLogger
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import app.feed.promo.PromotionCouponBannerView
import app.promotion.spin.CouponSplashView
import com.dorrenia.wish.activity.browse.TabFilterNavigator
import com.dorrenia.wish.activity.feed.FeedItemView
import com.dorrenia.wish.dialog.BaseDialogFragment
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/**
 * A promotion that hands out a coupon code: a feed banner (large and small) and a splash dialog,
 * each showing the code.
 */
open class WishPromotionCouponSpec : WishPromotionBaseSpec, Parcelable {

    var splashSpec: SplashSpec? = null
        protected set
    var bannerSpec: BannerSpec? = null
        protected set
    var bannerSmallSpec: BannerSmallSpec? = null
        protected set

    constructor(json: JSONObject) : super(json)

    protected constructor(parcel: Parcel) : super() {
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
        return PromotionCouponBannerView(context).apply {
            setup(spec, impressionEvent, emptyMap(), if (isRotating) ViewGroup.LayoutParams.WRAP_CONTENT else bottomPadding, !isRotating, animationEventlistener)
            setOnClickListener {
                onClickEvent?.sendWithExtras(emptyMap())
                openAction(it, tabSelector, spec.filterId, spec.deeplink)
            }
        }
    }

    override fun getSplashView(fragment: BaseDialogFragment<*>): View? {
        val spec = splashSpec ?: return null
        return CouponSplashView(fragment).apply { setup(spec, emptyMap()) }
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
        val promoCode: WishTextViewSpec?,
        val expiryText: WishTextViewSpec?,
        val actionText: WishTextViewSpec?,
        val deeplink: String?,
        val filterId: String?,
        val backgroundColor: String?,
        val backgroundImageUrl: String?,
        val animatedBannerUrl: String?,
        val textColor: String?,
        val promotionTheme: PromotionTheme?,
        val staticBannerDurationMs: Long,
    ) : Parcelable {
        constructor(json: JSONObject) : this(
            text(json, "title"), text(json, "subtitle"), text(json, "promo_code"), text(json, "expiry_text"),
            text(json, "action_text"), string(json, "deeplink") ?: string(json, "action_url"), string(json, "filter_id"),
            string(json, "background_color"), string(json, "background_image_url"), string(json, "animated_banner_url"),
            string(json, "text_color"), PromotionTheme.fromValue(json.optInt("promotion_theme")),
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
        val body: WishTextViewSpec?,
        val promoCode: WishTextViewSpec?,
        val expiryText: WishTextViewSpec?,
        val mainButton: WishTextViewSpec?,
        val buttonDeeplink: String?,
        val buttonColor: String?,
        val backgroundColor: String?,
        val backgroundImageUrl: String?,
        val animatedSplashUrl: String?,
        val textColor: String?,
    ) : Parcelable {
        constructor(json: JSONObject) : this(
            text(json, "title"), text(json, "subtitle"), text(json, "body"), text(json, "promo_code"),
            text(json, "expiry_text"), text(json, "main_button"), string(json, "deeplink"), string(json, "button_color"),
            string(json, "background_color"), string(json, "background_image_url"), string(json, "animated_splash_url"),
            string(json, "text_color"),
        )
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WishPromotionCouponSpec> = object : Parcelable.Creator<WishPromotionCouponSpec> {
            override fun createFromParcel(parcel: Parcel): WishPromotionCouponSpec = WishPromotionCouponSpec(parcel)

            override fun newArray(size: Int): Array<WishPromotionCouponSpec?> = arrayOfNulls(size)
        }
    }
}
