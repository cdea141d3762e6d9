/*
 * Keeps a remotely hosted asset current and records analytics events about each refresh. A call to
 * fetch first copies a newer bundled copy of the asset and its precondition into local files when
 * one exists, then sends a GET that carries the cached Last-Modified value as If-Modified-Since.
 * The response is handled on the default dispatcher: 200 is parsed into the asset and saved, while
 * 304 and parse misses leave the cache unchanged. The Last-Modified precondition is stored through
 * the separate manager returned by getCachedAsset(), and validation compares its dates with the
 * new ones. Subclasses supply the URL, the event names and that precondition manager.
 */
package app.asset.remote

import analytics2.AnalyticsEvent
import analytics2.AnalyticsEvent.ASSET_VALIDATION_ERROR
import analytics2.AnalyticsEvent.ASSET_VALIDATION_FAILURE
import analytics2.AnalyticsEvent.ASSET_VALIDATION_SUCCESS
import analytics2.AnalyticsEvent.ASSET_VALIDATION_UNCERTAIN
import app.assets.AssetCopier
import app.host.DispatcherProvider
import app.host.ModuleProvider
import app.logging.debugFrom
import app.logging.errorFrom
import app.util.Result2
import app.util.ValidationResult
import kotlinx.coroutines.launch
import logging.bridge.LogEventMapper
import network.ServiceLocator
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import payload.AssetValidationPayload

/**
 * Subclasses fix the asset type T and provide the URL, event names and precondition store;
 * parsing, saving and loading come from AssetManager2.
 */
