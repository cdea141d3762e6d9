/*
 * Opens or checks URLs, including intent: scheme URIs, by parsing each into an Intent that has the
 * new-task flag and an optional mime type, then passing it to RedirectUriResolver. openUrl first
 * tries to launch an external activity. If that fails and a WebView is given, it loads the
 * intent's browser_fallback_url extra there instead. Syntax and missing-activity errors are logged
 * and also sent to the optional event sink under names the caller supplies. resolveUrl only asks
 * whether the URL could be opened and maps any parse failure to UNCERTAIN.
 */
package app.utils

import analytics2.AnalyticsEvent
import analytics2.EventSink
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import app.controller.formatErrorMessage
import app.logging.logDefault
import app.util.ExternalAppAvailability
import logging.bridge.LogEventMapper
import payload.ExternalAppPayload
import java.net.URISyntaxException
import webview.bridge2.ProtocolMessage

internal object DeepLinkHandler {

    /**
     * onOpened runs after an external activity is launched, and onFallbackUrl runs after a
     * fallback URL loads in the WebView; neither runs when both attempts fail.
     */
    interface UrlCallback {
        fun onOpened()
        fun onFallbackUrl(url: String)
    }

    /**
     * Open an url using the extension's [WebView] and [eventSender].
     * In case of failure, send events to the [eventSender] using the [appNotFoundError] and [uriSyntaxError] enums, get failure updates using the [callback] function
     */
    fun openUrl(
        context: Context,
        url: String,
        mimeType: String? = null,
        webView: WebView? = null,
        appNotFoundError: String,
        uriSyntaxError: String,
        eventSender: EventSink? = null,
        callback: UrlCallback? = null
    ): Boolean {
        // If parsing fails there is no intent, so the method returns false at once without trying
        // a fallback.
        val intent: Intent = try {
             parseIntent(url, mimeType)
        } catch (throwable: URISyntaxException) {
            val message = "URISyntaxException was thrown when trying to resolve url: ${throwable.message}"

            logDefault(DeepLinkHandler, "$message\nurl: $url")

            // The caller's uriSyntaxError string is passed as the log entry's name, with the raw
            // url attached as an extra.
            eventSender?.send(
                LogEventMapper.newLogEntry(uriSyntaxError, message).addExtra(mapOf("url" to url))
            )

            return false
        } catch (throwable: Throwable) {
            logDefault(DeepLinkHandler, "Failed to parse uri when trying to resolve url ($url). error: ${throwable.formatErrorMessage()}")

            return false
        }

        try {
            // When openIntent returns false or throws, control falls through to the fallback step
            // below instead of returning.
            if (RedirectUriResolver.openIntent(context, intent, false, eventSender)) {
                callback?.onOpened()
                return true
            }
        } catch (throwable: ActivityNotFoundException) {
            val message = "ActivityNotFoundException was thrown when trying to resolve url. error: ${throwable.message}"

            logDefault(DeepLinkHandler, "$message\nurl: $url")

            // Only a missing activity is reported to the event sink; other launch failures are
            // just logged.
            eventSender?.send(
                LogEventMapper.newLogEntry(appNotFoundError, message).addExtra(mapOf("url" to url))
            )
        } catch (throwable: Throwable) {
            logDefault(DeepLinkHandler, "Failed to open external activity when trying to resolve url ($url). error: ${throwable.formatErrorMessage()}")
        }

        // Intent.parseUri fills in extras such as browser_fallback_url from the URL itself when it
        // uses the intent: scheme.
        if (webView != null && intent.hasExtra("browser_fallback_url")) {
            intent.getStringExtra("browser_fallback_url")?.let { fallbackUrl ->
                if (webView.loadUrlIfAllowed(fallbackUrl)) {
                    callback?.onFallbackUrl(fallbackUrl)

                    eventSender?.send(
                        LogEventMapper.toLogEntry(
                            AnalyticsEvent.OPEN_EXTERNAL_APP_FALLBACK_URL
                        ).withPayload(ExternalAppPayload.create(fallbackUrl, null))
                    )

                    return true
                }

                logDefault(DeepLinkHandler, "URL \"$fallbackUrl\" is unsafe")
            }
        }

        // Reached when neither the launch nor a fallback worked.
        return false
    }

    /**
     * Resolves an url (deep link or http link) into an [ExternalAppAvailability] value that represents its support for the current device
     *
     * @param context The application's Context object
     * @param url the url to resolve
     * @returns the [ExternalAppAvailability] - whether or not the url can be opened, based on the current device's applications
     * */
    fun resolveUrl(context: Context, url: String, mimeType: String? = null): ExternalAppAvailability {
        return try {
            // Uses the same parsing as openUrl, so the availability answer matches the intent that
            // openUrl would launch.
            val intent = parseIntent(url, mimeType)

            // Resolve to package
             RedirectUriResolver.getAvailability(context, intent)
        } catch (throwable: URISyntaxException) {
            logDefault(DeepLinkHandler, "URISyntaxException was thrown when trying to resolve url: ${throwable.message}\nurl: $url")

            // Both kinds of parse failure give UNCERTAIN rather than a definite negative answer.
            ExternalAppAvailability.UNCERTAIN
        } catch (throwable: Throwable) {
            logDefault(DeepLinkHandler, "Failed to parse uri when trying to resolve url ($url). error: ${throwable.formatErrorMessage()}")

            ExternalAppAvailability.UNCERTAIN
        }
    }

    private fun parseIntent(url: String, mimeType: String? = null): Intent {
        // URI_INTENT_SCHEME parses intent: URIs into full intents, while plain http links become
        // ACTION_VIEW intents. FLAG_ACTIVITY_NEW_TASK is needed when starting an activity from a
        // non-Activity context.
        val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
        // When data exists, setDataAndTypeAndNormalize keeps it, because setting only the type
        // would clear the data. Normalizing lowercases the mime type, so "Application/PDF" becomes
        // "application/pdf".
        mimeType?.let { type ->
            val data = intent.data
            data
                ?.let { data -> intent.setDataAndTypeAndNormalize(data, type) }
                ?: intent.setTypeAndNormalize(type)
        }
        return intent
    }

    /**
     * The check is left entirely to ProtocolMessage.isSafeUri on the parsed Uri.
     */
    fun isSafeUrl(url: String): Boolean = ProtocolMessage.isSafeUri(Uri.parse(url))
}
