/*
 * Decides for each analytics event builder whether to post it to a remote endpoint or only log it
 * locally, doing the work in coroutines on the default dispatcher. logEvent asks shouldSendEvent,
 * which checks the experiments' blocked and allowed event lists and then the effective log level.
 * Events that pass are built, posted as JSON over OkHttp by postEvent and then logged to the
 * console; the rest are only built and logged. The endpoint comes from BaseUrlResolver and is
 * parsed, tagged and cached in baseUrl. The fallback log level lives in the companion and is
 * shared by all instances.
 */
package analytics2

import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.OkHttpClient
import analytics3.AnalyticsEvent
import app.host.DispatcherProvider
import app.host.ModuleProvider
import app.logging.debugFrom
import app.logging.errorFrom
import app.logging.infoFrom
import app.logging.warningFrom
import network.ServiceLocator
import app.util.DeviceInfo
import app.util.JsonHelper
import app.util.RandomUtils
import app.util.WeakReferenceDelegate
import app.util.toLowerCaseEnglish
import config.model.ConfigLogLevel
import config.model.allowedEvents
import config.model.blockedEvents
import config.model.logLevelOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

internal class AnalyticsLogger(dependencyContainer: ModuleProvider?) : CoroutineScope {
    /**
     * Every use goes through a safe call, so the logger keeps working with a null container and
     * falls back to defaults.
     */
    private val dependencyContainer: ModuleProvider? by WeakReferenceDelegate(dependencyContainer)
    private val baseUrlResolver: BaseUrlResolver = BaseUrlResolver(dependencyContainer)
    private val job = Job()
    /**
     * All coroutines started by launch are children of this job and run on the default dispatcher,
     * so the blocking HTTP call in postEvent does not run on the caller's thread.
     */
    override val coroutineContext: CoroutineContext = job + DispatcherProvider.defaultDispatcher

    companion object {
        internal fun newInstance(dependencyContainer: ModuleProvider?) =
            AnalyticsLogger(dependencyContainer)


        private val userAgent: String by lazy { RandomUtils.randomUuid().toString() }
        /**
         * Fallback level, used only when the experiments supply none; it is shared by every
         * instance and changed through setLogLevel.
         */
        private var logLevel: ConfigLogLevel = ConfigLogLevel.INFO

        internal fun setLogLevel(level: ConfigLogLevel) {
            AnalyticsLogger.logLevel = level
        }
    }

    /**
     * Resolved once, on the first post; a network manager added to the container later is not
     * picked up.
     */
    private val httpClient: OkHttpClient by lazy {
        dependencyContainer?.networkManager?.httpClient
            ?: ServiceLocator.getDefaultHttpClient()
    }

    // Resolved on first use; resolved again while it is still null
    private var baseUrl: HttpUrl? = null
        get() {
            if (field == null) {
                field = baseUrl()
            }
            return field
        }
    /**
     * Read on every shouldSendEvent call, so a level changed in the experiments takes effect on
     * the next event.
     */
    private val logLevel: ConfigLogLevel
        get() = dependencyContainer?.messageBridge?.experiments?.logLevelOf() ?: AnalyticsLogger.logLevel

    private fun baseUrl(): HttpUrl? {
        return try {
            //First try to resolve and parse it as HttpUrl
            val urlString = baseUrlResolver.resolveUrl()
            // resolveUrl returns an empty string when it fails; that string does not parse here,
            // so the production default is used.
            val url = urlString.toHttpUrlOrNull()
            if (url == null) {
                errorFrom(
                    this@AnalyticsLogger,
                    "Unparsable base url, make sure you are working with right url"
                )
                // The default already ends with the version segment, so it is not passed through
                // appendVersionTag.
                baseUrlResolver.getDefaultUrl()
            } else {
                appendVersionTag(url)
            }
        } catch (ex: Throwable) {
            errorFrom(
                this@AnalyticsLogger,
                "Failed to resolve endpoints for analytics, setting production endpoints as default."
            )
            baseUrlResolver.getDefaultUrl()
        }
    }

    private fun appendVersionTag(url: HttpUrl): HttpUrl {
        val builder = url.newBuilder()
        // Adds the SDK version segment to in-app urls that don't have it yet
        if ("inappsdk-android-v2.11.1" !in url.pathSegments &&
            (url.toString().contains("in-app") || url.toString().contains("in-app/"))
        ) {
            builder.addPathSegment("inappsdk-android-v2.11.1")
        }
        return builder.build()
    }


    private fun logEventToConsole(event: AnalyticsEvent) {
        try {
            val errorName = event.payloads.errorPayload?.name
            // The error name is appended only for Error-level events whose error payload has a
            // name; a name X gives ": X" after the event name.
            val errorDescription: String =
                if (event.level == LogLevel.Error && errorName != null) ": $errorName"
                else ""
            val errorLogMessage = "Acme MSDK Event: ${event.name}$errorDescription (sessionId: ${event.payloads.metadata.sessionId})"
            // Levels other than Debug, Info and Error print nothing.
            when (event.level) {
                LogLevel.Debug -> {
                    debugFrom(this@AnalyticsLogger, errorLogMessage)
                }

                LogLevel.Info -> {
                    infoFrom(this@AnalyticsLogger, errorLogMessage)
                }

                LogLevel.Error -> {
                    errorFrom(this@AnalyticsLogger, errorLogMessage)
                }

                else -> {}
            }
        } catch (ex: Throwable) {
            errorFrom(
                this,
                "Failed to log event to console: ${event.name} - ${ex.message}",
                ex
            )
        }
    }

