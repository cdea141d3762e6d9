/*
 * Opens a URL in another app through an ACTION_VIEW intent, and builds an action handler that
 * routes incoming actions to ExternalBrowserFeature with this object. openExternalBrowser first
 * sends an open-called event and then normalizes the URL. It validates and parses the URL, looks
 * up a context from the view manager and starts the activity. Each path after the first event ends
 * with an open-result event that carries the success flag. Every failure detected here comes back
 * as a failed Result built from a message, not as a thrown exception.
 */
package app.browser

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Patterns
import analytics3.AnalyticsEvent as LogEntry
import app.externalbrowser.ExternalBrowserActionMessenger
import app.externalbrowser.ExternalBrowserFeature
import feature.ActionHandlerProvider
import app.host.ModuleProvider
import app.logging.exceptionFrom
import app.logging.traceFrom
import app.payload.URLPayload
import app.util.WeakReferenceDelegate
import app.util.failureFromMessage
import app.util.toLowerCaseEnglish
import action.ActionHandler
import analytics2.AnalyticsEvent
import logging.bridge.LogEventMapper
import payload.SuccessPayload
import java.net.URISyntaxException

internal class ExternalBrowserOpener(dependencyContainer: ModuleProvider?) : ActionHandlerProvider {

    /**
     * Read through WeakReferenceDelegate and nullable, so every use goes through safe calls. When
     * it is null, events are dropped and the context lookup fails.
     */
    private val dependencyContainer: ModuleProvider? by WeakReferenceDelegate(dependencyContainer)

    /**
     * A new messenger and feature are built on each read, and each gets the event bridge as it is
     * at that moment.
     */
    override val actionHandler: ActionHandler get() {
        return ExternalBrowserActionMessenger(
            ExternalBrowserFeature(this, dependencyContainer?.eventBridge),
            dependencyContainer?.eventBridge
        )
    }

    internal fun reportOpenCalled(url: String) {
        sendEvent(
            LogEventMapper.toLogEntry(AnalyticsEvent.EXTERNAL_BROWSER_OPEN_CALLED)
                .addPayload(URLPayload(url))
        )
    }

    internal fun reportOpenResult(url: String, wasSuccessful: Boolean) {
        sendEvent(
            LogEventMapper.toLogEntry(AnalyticsEvent.EXTERNAL_BROWSER_OPEN_RESULT)
                .addPayload(URLPayload(url))
                .addPayload(SuccessPayload(wasSuccessful))
        )
    }

    /**
     * Does nothing when the container or its event bridge is null.
     */
    private fun sendEvent(analyticsEventBuilder: LogEntry.Builder) {
        dependencyContainer?.eventBridge?.send(analyticsEventBuilder)
    }

    internal fun openExternalBrowser(url: String): Result<Unit> {

        reportOpenCalled(url)

        var safeUrl = url
        if (!url.contains("://")) {
            // URLs without a scheme are opened over https
            safeUrl = "https://$url"
        }
        val schemeEnd = safeUrl.indexOf("://")
        safeUrl = safeUrl.substring(0, schemeEnd).toLowerCaseEnglish() + safeUrl.substring(schemeEnd)

        // The normalized URL is validated, but the error message quotes the URL as the caller
        // passed it. The result event reports the normalized one.
        if (!Patterns.WEB_URL.matcher(safeUrl).matches()) {
            val errorMessage = "Failed to open external browser. Error: An invalid URL was provided: $url"
            exceptionFrom(errorMessage)
            val result = failureFromMessage<Unit>(errorMessage)
            reportOpenResult(safeUrl, result.isSuccess)
            return result
        }

        // Any throwable from parsing becomes a failed Result that carries the exception message.
        val uri: Uri = try {
            Uri.parse(safeUrl)
        } catch (@Suppress("TooGenericExceptionCaught") e: Throwable) {
            val errorMessage = "Failed to open external browser. Error: Failed to parse URL: $url. Exception: ${e.message}"
            val result = failureFromMessage<Unit>(errorMessage)
            reportOpenResult(safeUrl, result.isSuccess)
            return result
        }

        // A missing container, view manager or context all lead to the same context-missing
        // failure.
        val context = dependencyContainer?.viewManager?.context

        if (context == null) {
            val errorMessage = "Failed to open external activity when trying to resolve URL ($uri) for external browser. error: Context is missing."
            exceptionFrom(errorMessage)
            val result = failureFromMessage<Unit>(errorMessage)
            reportOpenResult(safeUrl, result.isSuccess)
            return result
        }

        val result: Result<Unit> = try {
            val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                // NEW_TASK is required by Android when startActivity is called from a context that
                // is not an Activity.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }

            context.startActivity(intent)
            traceFrom("Opened external browser for URL: $uri")
            Result.success(Unit)
        } catch (e: ActivityNotFoundException) {
            val errorMessage = "ActivityNotFoundException was thrown when trying to resolve URL for external browser. Error: ${e.message}"
            exceptionFrom("$errorMessage\nURL: $uri")
            failureFromMessage(errorMessage)
        } catch (e: URISyntaxException) {
            val errorMessage = "URISyntaxException was thrown when trying to resolve URL for external browser. Error: ${e.message}"
            exceptionFrom("$errorMessage\nURL: $uri")
            failureFromMessage(errorMessage)
        } catch (@Suppress("TooGenericExceptionCaught") e: Throwable) {
            val errorMessage = "Failed to open external activity when trying to resolve URL ($uri) for external browser. Error: ${e.message}"
            exceptionFrom(errorMessage)
            failureFromMessage(errorMessage)
        }

        reportOpenResult(safeUrl, result.isSuccess)

        return result
    }
}
