/*
 * Loads a typed asset from a cache first, then from the file system, then from bundled assets, and
 * reports the outcomes as analytics events through the container's eventBridge. loadAsset wraps
 * resolution, so any throwable becomes a logged error and a null result. Subclasses supply the
 * resource, loader, persistence, name and loaded event. cacheAsset is the only place the cache
 * changes, and it notifies onAssetChanged. dependencyContainer is held through
 * WeakReferenceDelegate, and every use of it goes through safe calls, so context and eventBridge
 * may arrive null.
 */
package app.asset.remote

import analytics3.AnalyticsEvent as AnalyticsLog
import analytics2.AnalyticsEvent
import app.assets2.AssetLoader
import app.controller.ErrorFormatter
import app.host.DispatcherProvider
import app.host.ModuleProvider
import app.logging.logFrom
import app.util.WeakReferenceDelegate
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import logging.bridge.LogEventMapper
import persistence.EventPersistence
import precondition.converter.Converter

internal abstract class AssetManager2<T> constructor(dependencyContainer: ModuleProvider?) : AssetUtils<T>, CoroutineScope {

    protected var dependencyContainer: ModuleProvider? by WeakReferenceDelegate(dependencyContainer)

    /**
     * Set only by cacheAsset; it stays null until a storage load or a save succeeds.
     */
    private var cachedAsset: AssetData<T>? = null

    /**
     * A SupervisorJob means a failing save coroutine does not cancel other coroutines launched in
     * this scope.
     */
    private val job = SupervisorJob()
    override val coroutineContext: CoroutineContext = DispatcherProvider.defaultDispatcher + job

    // Dependencies
    abstract val resource: ConfigResource
    abstract val assetReader: Converter<T>
    abstract val assetStorage: AssetLoader<T>
    abstract val assetSaver: EventPersistence<T>
    abstract val assetName: String
    abstract val loadedEvent: AnalyticsEvent

    /**
     * A Throwable from any step, including subclass loaders, is reported by reportLoadError and
     * turned into null, so callers see a failure and a missing asset the same way.
     */
    override fun loadAsset(ignoreCache: Boolean): AssetData<T>? {
        return try {
            resolveAsset(ignoreCache)
        } catch (e: Throwable) {
            reportLoadError(e.message)
            null
        }
    }

    override fun getAsset(ignoreCache: Boolean): T? =
        loadAsset(ignoreCache)?.data

    protected open val cachedData: T?
        get() = cachedAsset?.data

    private fun resolveAsset(ignoreCache: Boolean): AssetData<T>? = when {
        // With ignoreCache=false and a cached asset, the cached asset is returned with no I/O.
        // With ignoreCache=true, storage is always reread, and the bundle is tried only when
        // storage yields null.
        !ignoreCache && cachedAsset != null -> cachedAsset
        else -> loadFromStorage() ?: loadFromBundle()
    }

    private fun loadFromStorage(): AssetData<T>? {
        val context = dependencyContainer?.viewManager?.context
        val assetData = assetStorage.loadFromFileSystem(context, dependencyContainer?.eventBridge)
        // A file-system hit refreshes the cache and emits loadedEvent; a miss leaves the cache as
        // it was.
        assetData?.let {
            cacheAsset(it)
            reportLoaded()
        }
        return assetData
    }

    private fun loadFromBundle(): AssetData<T>? {
        val context = dependencyContainer?.viewManager?.context
        val assetData = assetStorage.loadFromAssets(context, dependencyContainer?.eventBridge)
        // A bundled asset goes through saveAsset, which caches it and persists it in the
        // background; this path emits no loadedEvent.
        assetData?.let { saveAsset(it) }
        return assetData
    }

    private fun reportLoadError(error: String?) {
        logFrom(
            message = "Failed to load $resource, error: $error"
        )

        // The event is named by assetName, so failures from each subclass can be told apart.
        dispatch(
            LogEventMapper.newLogEntry(
                assetName,
                "Failed to load ${resource.fileName} from persistence, error: $error"
            )
        )
    }

    private fun reportLoaded() {
        dispatch(LogEventMapper.toLogEntry(loadedEvent))
    }

    protected fun dispatch(log: AnalyticsLog.Builder) {
        dependencyContainer?.eventBridge?.send(log)
    }

    /**
     * The cache write and the onAssetChanged callback run under the instance lock as one step.
     */
    @Synchronized
    private fun cacheAsset(assetData: AssetData<T>) {
        cachedAsset = assetData
        onAssetChanged(assetData)
    }

    protected open fun onAssetChanged(assetData: AssetData<T>) {

    }

    /**
     * A null argument is ignored. The try covers only caching and launching, so an exception
     * thrown inside the launched assetSaver.save is not caught here.
     */
    open fun saveAsset(assetData: AssetData<T>?) {
        if (assetData != null) {
            try {
                cacheAsset(assetData)

                // Persistence runs asynchronously in this scope, so saveAsset returns as soon as
                // the cache is updated.
                launch(DispatcherProvider.defaultDispatcher) {
                    val context = dependencyContainer?.viewManager?.context
                    assetSaver.save(context, assetData, dependencyContainer?.eventBridge)
                }
            } catch (e: Throwable) {
                logFrom(
                    message = ErrorFormatter.format(e, "Failed to save asset $resource: ")
                )
            }
        }
    }
}
