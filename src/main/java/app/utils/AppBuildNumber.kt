package app.utils

import android.content.Context
import android.os.Build

/**
 * The app's build number: the version code that the package manager reports for it.
 */
internal fun getAppBuildNumber(context: Context): Long {
    val info = context.packageManager.getPackageInfo(context.packageName, 0)
    @Suppress("DEPRECATION")
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode else info.versionCode.toLong()
}
