/*
 * Holds device identifiers for the app process. The advertising id and the analytics app-instance
 * id are requested asynchronously as soon as the object is first accessed, and the device model is
 * read once from Build. Both ids start as null and are filled in by callbacks, so their getters
 * return null until those callbacks have run. The advertising id is also passed to DeeplinkStore
 * when it arrives. getJoinedIds builds a constant comma-separated string on its first call and
 * reuses it afterwards.
 */
package app.device

import android.os.Build
import com.dorrenia.wish.api.service.standalone.AdvertisingIdFetcher
import com.dorrenia.wish.application.main.WishApplication
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.FirebaseAnalytics
import app.network.error.DeeplinkStore

object DeviceIdentifiers {
    /**
     * Set only by onAdIdReceived and read by getAdId, so callers must handle null until the
     * fetcher responds.
     */
    private var adId: String? = null
    /**
     * Stays null if the Firebase task fails, because onAppInstanceIdComplete writes it only on
     * success.
     */
    private var appInstanceId: String? = null
    private val deviceModel = Build.MODEL

    /**
     * Kotlin's lazy is synchronized by default, so the string is built once, on the first
     * getJoinedIds call, and cached after that.
     */
    private val joinedIdsLazy = lazy { computeJoinedIds() }


    /**
     * Runs on the first access to the object, so both requests start before any getter can return,
     * though not necessarily before the results arrive.
     */
    init {
        requestAdId()
        requestAppInstanceId()
    }

    fun getJoinedIds(): String = joinedIdsLazy.value

    fun getAdId(): String? = adId
    fun getAppInstanceId(): String? = appInstanceId
    fun getDeviceModel(): String = deviceModel



    // Fixed list of ids, joined with commas.
    private fun computeJoinedIds(): String {
        // The numbers keep their list order and the joined string has no trailing comma.
        return listOf(
            2, 3, 4, 6, 7, 9, 11, 12, 13, 15, 21, 24, 25, 28, 35, 37, 39, 40, 43, 49,
            50, 51, 52, 53, 55, 57, 58, 60, 64, 65, 67, 68, 70, 71, 74, 76, 77, 78,
            80, 82, 83, 90, 93, 94, 95, 96, 100, 101, 102, 103, 106, 108, 110, 111,
            114, 123, 124, 125, 126, 128, 132, 133, 135, 139, 146, 147, 148, 149,
            150, 155, 156, 160, 161, 162, 163, 164, 165, 171, 172, 173, 174, 175,
            176, 177, 180, 181, 182, 183, 185, 186, 189, 190, 191, 192, 196, 197,
            199, 200, 201, 202, 203, 204, 205, 206, 214, 215, 216, 217, 218, 219,
            224, 225, 226, 229, 230, 231, 234, 237, 240, 241, 242, 243, 245, 246,
            247, 248, 249, 251, 252, 253, 256, 258, 259, 262, 264, 265, 269, 270,
            274, 276, 280, 282, 283, 285, 287, 288, 289, 291, 293, 294, 295, 296,
            298, 300, 301, 303, 304, 320, 321, 326, 329, 331, 334, 335, 341, 353,
            355, 356, 358, 359, 360, 362, 363, 367, 379, 381, 382, 383, 384, 385,
            386, 387, 388, 389, 390, 394, 395, 397, 400, 402, 403, 404, 405, 406,
            407, 408, 409, 410, 412, 413, 414, 415, 416, 418, 419, 420, 421, 422,
            424, 425, 426, 427, 428, 431, 432, 434, 435, 436, 439, 440, 442, 444,
            446, 447, 448, 449, 450, 451, 452, 453, 454, 455, 456, 457, 458, 459,
            460, 461, 462, 463, 464, 465, 466, 467, 468, 471, 472, 473, 474, 476,
            477, 481, 482)
            .joinToString(",")
    }


    private fun requestAdId() {
        val adIdFetcher = AdvertisingIdFetcher()
        // The result arrives through the callback and not as a return value.
        adIdFetcher.getAdvertisingId(
            { returnedAdId -> this.onAdIdReceived(returnedAdId) },
            null
        )
    }

    private fun onAdIdReceived(returnedAdId: String) {
        adId = returnedAdId
        // The same value is forwarded so the deeplink store has it without reading this object.
        DeeplinkStore.getInstance().setAdvertisingId(returnedAdId)
    }

    private fun requestAppInstanceId() {
        // Requires the application instance to exist when DeviceIdentifiers is first touched.
        FirebaseAnalytics.getInstance(WishApplication.getInstance())
            .appInstanceId
            .addOnCompleteListener { task -> this.onAppInstanceIdComplete(task) }
    }

    private fun onAppInstanceIdComplete(task: Task<String?>) {
        // A failed task leaves the previous value in place, which is null because nothing else
        // sets it.
        if (task.isSuccessful) {
            appInstanceId = task.result
        }
    }
}
