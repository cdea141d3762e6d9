/*
 * Coordinates one in-app browser dialog. It opens the dialog, closes it on request, and turns
 * browser events from the shared InternalBrowserObservable into close callbacks and analytics
 * events. closeSource records which caller opened the browser and also serves as the showing flag.
 * onCloseCallback holds that caller's handler until a hide-on-URL or closed event uses it up.
 * openInternalBrowser must run first, so that closeInternalBrowser has a source to match and this
 * controller is registered as an observer. A close request from a different source does not close
 * anything; it is reported to the stored callback and returned as a failure.
 */
package app.browser

import analytics2.AnalyticsEvent
import analytics3.AnalyticsEvent as LogEntry
import browsermodel.InternalBrowserCloseEvent
import browsermodel.CloseType
import feature.ActionHandlerProvider
import app.host.ModuleProvider
import app.internalbrowser.InternalBrowserActionMessenger
import app.internalbrowser.InternalBrowserHandler
import app.logging.exceptionFrom
import app.logging.traceFrom
import app.payload.URLPayload
import app.util.WeakReferenceDelegate
import app.util.failureFromMessage
import action.ActionHandler
import logging.bridge.LogEventMapper
import payload.InternalBrowserPayload
import payload.SuccessPayload
import app.utils.DeepLinkHandler

internal class InternalBrowserController(dependencyContainer: ModuleProvider?) : InternalBrowserListener, ActionHandlerProvider {

    /**
     * Read through WeakReferenceDelegate and nullable. When it is null, no events are sent and no
     * dialog is shown.
     */
    private val dependencyContainer: ModuleProvider? by WeakReferenceDelegate(dependencyContainer)

    /**
     * Shared instance from getInstance, so force-close requests and browser events pass through
     * the same observer list.
     */
    private val observable: InternalBrowserObservable =
        InternalBrowserObservable.getInstance()

    /**
     * Source of the caller that opened the browser. A non-null value means the browser is showing,
     * and only the BROWSER_CLOSED event sets it back to null.
     */
    private var closeSource: String? = null
    /**
     * Caller's close handler. It is cleared after a hide-on-URL or closed event is delivered, but
     * stays set after a rejected close request.
     */
    private var onCloseCallback: ((Result<InternalBrowserCloseEvent>, CloseType) -> Unit)? = null

    /**
     * Builds a fresh messenger around a new handler on every read.
     */
    override val actionHandler: ActionHandler get() {
        return InternalBrowserActionMessenger(
            InternalBrowserHandler(this, dependencyContainer?.eventBridge),
            dependencyContainer?.eventBridge
        )
    }

    private fun sendEvent(analyticsEventBuilder: LogEntry.Builder) {
        dependencyContainer?.eventBridge?.send(analyticsEventBuilder)
    }

    internal fun closeInternalBrowser(source: String): Result<Unit> {
        sendEvent(LogEventMapper.toLogEntry(AnalyticsEvent.INTERNAL_BROWSER_CLOSE_WITH_REASON_CALLED))
        // Only the caller that opened the browser may close it. When nothing is showing,
        // closeSource is null and never equals the non-null source, so the else branch runs. On a
        // match, the force-close action is broadcast, and this controller's own listener ignores
        // that action.
        return if (closeSource == source) {
            observable.dispatch("com.selviren.checkout.browser_FORCE_CLOSE")
            Result.success(Unit)
        } else {
            val onCloseCallback: ((Result<InternalBrowserCloseEvent>, CloseType) -> Unit)? = onCloseCallback
            if (onCloseCallback != null) {
                val message = "Failed to close the internal browser because of wrong source. " +
                        "Expected source: $closeSource. Received source: $source"
                // The mismatch goes to the stored callback with CloseType.SOURCE and is also
                // returned to the caller as a failure. The callback stays registered.
                onCloseCallback.invoke(failureFromMessage(message), CloseType.SOURCE)
                failureFromMessage(message)
            } else {
                val message = "Can't send the internal browser close response because onCloseInternalBrowser callback is null."
                exceptionFrom(message)
                failureFromMessage(message)
            }
        }
    }

    internal fun isShowing() = closeSource != null

