package util

import android.os.Build
import java.net.URLEncoder

/**
 * Device values for request headers.
 */
object DeviceUtils {
    fun model(): String = Build.MODEL

    /** URL-encodes the value, so a header never carries characters HTTP headers don't allow. */
    fun encode(value: String): String = URLEncoder.encode(value, "UTF-8")
}
