package initscript

import analytics2.AnalyticsEvent
import app.assets2.AssetLoader
import assetloader.AssetLoaderImpl
import constants.ConfigConstants
import precondition.converter.Converter
import precondition.converter.StringConverter
import app.endpoint.toUrlString
import app.host.ModuleProvider
import payments.core.PaymentsController
import persistence.EventPersistence
import persistence.EventPersistenceImpl
import app.asset.remote.AssetManager2
import app.asset.remote.ConfigResource
import app.asset.remote.Precondition
import app.asset.remote.RemoteAssetManager

/**
 * Each construction checks local storage from its init block, so every create call does that work,
 * not only the first one.
 */
internal class InitScriptLoader private constructor(dependencyContainer: ModuleProvider?) :
    RemoteAssetManager<String>(dependencyContainer) {

    override val environment: ConfigResource = ConfigResource.InitScriptAsset
    override val storage: Converter<String> = StringConverter()
    /**
     * The fetcher and loader are built from storage and environment, so these two must stay
     * declared after them or they would be handed unset values.
     */
    override val fetcher: EventPersistence<String> = EventPersistenceImpl(storage, environment)
    override val loader: AssetLoader<String> = AssetLoaderImpl(storage, environment)
    override val listener: AssetManager2<Precondition> = PaymentsController.getInstance(dependencyContainer)

    override val loadedSuccessStatus: AnalyticsEvent =
        AnalyticsEvent.LOADED_PERSISTED_INIT_SCRIPT_SUCCESS
    override val persistedLoadFailureKey: String = "failedToLoadPersistedInitScript"
    override val fetchFailureKey: String = "failedToFetchInitScript"
    override val fetchSuccessStatus: AnalyticsEvent =
        AnalyticsEvent.FETCH_INIT_SCRIPT_SUCCESS
    override val updateSuccessStatus: AnalyticsEvent =
        AnalyticsEvent.UPDATE_INIT_SCRIPT_SUCCESS

    companion object {
        private var instance: InitScriptLoader? = null

        // Always builds a new loader; the first one created is kept as the shared instance.
        @Synchronized
        fun create(dependencyContainer: ModuleProvider?): InitScriptLoader {
            val loader = InitScriptLoader(dependencyContainer)
            if (instance == null) {
                instance = loader
            }
            return loader
        }
    }

    /**
     * Declaration order decides initialisation order, so this runs after the overrides above are
     * assigned.
     */
    init {
        checkLocalStorage()
    }

    /**
     * Resolved again on every read, so a changed remote config takes effect on the next access.
     */
    override val remoteUrl: String
        get() {
            val config = dependencyContainer?.remoteConfig
            val alternateVariant = config?.resolveAlternateVariant(
                ConfigConstants.Asset.InitScript,
                dependencyContainer?.options?.resourceEndpoint?.getAlternative(),
                dependencyContainer?.options?.environment?.getConfigIdentifier(),
                dependencyContainer?.options?.region?.getConfigIdentifier()
            )
            val env = alternateVariant?.endpoint
            val string = env?.toUrlString()
            // Every step is null-safe, so a missing container, config, variant or endpoint falls
            // back to the fixed default script URL.
            return string ?: "https://x.klarnacdn.net/mobile-sdk/wrapper-init-script/v1/script/WrapperInitScript.js"
        }
}
