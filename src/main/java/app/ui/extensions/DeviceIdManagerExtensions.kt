package app.ui.extensions

import app.startup.DeviceIdManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Suspends until the device ID is available.
 * Returns the device ID, or null if cancelled.
 */
suspend fun DeviceIdManager.suspendForDeviceId(): String? =
    withContext(Dispatchers.Default) {
        // suspendCoroutine allows only one resume, so the callback must call exactly one of its
        // two methods, and only once.
        suspendCoroutine { continuation ->
            whenDeviceIdReady(object : DeviceIdManager.DeviceIdCallback() {
                override fun onDeviceIdReady(deviceId: String) {
                    continuation.resume(deviceId)
                }

                override fun cancel() {
                    // Cancellation gives the caller null instead of an exception.
                    continuation.resume(null)
                }
            })
        }
    }
