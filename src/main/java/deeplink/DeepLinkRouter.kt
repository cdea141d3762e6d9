package deeplink

import android.app.Activity
import android.content.Intent

/** Opens a deep link in this app: the screen whose intent filter in the manifest takes it. */
object DeepLinkRouter {
    /** Returns false, and opens nothing, when no screen of the app takes the link. */
    @JvmStatic
    fun route(activity: Activity, deepLink: DeepLink): Boolean {
        if (deepLink.url.isEmpty()) return false
        val intent = Intent(Intent.ACTION_VIEW, deepLink.uri).setPackage(activity.packageName)
        if (intent.resolveActivity(activity.packageManager) == null) return false
        activity.startActivity(intent)
        return true
    }
}
