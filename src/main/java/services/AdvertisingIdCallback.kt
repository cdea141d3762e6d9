/*
 * Callback that receives either a failure or a possibly null advertising ID.
 */
package services

interface AdvertisingIdCallback {
    fun onFailure()
    fun onSuccess(advertisingId: String?)
}
