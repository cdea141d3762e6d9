/*
 * Bridges TelteTo items to JSON and to views. parseItem reads one item object into the matching
 * sealed variant. createItemView builds and binds the page view for a variant. isAnimatedOrVideo
 * marks pages that get no fixed auto-scroll delay in the adapter.
 */
package telteto

import android.content.Context
import android.view.View
import com.dorrenia.wish.api.model.NetworkMediaSpec
import com.dorrenia.wish.api.service.standalone.LogErrorService
import com.dorrenia.wish.api_models.common.parser.toMap
import app.feed.events.ModuleEventHandler
import app.ui.extensions.parseItemTemplateCouponSpec
import app.ui.extensions.parseItemTemplateV1Spec
import org.json.JSONException
import org.json.JSONObject
import java.text.ParseException

/**
 * Both branches construct the view and call setup at once, so the view returned to the adapter is
 * already bound.
 */
internal fun TelteToItem.createItemView(
    context: Context,
    modulePosition: Int,
    interactionHandler: ModuleEventHandler,
    telteToMediaEventListener: PromoMediaListener?
): View {
    return when (this) {
        is TelteToItem.V1Item -> PromoBannerView(context).apply {
            setup(modulePosition, this@createItemView, interactionHandler, telteToMediaEventListener)
        }
        is TelteToItem.CouponItem -> TelteToCouponView(context).apply {
            setup(modulePosition, this@createItemView, interactionHandler, telteToMediaEventListener)
        }
    }
}


/**
 * Only the background media type is checked: animation or video gives true, and any other type
 * gives false.
 */
internal val TelteToItem.isAnimatedOrVideo
    get() = when (this) {
        is TelteToItem.V1Item -> spec.backgroundMediaSpec.mediaType == NetworkMediaSpec.MediaType.ANIMATION || spec.backgroundMediaSpec.mediaType == NetworkMediaSpec.MediaType.VIDEO
        is TelteToItem.CouponItem -> spec.backgroundMediaSpec.mediaType == NetworkMediaSpec.MediaType.ANIMATION || spec.backgroundMediaSpec.mediaType == NetworkMediaSpec.MediaType.VIDEO
    }

/**
 * The required keys are template_type, spec_data, auto_scroll_delay_seconds and deeplink. A
 * missing one throws JSONException.
 */
internal fun JSONObject.parseItem(): TelteToItem { 
    try{
        // An unknown template number makes fromValue throw NoSuchElementException, which passes
        // through without the error report below.
        val templateType = TelteToTemplateType.fromValue(getInt("template_type"))
        // isNull is true for a missing or null key. So {"aspect_ratio": null} gives 1.135, while
        // {"aspect_ratio": 2} gives 2.0.
        val aspectRatio = if (isNull("aspect_ratio")) 1.135 else getDouble("aspect_ratio")
        val specData = getJSONObject("spec_data")
        // This is read with getInt, so the value here is never null even though the item field
        // allows null.
        val autoScrollSeconds = getInt("auto_scroll_delay_seconds")
        val impressionEventId = if (isNull("impression_event_id")) null else getInt("impression_event_id")
        val clickEventId = if (isNull("click_event_id")) null else getInt("click_event_id")
        // An absent or non-object log_info gives an empty map.
        val logInfo = optJSONObject("log_info")?.toMap() ?: mapOf()
        val deeplink = getString("deeplink")

        return when(templateType){
            TelteToTemplateType.V1 -> TelteToItem.V1Item(
                    spec = parseItemTemplateV1Spec(specData),
                    templateType = templateType,
                    aspectRatio = aspectRatio,
                    autoScrollSeconds = autoScrollSeconds,
                    impressionEventId = impressionEventId,
                    clickEventId = clickEventId,
                    logInfo = logInfo,
                    deeplink = deeplink
            )
            TelteToTemplateType.COUPON -> TelteToItem.CouponItem(
                    spec = parseItemTemplateCouponSpec(specData),
                    templateType = templateType,
                    aspectRatio = aspectRatio,
                    autoScrollSeconds = autoScrollSeconds,
                    impressionEventId = impressionEventId,
                    clickEventId = clickEventId,
                    logInfo = logInfo,
                    deeplink = deeplink
            )
        }
    }catch (exception: JSONException){
        // Each parse failure is reported under the model name and then rethrown, so callers still
        // receive the original exception.
        LogErrorService.reportModelError("TelteToItem", exception)
        throw exception
    }catch (exception: ParseException){
        LogErrorService.reportModelError("TelteToItem", exception)
        throw exception
    }
}
