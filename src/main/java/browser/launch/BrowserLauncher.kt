/*
 * Opens a URL either through a custom tabs service binding or by returning a plain URI result, and
 * reports the outcome through a callback. openUrl picks the path from a mode field. A failed bind
 * unbinds and switches that instance to direct mode for good. All launchers share one lazily
 * created manager.
 */
package browser.launch

import app.launch.LaunchMode
import app.customtabs.CustomTabsManager
import app.browser2.BrowserResult
import app.browser2.CustomTabResult
import app.browser2.UriResult
import android.content.Context
import android.net.Uri

internal class BrowserLauncher {
    /**
     * Only openViaService changes this, and only to DIRECT_INTENT, so an instance never returns to
     * the service path.
     */
    private var launchMode: LaunchMode = LaunchMode.SERVICE_CONNECTION

    fun openUrl(context: Context, uri: Uri, completion: (BrowserResult) -> Unit) {
        when (launchMode) {
            LaunchMode.SERVICE_CONNECTION -> openViaService(context, uri, completion)
            LaunchMode.DIRECT_INTENT -> openDirect(uri, completion)
            else -> {}
        }
    }

    fun openDirect(uri: Uri, completion: (BrowserResult) -> Unit) {
        completion(UriResult(uri))
    }

    fun disconnect() {
        session.unbind()
    }

    fun openViaService(context: Context, uri: Uri, completion: (BrowserResult) -> Unit) {
        session.unbind()

        session.bind(context, uri) { didInitialize ->
            val activeSession = session.activeSession
            // The bind counts as a success only with both the init flag and a non-null active
            // session; otherwise the request falls back.
            if (didInitialize && activeSession != null) {
                completion(CustomTabResult(session, activeSession))
            } else {
                session.unbind()

                // Fall back to a plain intent for this and all later requests
                launchMode = LaunchMode.DIRECT_INTENT
                openDirect(uri, completion)
            }
        }
    }

    private object SessionFactory : Function0<CustomTabsManager> {
        override fun invoke(): CustomTabsManager = CustomTabsManager()
    }

    companion object {
        /** Single custom tabs manager shared by all launchers. */
        private val sessionHolder = lazy(SessionFactory)

        val session: CustomTabsManager by sessionHolder
    }
}
