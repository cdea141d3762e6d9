package app.customtabs

import android.content.ComponentName
import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsServiceConnection
import app.launch.LaunchState

/**
 * Owns the launch state of a custom tab opened through the service connection. Every result that
 * shares this manager reads and moves the same state.
 */
internal class CustomTabsManager {

    @Volatile
    private var state: LaunchState = LaunchState.PREPARED

    fun launchState(): LaunchState = state

    fun waitForForeground() {
        state = LaunchState.WAITING_FOR_FOREGROUND
    }

    fun launch() {
        state = LaunchState.LAUNCHED
    }

    private var boundContext: Context? = null
    private var connection: CustomTabsServiceConnection? = null

    /** The custom tab intent for the bound service's session, or null while none is bound. */
    var activeSession: CustomTabsIntent? = null
        private set

    /** Binds the browser's custom tabs service and prepares [uri]; [onBound] tells whether a session came up. */
    fun bind(context: Context, uri: Uri, onBound: (Boolean) -> Unit) {
        val packageName = CustomTabsClient.getPackageName(context, null) ?: return onBound(false)
        val serviceConnection = object : CustomTabsServiceConnection() {
            override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
                client.warmup(0)
                val session = client.newSession(null)
                session?.mayLaunchUrl(uri, null, null)
                activeSession = session?.let {
                    CustomTabsIntent.Builder(it).setShowTitle(true).build().apply { intent.data = uri }
                }
                onBound(activeSession != null)
            }

            override fun onServiceDisconnected(name: ComponentName) {
                activeSession = null
            }
        }
        if (CustomTabsClient.bindCustomTabsService(context, packageName, serviceConnection)) {
            boundContext = context
            connection = serviceConnection
        } else {
            onBound(false)
        }
    }

    fun unbind() {
        connection?.let { boundContext?.unbindService(it) }
        connection = null
        boundContext = null
        activeSession = null
    }
}
