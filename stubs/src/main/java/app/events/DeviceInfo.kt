/*
 * A stand-in for the device readers of the fraud-signal SDK that app/events holds in part (the SDK's
 * core is not in the tree, and the registry does not serve the SDK): what the device itself tells.
 */
package app.events

import android.accounts.AccountManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Environment
import android.os.StatFs
import android.hardware.display.DisplayManager
import android.os.Build
import android.os.SystemClock
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.Display
import android.webkit.WebView
import org.json.JSONArray
import org.json.JSONObject
import java.util.TimeZone

object DeviceInfo {
    /** The types of the accounts on the device. */
    fun getAccounts(context: Context): JSONArray =
        JSONArray(AccountManager.get(context).accounts.map { it.type }.distinct())

    /** The battery's charge level (percent) and whether it is charging, from the last battery broadcast. */
    fun getBatteryInfo(context: Context): JSONObject {
        val battery = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        val level = battery?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
        val scale = battery?.getIntExtra(BatteryManager.EXTRA_SCALE, -1) ?: -1
        val status = battery?.getIntExtra(BatteryManager.EXTRA_STATUS, -1) ?: -1
        return JSONObject()
            .put("level", if (level >= 0 && scale > 0) level * 100 / scale else -1)
            .put("charging", status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL)
    }

    /** The size of the file system that holds [path], in bytes. */
    fun getTotalCapacity(path: String): Long = StatFs(path).totalBytes

    fun totalBytes(path: String): Long = StatFs(path).totalBytes

    fun availableBytes(path: String): Long = StatFs(path).availableBytes

    /** The path of the app's shared external storage, or null when none is mounted. */
    fun externalStoragePath(context: Context): String? =
        context.getExternalFilesDir(null)?.takeIf { Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED }?.path

    /** The name the user gave the device, else its model. */
    fun getDeviceName(context: Context): String =
        Settings.Global.getString(context.contentResolver, Settings.Global.DEVICE_NAME) ?: Build.MODEL

    /** The names of the displays besides the built-in one. */
    fun secondaryDisplays(context: Context): JSONArray {
        val displays = (context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager).displays
        return JSONArray(displays.filter { it.displayId != Display.DEFAULT_DISPLAY }.map { it.name })
    }

    /** The built-in display's full size, or null when it can't be read. */
    @Suppress("DEPRECATION")
    fun realDisplayMetrics(context: Context): DisplayMetrics? = runCatching {
        DisplayMetrics().also {
            (context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager).getDisplay(Display.DEFAULT_DISPLAY).getRealMetrics(it)
        }
    }.getOrNull()
}

object TimeUtils {
    /** When the device last booted, in milliseconds since the epoch. */
    fun firstBootTime(): Long = System.currentTimeMillis() - SystemClock.elapsedRealtime()

    /** The local wall-clock time, in milliseconds since the epoch as if the time zone were UTC. */
    fun getNormalizedLocalTime(): Long {
        val now = System.currentTimeMillis()
        return now + TimeZone.getDefault().getOffset(now)
    }
}

object DeviceInfoReader {
    /** The package that provides the device's WebView, or null without one. */
    fun getWebViewPackage(): String? = WebView.getCurrentWebViewPackage()?.packageName
}

class AppVersionInfo {
    /** The app's version name. */
    fun getVersion(context: Context): String? =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName

    companion object {
        val instance = AppVersionInfo()
    }
}
