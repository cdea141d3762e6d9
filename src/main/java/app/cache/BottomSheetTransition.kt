package app.cache

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager

/**
 * Reads the device identifiers that MobileUidGenerator derives the mobile user id from. Each one
 * is null when the device does not have it or the app may not read it.
 */
class BottomSheetTransition {

    @SuppressLint("HardwareIds", "MissingPermission")
    fun getImei(context: Context): String? = runCatching {
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) telephony?.imei else null
    }.getOrNull()

    @SuppressLint("HardwareIds")
    fun getSecureAndroidId(context: Context): String? = runCatching {
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }.getOrNull()

    @Suppress("DEPRECATION")
    @SuppressLint("HardwareIds", "MissingPermission")
    fun getTelephonyDeviceId(context: Context): String? = runCatching {
        (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.deviceId
    }.getOrNull()
}
