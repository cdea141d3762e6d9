/*
 * Promotion that can show a showcase banner in the feed and a showcase splash dialog, each built
 * from its own optional model. parseJson fills the banner model from "banner" and the splash model
 * from "splash". getFeedBannerView and getSplashView each return null when their model is missing.
 * The banner view logs impressions when it is built, and on click it logs events and opens the
 * action button's deeplink. The splash listener logs events, opens deeplinks and dismisses the
 * hosting fragment.
 */
package com.dorrenia.wish.api.model

import analytics.EventLogger
import analytics.EventLogger.TrackingEvent

import app.device.JsonArrays.hasKey

import app.ui.extensions.ApiResponseParser.parseBannerModel
import app.ui.extensions.ApiResponseParser.parseSplashModel

import app.text2.findBaseActivity

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.View

import com.dorrenia.wish.activity.browse.TabFilterNavigator
import com.dorrenia.wish.dialog.BaseDialogFragment

import promotion.PromotionShowcaseBannerView
import promotion.PromotionShowcaseSplashView

import crashreporting.CrashReporter

import org.json.JSONObject

class PromotionShowcaseSpec : WishPromotionBaseSpec, Parcelable {
    private var showcaseBannerModel: PromotionShowcaseBannerSpecModel? = null
    private var showcaseSplashModel: PromotionShowcaseSplashSpecModel? = null

    /**
     * Read order must match writeToParcel: banner model, then splash model.
     */
    constructor(parcel: Parcel) {
        showcaseBannerModel = parcel.readParcelable(PromotionShowcaseBannerSpecModel::class.java.classLoader)
        showcaseSplashModel = parcel.readParcelable(PromotionShowcaseSplashSpecModel::class.java.classLoader)
    }

    /**
     * The JSON goes to the base constructor; this class adds no setup of its own.
     */
    constructor(jsonObject: JSONObject) : super(jsonObject) {
    }

    public override fun parseJson(jsonObject: JSONObject) {
        // Each key is checked independently, so a promotion may carry a banner, a splash, both or
        // neither. A missing key leaves that model as it was.
        if (hasKey(jsonObject, "banner")) {
            val bannerMap = jsonObject.getJSONObject("banner")
            showcaseBannerModel = parseBannerModel(bannerMap)
        }

        if (hasKey(jsonObject, "splash")) {
            val splashMap = jsonObject.getJSONObject("splash")
            showcaseSplashModel = parseSplashModel(splashMap)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(showcaseBannerModel, flags)
        dest.writeParcelable(showcaseSplashModel, flags)
    }

    override fun getFeedBannerView(
            context: Context,
            tabSelector: TabFilterNavigator,
            impressionEvent: TrackingEvent?,
            onClickEvent: TrackingEvent?,
            bottomPadding: Int,
            animationEventlistener: AnimationEventListener?,
            isRotating: Boolean
    ): PromotionShowcaseBannerView? {
        return showcaseBannerModel?.let { model ->
            PromotionShowcaseBannerView(context).apply {
                // On click, three steps run in order: the passed onClickEvent is logged through
                // trackEventOnce, then the button's click id is logged, then its deeplink is
                // opened on the activity found from this view. Each step is skipped when its value
                // is null.
                setOnClickListener {
                    onClickEvent?.let { EventLogger.trackEventOnce(it, null) }
                    model.actionButtonSpec?.clickEventIdNullable?.also { EventLogger.trackEvent(it) }
                    model.actionButtonSpec?.deeplink?.let {  findBaseActivity()?. openDeeplink(it) }
                }

                // Both impression events are logged when the view is built here, not when it
                // appears on screen.
                impressionEvent?.let { EventLogger.trackEventOnce(it, null) }
                model.impressionEventId?.let { EventLogger.trackEvent(it) }

                // The second argument is true only when isRotating is false.
                bindSpec(model, !isRotating)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns null in two cases: there is no splash model, or the fragment has no context. Only
     * the second case is recorded to CrashReporter.
     */
    override fun getSplashView(fragment: BaseDialogFragment<*>): View? {
        return showcaseSplashModel?.let { model ->
            val listener = object : PromotionShowcaseSplashView.SplashListener {
                // Each of the three callbacks ends by dismissing the fragment. Only closing logs
                // an event.
                override fun onClosed() {
                    model.clickCloseEventId?.also { EventLogger.trackEvent(it) }
                    fragment.dismissAllowingStateLoss()
                }
                override fun onPrimaryActionClicked() {
                    // If the button, its deeplink or baseActivity is null, nothing is opened, but
                    // the dialog is still dismissed.
                    model.primaryButtonSpec?.deeplink?.also { fragment.baseActivity?.openDeeplink(it) }
                    fragment.dismissAllowingStateLoss()
                }
                override fun onSecondaryActionClicked() {
                    model.secondaryButtonSpec?.deeplink?.also { fragment.baseActivity?.openDeeplink(it) }
                    fragment.dismissAllowingStateLoss()
                }
            }

            fragment.context?.let {
                PromotionShowcaseSplashView(it).apply {
                    setup(model, listener)
                }
            } ?: run {
                // fragment.context is null when the fragment is not attached, so no view can be
                // built.
                CrashReporter.recordException(IllegalStateException("Attempting to show splash dialog with null context."))
                null
            }
        }
    }

    /**
     * The companion named CREATOR serves as the static Parcelable creator and rebuilds instances
     * through the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<PromotionShowcaseSpec> {
        override fun createFromParcel(parcel: Parcel): PromotionShowcaseSpec {
            return PromotionShowcaseSpec(parcel)
        }

        override fun newArray(size: Int): Array<PromotionShowcaseSpec?> {
            return arrayOfNulls(size)
        }
    }
}