internal abstract class RemoteAssetManager<T>(
    dependencyContainer: ModuleProvider?
) : AssetManager2<T>(dependencyContainer), AssetFetcher<T> {
    // MARK: - Data Providing
    abstract fun getRemoteUrl(): String

    abstract fun getFetchFailedEventName(): String

    abstract fun getLastModifiedEvent(): AnalyticsEvent

    abstract fun getUpToDateEvent(): AnalyticsEvent

    /**
     * This one manager is read for the If-Modified-Since header and for validation, and it is
     * written after every parsed 200 response, so all three must use the same store.
     */
    abstract fun getCachedAsset(): AssetManager2<Precondition?>?

    open fun isSameAsset(asset: AssetData<T>, other: AssetData<T>?): Boolean {
        // Plain equality decides the areContentsTheSame flag that compareValidity uses; override
        // this when two payloads can differ in ways that should not count.
        return asset == other
    }

    // MARK: Fetch
    private val remoteService: OkHttpClient by lazy {
        // The client is resolved on first use, so a container set up later is still picked up; the
        // default client is used when no network manager is available.
        dependencyContainer?.networkManager?.httpClient ?: ServiceLocator.getDefaultHttpClient()
    }

    override fun fetch(completion: (() -> Unit)?) {
        // first check local
        try {
            val ctx = this.dependencyContainer?.viewManager?.context
            ctx?.let {context ->
                val assetCopier = AssetCopier
                // When the bundled copy is newer, both the asset and its precondition are copied
                // before loadAsset(true) reloads, so the conditional header that follows uses the
                // bundled date.
                val isLocalNewer =
                    assetCopier.isAssetNewer(
                        context,
                        getCachedAsset()?.resource,
                        dependencyContainer?.eventBridge
                    )
                if (isLocalNewer) {
                assetCopier.copyAssetToFile(
                    context,
                    resource
                )
                    assetCopier.copyAssetToFile(
                    context,
                        getCachedAsset()?.resource,
                    )
                loadAsset(true)
            }
            }
        }
        catch (t: Throwable){}
        // The network request runs whether or not the local step succeeded, because any exception
        // from that step is caught above.
        fetch(buildRequest()) { result ->
            try {
                result.fold(
                    errorOp = {
                        reportFetchError(it.message)
                        completion?.invoke()
                    },

                    valueOp = {
                        val responseBody = it?.body?.string()
                        if (responseBody != null) {
                            // A body that does not parse yields null, so nothing is validated or
                            // saved, though completion is still invoked below.
                            val newAsset =
                                assetReader.fromJson(
                                    responseBody,
                                    dependencyContainer?.eventBridge
                                )
                            if (newAsset != null) {
                                val assetWrapper = AssetData(newAsset, responseBody)
                                // The result is null when the response has no Last-Modified header
                                // or when wrapping throws; a null precondition is then passed to
                                // validation and saved.
                                val newPrecondition =
                                    try {
                                        it?.header("Last-Modified")
                                            ?.let {
                                                getCachedAsset()?.assetReader?.wrap(Precondition(it))
                                            }
                                    }
                                    catch (t: Throwable){null}

                                // publish up to date
                                publishUpToDate()

                                // check for asset validity
                                validateAsset(assetWrapper, newPrecondition)

                                // update precondition.
                                // we should update even when not valid
                                saveAsset(assetWrapper)
                                getCachedAsset()?.saveAsset(newPrecondition)

                                // A 304 response reaches valueOp with a null response, so this log
                                // and the events around it are only produced for parsed 200
                                // bodies.
                                debugFrom(
                                    this@RemoteAssetManager,
                                    "${resource} updated to version: ${newPrecondition?.data?.lastModified
                                        ?: "unknown"}"
                                )
                                // The value can be null when the server sent no Last-Modified
                                // header.
                                publishLastModified(newPrecondition?.data?.lastModified)
                            }
                        }
                        completion?.invoke()
                    }
                )
            } catch (t: Throwable) {
                // Failures while reading, parsing or saving end up here, and completion is still
                // invoked so the caller's callback runs.
                reportFetchError(t.message)
                completion?.invoke()
            }
        }
    }

    /**
     * A manual URL skips the conditional headers, so the server answers with a full body and not
     * 304.
     */
    private fun buildRequest(manualUrl: String? = null): Request? {
        try {
            val actualUrl = manualUrl ?: getRemoteUrl()
            val requestBuilder = Request.Builder().url(actualUrl).get()

            // conditional headers only apply to the default remote url
            if(manualUrl == null || manualUrl.isBlank()){
                addConditionalHeaders(requestBuilder)
            }

            return requestBuilder.build()

        } catch (e: Throwable) {
            errorFrom(
                this,
                "Failed to create a network request to fetch asset, message: ${e.message.orEmpty()}"
            )
            // A null request makes the private fetch return without launching anything.
            return null
        }
    }

    private fun reportFetchError(error: String?) {
        dispatch(
            LogEventMapper.newLogEntry(
                getFetchFailedEventName(),
                "Failed to fetch ${resource.resourceName} from remote, error: $error"
            )
        )
    }

    private fun publishLastModified(lastModified: String?) {
        dispatch(
            LogEventMapper.toLogEntry(getLastModifiedEvent())
                .addExtra("lastModified" to lastModified)
        )
    }

    private fun publishUpToDate() {
        dispatch(LogEventMapper.toLogEntry(getUpToDateEvent()))
    }

    /**
     * A 200 response is handed over open, since the caller reads its body with body.string().
     * Responses for 304 and other codes are closed here because their bodies are never read.
     */
    private fun fetch(request: Request?, callback: ((Result2<Throwable, Response?>) -> Unit)?) {
        if (request != null) {
            launch(DispatcherProvider.defaultDispatcher) {
                try {
                    val response = remoteService.newCall(request).execute()

                    when (response.code) {
                        200 -> callback?.invoke(Result2.success(response))

                        304 -> {
                            debugFrom(
                                this@RemoteAssetManager,
                                "${resource.fileName} already up to date"
                            )
                            response.close()
                            // Success with a null value tells the caller there is nothing to
                            // parse.
                            callback?.invoke(Result2.success(null))
                        }
                        else -> {
                            val errorStr =
                                "Received an unexpected response code for ${resource.resourceName} at ${response.request.url}: ${response.code}"
                            debugFrom(this, errorStr)
                            response.close()
                            callback?.invoke(Result2.error(Throwable(errorStr)))
                        }
                    }
                } catch (t: Throwable) {
                    callback?.invoke(Result2.error(t))
                }
            }
        }
    }

    // MARK: Validation
    open fun validateAsset(
        newAsset: AssetData<T>,
        newPrecondition: AssetData<Precondition?>?
    ): ValidationResult {
        // This result feeds only the published event; the caller saves the asset whatever comes
        // back.
        try {
            val cachedPrecondition = this.getCachedAsset()?.loadAsset()
            val cachedAsset = this.loadAsset()

            val areContentsTheSame = isSameAsset(
                newAsset,
                cachedAsset
            )

            val result = compareValidity(newPrecondition, cachedPrecondition, areContentsTheSame)
            publishValidation(result, newPrecondition, cachedPrecondition, areContentsTheSame)
            return result
        } catch (e: Throwable) {
            val errorStr = "Failed to validate asset, exception: ${e.message.orEmpty()}"
            dispatch(LogEventMapper.newLogEntry(ASSET_VALIDATION_ERROR.eventName, errorStr))
            // An exception during loading or comparing counts as UNCERTAIN, after an error event
            // is dispatched.
            return ValidationResult.UNCERTAIN
        }
    }

    /**
     * This table weighs the dates first and uses content equality to break ties. For example, if
     * the cache is dated Monday and the new copy Tuesday, differing content gives SUCCESS and
     * identical content gives UNCERTAIN. With equal dates, differing content gives FAILURE. A date
     * older than the cached one always gives FAILURE.
     */
    open fun compareValidity(
        newPrecondition: AssetData<Precondition?>?,
        cachedPrecondition: AssetData<Precondition?>?,
        areContentsTheSame: Boolean
    ): ValidationResult {
        val newLastModified = newPrecondition?.data?.parseLastModified()
        val cachedLastModified = cachedPrecondition?.data?.parseLastModified()

        return when {
            // no date
            newLastModified == null && cachedLastModified == null -> ValidationResult.SUCCESS

            // no cache date
            newLastModified != null && cachedLastModified == null -> ValidationResult.UNCERTAIN

            // no new date
            newLastModified == null && cachedLastModified != null -> {
                // Without a new date, identical content cannot confirm a newer version, and
                // differing content cannot be placed against the cached date.
                if (areContentsTheSame) {
                    ValidationResult.UNCERTAIN
                } else {
                    ValidationResult.FAILURE
                }
            }

            // we have both dates
            newLastModified != null && cachedLastModified != null -> {
                // A newer date with unchanged content suggests the server changed the timestamp
                // without changing the asset, so the result is UNCERTAIN.
                if (newLastModified.after(cachedLastModified)) {
                    // new version
                    if (areContentsTheSame) {
                        ValidationResult.UNCERTAIN
                    } else {
                        ValidationResult.SUCCESS
                    }
                } else if (newLastModified == cachedLastModified) {
                    // same version as before
                    if (areContentsTheSame) {
                        ValidationResult.SUCCESS
                    } else {
                        ValidationResult.FAILURE
                    }
                } else {
                    // previous version
                    ValidationResult.FAILURE
                }
            }

            else -> ValidationResult.UNCERTAIN
        }
    }

    private fun publishValidation(
        result: ValidationResult,
        newPrecondition: AssetData<Precondition?>?,
        cachedPrecondition: AssetData<Precondition?>?,
        areContentsTheSame: Boolean
    ) {
        // Each of the three results maps to its own event, and all of them carry the same payload
        // of both preconditions and the equality flag.
        val builder = when (result) {
            ValidationResult.SUCCESS -> LogEventMapper.toLogEntry(ASSET_VALIDATION_SUCCESS)
            ValidationResult.UNCERTAIN -> LogEventMapper.toLogEntry(
                ASSET_VALIDATION_UNCERTAIN
            )

            // Failure is logged by event name with an empty message, unlike the other two results.
            ValidationResult.FAILURE -> LogEventMapper.newLogEntry(ASSET_VALIDATION_FAILURE.eventName, "")
        }
            .addPayload(
                AssetValidationPayload(
                    resource,
                    newPrecondition?.data,
                    cachedPrecondition?.data,
                    areContentsTheSame
                )
            )

        dispatch(builder)
    }

    // MARK: Asset Specific Methods
    private fun addConditionalHeaders(builder: Request.Builder) {
        // The cached date string is sent as is, so it must already be in a form the server
        // accepts. With no cached date the request is unconditional and always returns a full
        // body.
        val cachedAsset = getCachedAsset()?.getAsset()

        val dateStr = cachedAsset?.lastModified
        if (dateStr != null) {
            builder.header("If-Modified-Since", dateStr)
        }
    }

    companion object
}
