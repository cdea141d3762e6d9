package app.cache

import android.content.Context

/** Resolves the mobile user id from the cache or, failing that, from device identifiers. */
class MobileUidGenerator(private val context: Context, private val uidResolver: BottomSheetTransition) {

    suspend fun generate(): String {
        // The cached id is tried first. Any failure here falls through to generating a new id.
        runCatching {
            synchronized(Indicator) {
                if (Indicator.keyValueDatabase == null) {
                    Indicator.keyValueDatabase = KeyValueStore(this.context, "ftr_uid.db")
                }
            }
            // The lock covers the check and the load together, so concurrent callers load the
            // stored value only when no id is cached.
            val uid = synchronized(Indicator) {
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
            // These two fixed values are rejected along with null or empty.
            if (!imei.isNullOrEmpty() && "000000000000000" != imei && "012345678912345" != imei) {
                // The leading digit records which identifier produced the id: 1, 2 or 4, or 9 for
                // the fallback.
                val uid2 = "1" + HashUtils.hash(imei)
                Indicator.cachedUserId = uid2
                Indicator.keyValueDatabase!!.writeValue("user_id", uid2)
                return uid2
            }
            val secureAndroidId = this.uidResolver.getSecureAndroidId(this.context)
            if (!secureAndroidId.isNullOrEmpty()) {
                val uid3 = "2" + HashUtils.hash(secureAndroidId)
                Indicator.cachedUserId = uid3
                Indicator.keyValueDatabase!!.writeValue("user_id", uid3)
                return uid3
            }
            val telephonyDeviceId = this.uidResolver.getTelephonyDeviceId(this.context)
            if (!telephonyDeviceId.isNullOrEmpty()) {
                val uid4 = "4" + HashUtils.hash(telephonyDeviceId)
                Indicator.cachedUserId = uid4
                Indicator.keyValueDatabase!!.writeValue("user_id", uid4)
                return uid4
            }
        }.onFailure { t2 ->
            Logger2.logException(TAG, "Failed to generate mobileUID", t2, true)
        }
        // The fallback is the same on every device and is not cached or stored.
        return "9" + HashUtils.hash("failure")
    }

    companion object {
        private const val TAG = "FTRMobileUIDGenerator"
    }
}
