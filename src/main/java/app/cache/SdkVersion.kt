/*
 * Reads the device's Android API level fresh on each access through one accessor.
 */
package app.cache

import android.os.Build

object SdkVersion {

    val sdkInt: Int
        get() = Build.VERSION.SDK_INT
}
