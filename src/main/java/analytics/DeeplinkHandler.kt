/*
 * Wraps the ButtonMerchant attribution calls and reports deeplink traffic as tracking events that
 * carry the intent's URL. openDeeplink passes an incoming intent to the SDK and sends an event at
 * once. fetchPostInstallIntent hands the SDK's callback to onPostInstallIntent, which either logs
 * and records the error or sends an event and forwards the intent to the caller. Everything sits
 * in the companion object, so the handler keeps no state of its own.
 */
package analytics

import analytics.EventLogger.TrackingEvent
import android.content.Context
import android.content.Intent
import com.usebutton.merchant.ButtonMerchant
import crashreporting.CrashReporter
import app.startup.LogFacade
import app.startup.DeviceIdManager

class DeeplinkHandler {

    companion object {

        private fun onPostInstallIntent(
            onIntent: (Intent?) -> Unit,
            postInstallIntent: Intent?,
            error: Throwable?,
        ) {
            // An error ends the flow here: onIntent is not called at all, so a caller waiting on
            // it gets no answer.
            when {
                error != null -> {
                    LogFacade.logError("Error fetching postInstallIntent", error)
                    CrashReporter.recordException(error)
                }
                else -> {
                    // A null intent sends no event but is still forwarded, so the caller always
                    // learns that the fetch finished.
                    postInstallIntent?.apply {
                        TrackingEvent.CLICK_BUTTON_HANDLE_POST_INSTALL_URL.sendWithExtras(getTrackingParams(this))
                    }
                    onIntent(postInstallIntent)
                }
            }
        }

        /**
         * Builds the single url extra shared by both tracking events.
         */
        private fun getTrackingParams(intent: Intent) = mapOf("url" to intent.data.toString())

        fun getInstallReferrer(context: Context) = ButtonMerchant.getAttributionToken(context)

        /** The id this install reports to analytics: the device id, empty until it is ready. */
        fun getAnalyticsId(context: Context): String = DeviceIdManager.getInstance().getDeviceId().orEmpty()

        fun fetchPostInstallIntent(context: Context, onIntent: (Intent?) -> Unit) {
            ButtonMerchant.handlePostInstallIntent(context) { postInstallIntent, error ->
                onPostInstallIntent(onIntent, postInstallIntent, error)
            }
        }

        fun openDeeplink(context: Context, intent: Intent) {
            ButtonMerchant.trackIncomingIntent(context, intent)
            TrackingEvent.CLICK_BUTTON_TRACK_DEEPLINK.sendWithExtras(getTrackingParams(intent))
        }
    }
}