    internal fun openInternalBrowser(
        url: String,
        hideOnUrls: String?,
        source: String,
        hideAddressBar: Boolean = false,
        onCloseInternalBrowser: ((Result<InternalBrowserCloseEvent>, CloseType) -> Unit)?
    ): Result<Unit> {
        sendEvent(LogEventMapper.toLogEntry(AnalyticsEvent.INTERNAL_BROWSER_OPEN_CALLED).addPayload(URLPayload(url)))

        // A second open with the same source goes on and shows the dialog again. A different
        // source is refused before any state changes.
        if (isShowing()) {
            sendEvent(
                LogEventMapper.newLogEntry(
                    "internalBrowserTryingToOpenTwice",
                    "Tried to show the internal browser while another one is already showing." +
                            " Previous source: $closeSource. New source: $source"
                )
                    .addPayload(URLPayload(url))
            )
            // Both this early return and the unsafe-URL return below skip the open-result event
            // sent at the end.
            if (closeSource != source) {
                return failureFromMessage(
                    "Tried to show the internal browser with the wrong source. " +
                            "Expected source: $closeSource. Received source: $source"
                )
            }
        }
        if (!DeepLinkHandler.isSafeUrl(url)) {
            val message = "Failed to show the internal browser. URL $url is unsafe."
            sendEvent(LogEventMapper.newLogEntry("internalBrowserRejectedUnsecureUrl", message).addPayload(URLPayload(url)))
            return failureFromMessage(message)
        }

        // Set only after the URL passes the safety check, so a rejected open leaves isShowing and
        // the previous close callback unchanged.
        closeSource = source
        this.onCloseCallback = onCloseInternalBrowser

        val result = try {
            // addObserver ignores an observer that is already listed, so opening again does not
            // register this controller twice. Nothing in this class removes it.
            observable.addObserver(this)

            // If the container, view manager or activity is null, the run branch logs the problem,
            // sends a failed-open event and returns a failure.
            dependencyContainer?.viewManager?.activity?.let { safeActivity ->
                com.selviren.mobile.sdk.core.ui.dialog.internalbrowser.InternalBrowserDialog.show(
                    safeActivity,
                    dependencyContainer,
                    url,
                    hideOnUrls,
                    hideAddressBar
                )
                Result.success(Unit)
            } ?: run {
                exceptionFrom("Failed to show the internal browser. Error: Missing activity.")
                sendEvent(
                    LogEventMapper.newLogEntry(
                        "internalBrowserFailedToOpen",
                        "Failed to show the internal browser. Error: Missing activity."
                    )
                )
                failureFromMessage("Failed to show the internal browser. Error: Missing activity.")
            }
        } catch (@Suppress("TooGenericExceptionCaught") e: Throwable) {
            val message = "Failed to show the internal browser.\nError: ${e.message}"
            exceptionFrom(message)
            sendEvent(LogEventMapper.newLogEntry("internalBrowserFailedToOpen", message))
            failureFromMessage(message)
        }

        // Sent after every show attempt, with the success flag, whichever branch produced the
        // result.
        sendEvent(
            LogEventMapper.toLogEntry(AnalyticsEvent.INTERNAL_BROWSER_OPEN_RESULT)
                .addPayload(URLPayload(url))
                .addPayload(SuccessPayload(result.isSuccess))
        )

        return result
    }

    /**
     * Only these two actions are handled. Any other action, including the force-close broadcast,
     * is ignored.
     */
    override fun onBrowserEvent(action: String, message: String?) {
        when (action) {
            "hideOnUrl" -> {
                traceFrom("Internal browser hide on url: $message")
                onCloseCallback?.let { callback ->
                    val reason = message ?: "other"
                    val result = Result.success(InternalBrowserCloseEvent(reason))
                    sendEvent(
                        LogEventMapper.toLogEntry(AnalyticsEvent.INTERNAL_BROWSER_CLOSE_WITH_REASON_RESULT)
                            .addPayload(InternalBrowserPayload(reason))
                            .addPayload(SuccessPayload(result.isSuccess))
                    )
                    callback.invoke(result, CloseType.HIDE_ON_URL)
                } ?: run {
                    exceptionFrom("Can't send the internal browser hide on URL broadcast because onHideOnUrl callback is null.")
                }
                // Cleared after delivery, so a later hide or close event finds no callback and
                // only logs.
                onCloseCallback = null
            }

            "com.selviren.checkout.browser.BROWSER_CLOSED" -> {
                // Cleared before the callback runs, so isShowing already reads false inside it.
                closeSource = null
                traceFrom("Internal browser closed by source: $message")
                onCloseCallback?.let { callback ->
                    val reason = message ?: "other"
                    val result = Result.success(InternalBrowserCloseEvent(reason))
                    sendEvent(
                        LogEventMapper.toLogEntry(AnalyticsEvent.INTERNAL_BROWSER_CLOSE_WITH_REASON_RESULT)
                            .addPayload(InternalBrowserPayload(reason))
                            .addPayload(SuccessPayload(result.isSuccess))
                    )
                    callback.invoke(result, CloseType.SOURCE)
                } ?: run {
                    exceptionFrom("Can't send the internal browser close response because onCloseInternalBrowser callback is null.")
                }
                onCloseCallback = null
            }
        }
    }
}
