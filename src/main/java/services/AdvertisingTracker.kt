/*
 * Module contract to fetch the advertising ID through a callback, report whether tracking is
 * enabled, and send event lists.
 */
package services

interface AdvertisingTracker : Module {
    fun fetchAdvertisingId(callback: AdvertisingIdCallback?)
    fun isAdvertisingTrackingEnabled(): Boolean
    fun trackEvents(eventList: List<HashMap<String?, String?>?>)
}
