/*
 * Resolves a user id in two stages: it first reads an id cached on Indicator, opening the
 * key-value store on first use and loading "user_id" into memory, and otherwise derives one from
 * device identifiers tried in a fixed order. A derived id is a one-digit source prefix plus a
 * hash, and it is saved to both the memory cache and the store. A failure in either stage is
 * logged and control falls through to the next step.
 */
package app.cache

import android.content.Context

/** Resolves the mobile user id from the cache or, failing that, from device identifiers. */
class MobileUidGenerator(private val context: Context, private val uidResolver: BottomSheetTransition) {

    suspend fun generate(): String {
        runCatching {
            synchronized(Indicator) {
                // The store is opened once and reused on later calls.
                if (Indicator.keyValueDatabase == null) {
                    Indicator.keyValueDatabase = KeyValueStore(this.context, "ftr_uid.db")
                }
            }
            val uid = synchronized(Indicator) {
                // An empty or missing in-memory id causes a reread from the store.
                if (Indicator.cachedUserId.isNullOrEmpty()) {
                    Indicator.cachedUserId = Indicator.keyValueDatabase!!.readValue("user_id")
                }
                Indicator.cachedUserId
            }
            if (!uid.isNullOrEmpty()) {
                return uid
            }
        }.onFailure { t ->
            Logger2.logError(TAG, "Failed to retrieve mobileUID from cache", t)
        }
        runCatching {
            val imei = this.uidResolver.getImei(this.context)
            // Two constant placeholder IMEI values are rejected, as is an empty one.
            if (!imei.isNullOrEmpty() && "000000000000000" != imei && "012345678912345" != imei) {
                // The prefix marks the source: 1 for IMEI, 2 for the secure Android id, 4 for the
                // telephony id and 9 for the fallback.
                val imeiUid = "1" + HashUtils.hash(imei)
                Indicator.cachedUserId = imeiUid
                Indicator.keyValueDatabase!!.writeValue("user_id", imeiUid)
                return imeiUid
            }
            val secureAndroidId = this.uidResolver.getSecureAndroidId(this.context)
            if (!secureAndroidId.isNullOrEmpty()) {
                val androidIdUid = "2" + HashUtils.hash(secureAndroidId)
                Indicator.cachedUserId = androidIdUid
                Indicator.keyValueDatabase!!.writeValue("user_id", androidIdUid)
                return androidIdUid
            }
            val telephonyDeviceId = this.uidResolver.getTelephonyDeviceId(this.context)
            if (!telephonyDeviceId.isNullOrEmpty()) {
                val deviceIdUid = "4" + HashUtils.hash(telephonyDeviceId)
                Indicator.cachedUserId = deviceIdUid
                Indicator.keyValueDatabase!!.writeValue("user_id", deviceIdUid)
                return deviceIdUid
            }
        }.onFailure { t ->
            Logger2.logException(TAG, "Failed to generate mobileUID", t, true)
        }
        // Reached when no source yields an id, so every such device gets the same value.
        return "9" + HashUtils.hash("failure")
    }

    companion object {
        private const val TAG = "FTRMobileUIDGenerator"
    }
}
