/*
 * Passes a deferred deep link, stored in a SharedPreferences file, to an activity. On construction
 * it takes any link already saved under "deeplink", removes it and forwards it. Otherwise it
 * prepares a change listener that start() registers and stop() unregisters, so a link written
 * while the activity is started is forwarded as it arrives. Each link goes to the activity's own
 * deep link handler and to the shared DeeplinkNavigator.
 */
package app.lifecycle

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.featurelink.Deeplink
import app.featurelink.DeeplinkNavigator
import app.startup.LogFacade
import com.dorrenia.wish.ui.activities.common.BaseActivity

class DeepLinkLifecycleObserver(private val activity: BaseActivity) : LifecycleObserver {

    private val preferences: SharedPreferences =
        activity.getSharedPreferences("google.analytics.deferred.deeplink.prefs", Context.MODE_PRIVATE)

    /**
     * Non-null only when no link existed at construction. stop() clears it, so any start() after
     * the first stop registers nothing.
     */
    private var preferenceListener: SharedPreferences.OnSharedPreferenceChangeListener? = null

    init {
        val existingDeepLink = preferences.getString("deeplink", null)
        if (existingDeepLink != null) {
            LogFacade.broadcaster.tagWith("FA-WISH")
                .log("DeepLink $existingDeepLink already existed [${activity.javaClass.simpleName}]")
            // Removed before handling, so a later observer reading this file does not find the
            // same link again.
            preferences.edit().remove("deeplink").apply()
            handleDeepLink(existingDeepLink)
        } else {
            preferenceListener = SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, key ->
                onPrefsChanged(sharedPreferences, key)
            }
        }
    }

    private fun onPrefsChanged(sharedPreferences: SharedPreferences, key: String?) {
        // Changes to other keys are ignored, as is a removed or empty value, which reads back as
        // null or "".
        if (key != null && key == "deeplink") {
            val deepLink = sharedPreferences.getString(key, null)
            if (deepLink != null && deepLink.isNotEmpty()) {
                LogFacade.broadcaster.tagWith("FA-WISH")
                    .log("DeepLink $deepLink fetched from listener [${activity.javaClass.simpleName}]")
                handleDeepLink(deepLink)
            }
        }
    }

    private fun handleDeepLink(deepLinkString: String) {
        val deepLink = Deeplink(deepLinkString, true)
        activity.getDeepLinkHandler().onDeepLinkReceived(deepLink)
        DeeplinkNavigator.getInstance().onDeepLinkReceived(deepLink)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun start() {
        LogFacade.broadcaster.tagWith("FA-WISH")
            .log("Start [${activity.javaClass.simpleName}]")
        // Copied to a local so the null check and the registration use the same value.
        val listener = preferenceListener
        if (listener != null) {
            preferences.registerOnSharedPreferenceChangeListener(listener)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun stop() {
        LogFacade.broadcaster.tagWith("FA-WISH")
            .log("Stop [${activity.javaClass.simpleName}]")
        val listener = preferenceListener
        // Unregistering the same instance that was registered keeps the preferences file from
        // calling back after the activity stops.
        if (listener != null) {
            preferences.unregisterOnSharedPreferenceChangeListener(listener)
        }
        preferenceListener = null
    }
}
