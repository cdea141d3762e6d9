/*
 * Amplitude event typed growth_ad_clicked, whose one property records the ad network passed in.
 */
package app.analytics2

class AdClickedEvent(
    adNetwork: String
) : com.amplitude.core.events.BaseEvent() {
    init {
        eventType = "growth_ad_clicked"
        eventProperties = sortedMapOf(
            "ad_network" to adNetwork
        )
    }
}
