package app.precondition

import analytics2.AnalyticsEvent
import app.asset.remote.AssetManager2
import app.asset.remote.ConfigResource
import app.asset.remote.Precondition
import app.assets2.AssetLoader
import app.assets2.AssetLoaderImpl
import app.host.ModuleProvider
import persistence.EventPersistence
import app.update.PreconditionsUpdateFailure
import precondition.converter.Converter
import precondition.converter.PreconditionConverter

internal class LoadPersistedKpWrapperPrecondition(dependencyContainer: ModuleProvider?) :
    AssetManager2<Precondition?>(
        dependencyContainer
    ) {
    private val loadState = ConfigResource.PaymentsWrapperPreconditions
    private val dataSource = PreconditionConverter()
    /**
     * Reads assetReader and resource through their getters, so loadState and dataSource must stay
     * declared above this line or nulls are passed in.
     */
    private val cache = PreconditionsUpdateFailure(assetReader, resource)
    private val store: AssetLoader<Precondition?> =
        AssetLoaderImpl(assetReader, resource)
    private val loadedStatus = AnalyticsEvent.LOADED_PERSISTED_KP_WRAPPER_PRECONDITION_SUCCESS
    private val failureKey = "failedToLoadPersistedKpWrapperPrecondition"
    override val resource: ConfigResource
        get() = loadState
    override val assetReader: Converter<Precondition?>
        get() = dataSource
    override val assetStorage: AssetLoader<Precondition?>
        get() = store
    override val assetSaver: EventPersistence<Precondition?>
        get() = cache
    override val assetName: String
        get() = failureKey
    override val loadedEvent: AnalyticsEvent
        get() = loadedStatus

    companion object Factory {
        private var instance: LoadPersistedKpWrapperPrecondition? = null

        // Always returns a new precondition; only the first one is remembered.
        @Synchronized
        fun create(dependencyContainer: ModuleProvider?): LoadPersistedKpWrapperPrecondition {
            // Construction, including loadAsset(), runs under the Factory lock, so concurrent create
            // calls load one at a time.
            val precondition = LoadPersistedKpWrapperPrecondition(
                dependencyContainer
            )
            if (instance == null) {
                instance = precondition
            }
            return precondition
        }
    }

    init {
        // Declared after every property, so all overrides return initialized values when loadAsset()
        // runs. Moving it higher would expose nulls.
        loadAsset()
    }
}