    /**
     * Sends the event when the experiments' event lists or the log level allow it,
     * otherwise only logs it to the console
     */
    fun logEvent(eventBuilder: AnalyticsEvent.Builder): Boolean {
        // True means the event was queued for building and posting, not that it reached the
        // server; false covers both filtered events and failures before launch.
        return try {
            if (shouldSendEvent(eventBuilder)) {
                launch {
                    val event = try {
                        // Building happens inside the coroutine, so a builder that throws cannot
                        // fail the caller; the event is logged as an error and dropped.
                        eventBuilder.build(dependencyContainer)
                    } catch (ex: Throwable) {
                        errorFrom(
                            this,
                            "Failed to build event: ${eventBuilder.name} - ${ex.message}",
                            ex
                        )
                        null
                    }
                    event?.let {
                        sendEvent(it)
                    }
                }
                true
            } else {
                // Filtered events are still built and printed locally, but never posted.
                launchConsoleLog(eventBuilder)
                false
            }
        } catch (ex: Throwable) {
            errorFrom(
                this@AnalyticsLogger,
                "Failed to log event: ${eventBuilder.name} - ${ex.message}",
                ex
            )
            false
        }
    }

    private fun launchConsoleLog(eventBuilder: AnalyticsEvent.Builder) {
        launch {
            try {
                val event = eventBuilder.build(dependencyContainer)
                logEventToConsole(event)
            } catch (ex: Throwable) {
                errorFrom(
                    this,
                    "Failed to log event to console: ${eventBuilder.name} - ${ex.message}",
                    ex
                )
            }
        }
    }

    private fun sendEvent(event: AnalyticsEvent) {
        try {
            postEvent(event)
        } catch (ex: Throwable) {
            errorFrom(
                this@AnalyticsLogger,
                "Failed to post event: ${event.name} - ${ex.message}",
                ex
            )
        } finally {
            // Placed in finally so the console line appears whether or not the post threw.
            logEventToConsole(event)
        }
    }

    private fun postEvent(event: AnalyticsEvent) {
        // Goes through the caching getter; if resolution still gives null, the event is dropped
        // without any request.
        val baseUrl = baseUrl ?: run {
            errorFrom(
                this@AnalyticsLogger,
                "Failed to post event. Analytics url was not correctly set."
            )
            return
        }

        try {
            val url = baseUrl.newBuilder().run {
                addPathSegment(event.name)
                // A fresh random value for every request.
                addQueryParameter("iid", RandomUtils.randomUuid().toString())
                // Takes the session id from the event's metadata and otherwise from the
                // integration controller.
                addQueryParameter(
                    "sid",
                    event.payloads.metadata.sessionId ?: dependencyContainer?.integrationController?.sessionId
                )
                addQueryParameter("timestamp", DeviceInfo.getTimestamp())
                build()
            }
            // The body is a two-level map from string keys to nullable strings, encoded with the
            // lenient Json instance.
            val json = JsonHelper.lenientJson.encodeToString(
                MapSerializer(
                    String.serializer(),
                    MapSerializer(
                        String.serializer(),
                        String.serializer().nullable
                    )
                ),
                event.buildPayloadMap()
            )

            val request = Request.Builder()
                .post(
                    json.toRequestBody(
                        "application/json".toMediaType()
                    )
                )
                .url(url)
                .build()

            // execute() blocks the coroutine's thread until the response arrives; use closes the
            // response, and an unsuccessful status only produces a warning.
            httpClient.newCall(request).execute().use { response ->
                if (response.isSuccessful) {
                    debugFrom(this, "Submitted ${AnalyticsLogger.logLevel}: ${event.name}")
                } else {
                    warningFrom(
                        this,
                        "${event.name} + failed: ${response.code}, ${response.message}"
                    )
                }
            }
        } catch (ex: Throwable) {
            // Network and encoding failures are logged here and not rethrown, so sendEvent goes on
            // to log the event to the console.
            errorFrom(
                this@AnalyticsLogger,
                "Failed to post event with exception: ${event.name} - ${ex.message}",
                ex
            )
        }
    }

    private fun shouldSendEvent(eventBuilder: AnalyticsEvent.Builder): Boolean {
        // Names are compared case-insensitively through toLowerCaseEnglish. The blocked list is
        // checked first, so a name in both lists is not sent. Without experiments, only the log
        // level decides.
        dependencyContainer?.messageBridge?.experiments?.let { experiments ->
            val eventName = eventBuilder.name.toLowerCaseEnglish()
            if (eventName in experiments.blockedEvents().map { it.toLowerCaseEnglish() })
                return false
            if (eventName in experiments.allowedEvents().map { it.toLowerCaseEnglish() })
                return true
        }
        // Example: with INFO, an Info or Error event is sent and a Debug event goes only to the
        // console; OFF sends nothing that the allowed list does not name.
        return when (logLevel) {
            ConfigLogLevel.ERROR -> eventBuilder.level == LogLevel.Error
            ConfigLogLevel.INFO -> eventBuilder.level == LogLevel.Info || eventBuilder.level == LogLevel.Error
            ConfigLogLevel.ALL -> true
            ConfigLogLevel.OFF -> false
        }
    }
}
