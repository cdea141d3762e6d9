/*
 * Models one page of the TelteTo pager as a sealed type with a V1 template variant and a coupon
 * variant. Each variant holds its parsed spec next to the shared fields: aspect ratio, auto-scroll
 * delay, event ids, log info and deeplink.
 */
package telteto

import com.dorrenia.wish.api.model.TelteToItemTemplateCouponSpec
import com.dorrenia.wish.api.model.TelteToItemTemplateV1Spec

/**
 * Because the class is sealed, the when expressions in createItemView and isAnimatedOrVideo need
 * no else branch, and a new variant forces them to be extended.
 */
sealed class TelteToItem(
        private val templateType: TelteToTemplateType,
        val aspectRatio: Double,
        val autoScrollSeconds: Int?,
        val impressionEventId: Int?,
        val clickEventId: Int?,
        val logInfo: Map<String, String>,
        val deeplink: String
){
    /**
     * createItemView renders this variant with PromoBannerView.
     */
    class V1Item(
            val spec: TelteToItemTemplateV1Spec,
            templateType: TelteToTemplateType,
            aspectRatio: Double,
            autoScrollSeconds: Int?,
            impressionEventId: Int?,
            clickEventId: Int?,
            logInfo: Map<String, String>,
            deeplink: String
    ): TelteToItem(
            templateType = templateType,
            aspectRatio = aspectRatio,
            autoScrollSeconds = autoScrollSeconds,
            impressionEventId = impressionEventId,
            clickEventId = clickEventId,
            logInfo = logInfo,
            deeplink = deeplink
    )

    /**
     * createItemView renders this variant with TelteToCouponView.
     */
    class CouponItem(
            val spec: TelteToItemTemplateCouponSpec,

            templateType: TelteToTemplateType,
            aspectRatio: Double,
            autoScrollSeconds: Int?,
            impressionEventId: Int?,
            clickEventId: Int?,
            logInfo: Map<String, String>,
            deeplink: String
    ): TelteToItem(
            templateType = templateType,
            aspectRatio = aspectRatio,
            autoScrollSeconds = autoScrollSeconds,
            impressionEventId = impressionEventId,
            clickEventId = clickEventId,
            logInfo = logInfo,
            deeplink = deeplink
    )

}
