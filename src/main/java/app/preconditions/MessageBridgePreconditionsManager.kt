package app.preconditions

import analytics.InternalEventType
import app.host.ModuleProvider
import app.asset.remote.MessageBridgePreconditions
import app.resources.ResourceEndpoint
import app.resources.ResourceManager
import app.resources.fetching.MessageBridgePreconditionsFetcher
import app.resources.fetching.ResourceFetcher
import app.resources.parsing.MessageBridgePreconditionsParser
import app.resources.parsing.ResourceParser
import app.resources.persistence.MessageBridgePreconditionsPersister
import app.resources.persistence.ResourcePersister

internal class MessageBridgePreconditionsManager private constructor(
        dependencyContainer: ModuleProvider?
) : ResourceManager<MessageBridgePreconditions>(dependencyContainer) {

    override var endpoint: ResourceEndpoint = ResourceEndpoint.MessageBridgePreconditionsEndpoint
    override var parser: ResourceParser<MessageBridgePreconditions> = MessageBridgePreconditionsParser()
    /**
     * Declared after parser and endpoint because initializers run in order; reordering would pass
     * them before they are set.
     */
    override var fetcher: ResourceFetcher<MessageBridgePreconditions> =
            MessageBridgePreconditionsFetcher(parser, endpoint)
    override var persister: ResourcePersister<MessageBridgePreconditions> =
            MessageBridgePreconditionsPersister(parser, endpoint)
    override val loadedPersistedEvent: InternalEventType =
            InternalEventType.LOADED_PERSISTED_MESSAGE_BRIDGE_PRECONDITION_SUCCESS
    override val failedToLoadPersistedErrorName: String = "failedToLoadPersistedMessageBridgePrecondition"

    init {
        // Runs on every construction, so each getInstance call loads again.
        load()
    }

    companion object {
        /**
         * Stays on the first manager created; later calls do not replace it.
         */
        private var instance: MessageBridgePreconditionsManager? = null

        // Always returns a new manager; the first one created is kept as the shared instance.
        @Synchronized
        fun getInstance(dependencyContainer: ModuleProvider?): MessageBridgePreconditionsManager {
            val manager = MessageBridgePreconditionsManager(dependencyContainer)
            if (instance == null) {
                instance = manager
            }
            return manager
        }
    }
}
