package app.featurelink

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.attrs.AppContextHolder

/**
 * Opens a Deeplink: the screen whose intent filter in the manifest takes its uri (for the app's own links,
 * DeepLinkActivity, which opens the screen the link names through deeplink.DeepLinkRouter), and remembers the
 * link last received or opened.
 */
object DeeplinkNavigator {
    var currentDeeplink: Deeplink? = null
        private set

    @JvmStatic
    fun getInstance(): DeeplinkNavigator = this

    fun onDeepLinkReceived(deeplink: Deeplink) {
        currentDeeplink = deeplink
    }

    /** inAppOnly keeps the link to this app's screens. */
    @JvmStatic
    @JvmOverloads
    fun createIntent(deeplink: Deeplink, inAppOnly: Boolean = true, extras: Bundle? = null): Intent {
        val intent = Intent(Intent.ACTION_VIEW, deeplink.uri)
        if (inAppOnly) intent.setPackage(AppContextHolder.getContext().packageName)
        extras?.let { intent.putExtras(it) }
        return intent
    }

    /** Returns false, and opens nothing, without an activity or when no screen takes the link. */
    @JvmStatic
    @JvmOverloads
    fun navigate(
        activity: Activity?,
        deeplink: Deeplink,
        inAppOnly: Boolean = true,
        extras: Bundle? = null,
        clearTop: Boolean = false,
        newTask: Boolean = false,
        requestCode: Int = -1,
    ): Boolean {
        if (activity == null || deeplink.uri == null) return false
        val intent = createIntent(deeplink, inAppOnly, extras)
        if (clearTop) intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (intent.resolveActivity(activity.packageManager) == null) return false
        currentDeeplink = deeplink
        if (requestCode >= 0) activity.startActivityForResult(intent, requestCode) else activity.startActivity(intent)
        return true
    }

    @JvmStatic
    fun open(activity: Activity?, deeplink: Deeplink): Boolean = navigate(activity, deeplink)
}
