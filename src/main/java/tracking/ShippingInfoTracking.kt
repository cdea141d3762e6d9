package tracking

import analytics.amplitude.AmplitudeAnalytics
import app.analytics2.AnalyticsHolder
import com.amplitude.core.events.BaseEvent

/** Amplitude events of the shipping-address form: what was done, what went wrong, and its details. */
object ShippingInfoTracking {
    enum class ShippingInfoAction { NATIVE_SAVE_SHIPPING_INFO }

    enum class ShippingInfoError { MISSING_FIELDS }

    /** The event type is the action's name in lower case, e.g. "native_save_shipping_info". */
    @JvmStatic
    fun log(action: ShippingInfoAction, error: ShippingInfoError?, extraInfo: Map<String, String>?) {
        if (!AmplitudeAnalytics.isInitialized) return
        val properties = mutableMapOf<String, Any?>()
        error?.let { properties["error"] = it.name.lowercase() }
        extraInfo?.let { properties.putAll(it) }
        AnalyticsHolder.get().track(BaseEvent().apply {
            eventType = action.name.lowercase()
            eventProperties = properties
        })
    }
}
