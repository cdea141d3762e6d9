/*
 * Puts a promotion card banner into the feed. The model comes from JSON through parseJson, from an
 * api_models PromotionCardsSpec through asLegacyPromotionCardsSpecModel, or from a Parcel.
 * getFeedBannerView logs an impression and returns a PromotionFeedSectionView bound to that model,
 * or null when no model is set. Only the model and promoName are parceled.
 */
package com.dorrenia.wish.api.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import annotations.Serializer
import com.dorrenia.wish.activity.browse.TabFilterNavigator
import com.dorrenia.wish.activity.feed.FeedItemView
import com.dorrenia.wish.api_models.core.product.PromotionCardsSpec
import app.device.JsonArrays
import analytics.EventLogger
import org.json.JSONException
import org.json.JSONObject
import app.ui.extensions.ApiResponseParser
import app.promotion.PromotionFeedSectionView

class PromotionFeedCardsSpec : WishPromotionBaseSpec, Parcelable {

    private var cardSpecsModel: PromotionCardsSpecModel? = null
    private var promoName: String? = null

    constructor(jsonObject: JSONObject, promoName: String) : super(jsonObject) {
        this.promoName = promoName
    }

    constructor(spec: PromotionCardsSpec, promoName: String) : super() {
        this.promoName = promoName
        // A spec without a banner leaves cardSpecsModel null, so getFeedBannerView later returns
        // no view.
        cardSpecsModel = spec.banner?.asLegacyPromotionCardsSpecModel()
    }

    constructor(parcel: Parcel) {
        cardSpecsModel = parcel.readParcelable(PromotionCardsSpecModel::class.java.classLoader)
        promoName = parcel.readString()
    }

    override fun getFeedBannerView(
        context: Context,
        tabSelector: TabFilterNavigator,
        impressionEvent: EventLogger.TrackingEvent?,
        onClickEvent: EventLogger.TrackingEvent?,
        bottomPadding: Int,
        animationEventlistener: AnimationEventListener?,
        isRotating: Boolean
    ): FeedItemView? {
        // This copies the mutable field into a local val so the let block works with one stable,
        // smart-cast value.
        val cardSpecsUiModel = cardSpecsModel
        val promotionFeedSectionView = cardSpecsUiModel?.let {
            // The promo_name detail is attached only when promoName is set; otherwise null is
            // passed as the info map.
            val trackingDetails = promoName?.let {
                mapOf("promo_name" to it)
            }
            // An impression is logged every time a view is built. It uses the model's
            // logImpressionId when present and the default horizontal card impression otherwise.
            EventLogger.trackEventWithInfo(
                cardSpecsUiModel.logImpressionId
                    ?: EventLogger.TrackingEvent.IMPRESSION_DEFAULT_HORIZONTAL_CARD.value,
                trackingDetails
            )
            return@let PromotionFeedSectionView(context).apply {
                bindSpec(cardSpecsUiModel)
            }
        }
        return promotionFeedSectionView
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The order must match the Parcel constructor, with the model first and then promoName.
        dest.writeParcelable(cardSpecsModel, flags)
        dest.writeString(promoName)
    }

    @Serializer
    @Throws(JSONException::class)
    override fun parseJson(jsonObject: JSONObject) {
        // A missing banner key leaves any existing cardSpecsModel unchanged rather than clearing
        // it.
        if (JsonArrays.hasKey(jsonObject, "banner")) {
            val jsonData: JSONObject = jsonObject.getJSONObject("banner")
            cardSpecsModel = ApiResponseParser.parsePromotionCardsSpecModel(jsonData)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PromotionFeedCardsSpec> =
            object : Parcelable.Creator<PromotionFeedCardsSpec> {
                override fun createFromParcel(parcel: Parcel): PromotionFeedCardsSpec {
                    return PromotionFeedCardsSpec(parcel)
                }

                override fun newArray(size: Int): Array<PromotionFeedCardsSpec?> {
                    return arrayOfNulls(size)
                }

            }
    }
}
