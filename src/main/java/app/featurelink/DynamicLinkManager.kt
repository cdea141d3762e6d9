/*
 * Keeps the latest inbound Firebase dynamic link and its click time in login preferences and
 * attaches them to outgoing requests. resolveDynamicLink reads the link from an intent, stores
 * link, timestamp and a false sent flag, then hands the data on. addDynamicLinkToRequest later
 * reads the stored values back. The sent flag alone gates cleanup: clearStoredDynamicLink removes
 * the three entries only after markDynamicLinkSent has set it, so calls must run store, send,
 * mark, then clear. A link stored in between resets the flag to false, so the next clear keeps it.
 */
package app.featurelink

import android.content.Intent
import app.api.request.RequestBuilder
import app.device.LoginPreferences
import com.dorrenia.wish.application.main.WishApplication
import crashreporting.CrashReporter
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData

object DynamicLinkManager {
    /**
     * Parameter name under which the stored link is sent; buildDynamicLinkParams uses the same
     * literal key.
     */
    private const val GA_DYNAMIC_LINK_KEY = "dynamic_link"

    /**
     * Stored false whenever a new link is saved and true by markDynamicLinkSent; clearing happens
     * only while it is true.
     */
    private const val HAS_SENT_LAST_DYNAMIC_LINK = "hasSentLastDynamicLink"
    private const val LAST_INBOUND_DYNAMIC_LINK = "lastInboundDynamicLink"
    private const val LAST_INBOUND_DYNAMIC_LINK_CLICK_TIMESTAMP = "lastInboundDynamicLinkClickTimestamp"

    @JvmStatic
    fun addDynamicLinkToRequest(request: RequestBuilder, ifAddedToRequest: () -> Unit) {
        // Send the stored dynamic link with the request, if there is one
        val dynamicLink = lastDynamicLink
        if (dynamicLink != null) {
            request.addParam(GA_DYNAMIC_LINK_KEY, dynamicLink)
            request.addBoolean("is_first_open", WishApplication.getInstance().firstOpenPending)

            // A stored -1 means no timestamp was saved, so the click-time parameter is left out;
            // any other value, zero included, is sent.
            val clickTimeStampSeconds: Long = lastDynamicLinkClickTimestamp
            if (clickTimeStampSeconds != -1L) {
                request.addParam("fdl_click_ts", clickTimeStampSeconds)
            }

            // Invoke the callback to indicate the dynamic link has been added to the request
            ifAddedToRequest()
        }
    }

    @JvmStatic
    val lastDynamicLinkClickTimestamp: Long
        get() = LoginPreferences.getLong(LAST_INBOUND_DYNAMIC_LINK_CLICK_TIMESTAMP, -1)

    @JvmStatic
    val lastDynamicLink: String?
        get() = LoginPreferences.getString(LAST_INBOUND_DYNAMIC_LINK)

    @JvmStatic
    fun clearStoredDynamicLink() {
        // Remove the stored dynamic link once it has been sent
        if (LoginPreferences.getBoolean(HAS_SENT_LAST_DYNAMIC_LINK, false)) {
            LoginPreferences.remove(LAST_INBOUND_DYNAMIC_LINK)
            LoginPreferences.remove(LAST_INBOUND_DYNAMIC_LINK_CLICK_TIMESTAMP)
            LoginPreferences.remove(HAS_SENT_LAST_DYNAMIC_LINK)
        }
    }

    @JvmStatic
    fun markDynamicLinkSent() {
        // Set the flag after the dynamic link has been sent to the server
        LoginPreferences.putBoolean(HAS_SENT_LAST_DYNAMIC_LINK, true)
    }

    @JvmStatic
    fun resolveDynamicLink(
        intent: Intent,
        onStoreDynamicLink: (PendingDynamicLinkData) -> Unit,
        onCompleteCallback: () -> Unit
    ) {
        val onDynamicLinkListener = FirebaseDynamicLinks.getInstance().getDynamicLink(intent)

        // Store the received link and its click time, then pass it on
        val onStoreDynamicLinkData = { response: PendingDynamicLinkData? ->
            if (response != null) {
                LoginPreferences.putString(LAST_INBOUND_DYNAMIC_LINK, response.link.toString())
                LoginPreferences.putLong(
                    LAST_INBOUND_DYNAMIC_LINK_CLICK_TIMESTAMP,
                    response.clickTimestamp
                )
                LoginPreferences.putBoolean(HAS_SENT_LAST_DYNAMIC_LINK, false)

                onStoreDynamicLink(response)
            }
        }

        onDynamicLinkListener
            .addOnSuccessListener(onStoreDynamicLinkData)
            .addOnCompleteListener { task ->
                val exception = task.exception
                if (exception != null) {
                    CrashReporter.recordException(exception)
                }
                onCompleteCallback()
            }
    }

    @JvmStatic
    fun buildDynamicLinkParams(dynamicLinkData: PendingDynamicLinkData): Map<String, String> {
        // Built from the given data rather than from preferences, so it has neither the -1 check
        // nor the first-open flag that addDynamicLinkToRequest adds.
        return mapOf(
            "dynamic_link" to dynamicLinkData.link.toString(),
            "fdl_click_ts" to dynamicLinkData.clickTimestamp.toString()
        )
    }
}
