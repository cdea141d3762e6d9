/*
 * Holds a promotion whose feed banner is a horizontal row of cards. The card model comes from one
 * of three sources: the "banner" object in JSON, a PromotionCardsSpec, or a Parcel.
 * getFeedBannerView logs an impression and returns a PromotionCardView filled from that model. It
 * returns null when no model was set. writeToParcel and the Parcel constructor share one field
 * order: card model first, then promo name.
 */
package com.dorrenia.wish.api.model

import annotations.Serializer

import app.device.JsonArrays.hasKey

import analytics.EventLogger
import analytics.EventLogger.TrackingEvent

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import com.dorrenia.wish.activity.browse.TabFilterNavigator
import com.dorrenia.wish.activity.feed.FeedItemView
import com.dorrenia.wish.api_models.core.product.PromotionCardsSpec

import app.promotion2.PromotionCardView

import app.ui.extensions.ApiResponseParser.parseCardSpecsModel

import org.json.JSONObject

class PromotionHorizontalCardsSpec : WishPromotionBaseSpec, Parcelable {
    private var cardSpecsModel: PromotionCardsSpecModel? = null
    private var promoName: String? = null

    /**
     * The JSON goes to the base constructor. The promo name is stored afterwards and is used only
     * as the "promo_name" value in impression logging.
     */
    constructor(jsonObject: JSONObject, promoName: String) : super(jsonObject) {
        this.promoName = promoName
    }

    /**
     * Reads fields in the exact order writeToParcel writes them. Changing one side without the
     * other shifts every later read.
     */
    constructor(parcel: Parcel) {
        cardSpecsModel = parcel.readParcelable(PromotionCardsSpecModel::class.java.classLoader)
        promoName = parcel.readString()
    }
    constructor(spec: PromotionCardsSpec, promoName: String) {
        this.promoName = promoName
        // If the banner or its conversion is null, cardSpecsModel stays null and getFeedBannerView
        // returns null.
        spec.banner?.asLegacyPromotionCardsSpecModel()?.also { cardSpecsModel = it }
    }

    @Serializer
    public override fun parseJson(jsonObject: JSONObject) {
        // Without a "banner" key, any existing model is left as it is rather than cleared.
        if (hasKey(jsonObject, "banner")) {
            val bannerMap = jsonObject.getJSONObject("banner")
            cardSpecsModel = parseCardSpecsModel(bannerMap)
        }
    }

    override fun getFeedBannerView(
        context: Context,
        tabSelector: TabFilterNavigator,
        impressionEvent: TrackingEvent?,
        onClickEvent: TrackingEvent?,
        bottomPadding: Int,
        animationEventlistener: AnimationEventListener?,
        isRotating: Boolean
    ): FeedItemView? {
        // An impression is logged every time a view is built here, before it is shown.
        cardSpecsModel?.let { cardSpecModel ->
            val logInfoMap = promoName?.let { mapOf("promo_name" to it) }
            // The model's own logImpressionId wins, and IMPRESSION_DEFAULT_HORIZONTAL_CARD is used
            // only when it is null. The info map is null when promoName is null.
            EventLogger.trackEventWithInfo(
                cardSpecModel.logImpressionId ?: TrackingEvent.IMPRESSION_DEFAULT_HORIZONTAL_CARD.value,
                logInfoMap
            )
            return PromotionCardView(context).apply {
                populate(cardSpecModel)
            }
        }
        return null
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // This order must match the Parcel constructor: card model, then promo name.
        dest.writeParcelable(cardSpecsModel, flags)
        dest.writeString(promoName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PromotionHorizontalCardsSpec> = object : Parcelable.Creator<PromotionHorizontalCardsSpec> {
            override fun createFromParcel(parcel: Parcel): PromotionHorizontalCardsSpec {
                return PromotionHorizontalCardsSpec(parcel)
            }

            override fun newArray(size: Int): Array<PromotionHorizontalCardsSpec?> {
                return arrayOfNulls(size)
            }
        }
    }
}
