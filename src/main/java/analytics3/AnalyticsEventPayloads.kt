/*
 * Gathers the payload objects that accompany an analytics event and flattens them into a nested
 * string map keyed by each payload's type. The secondary constructor fills the six required
 * payloads and the integration payload from a ModuleProvider, reading the session, component,
 * products, region and other settings through its integrationController. A null provider or null
 * controller leaves those inputs null and leaves integrationPayload null. The optional payloads
 * default to null and, being var properties, can be assigned afterwards, before toMap is called.
 * Serialization goes through AnalyticsEventPayloadsSerializer instead of generated code.
 */
package analytics3

import analytics2.LogLevel
import app.features.FeatureModule
import app.host.ModuleProvider
import app.payload.KlarnaComponentPayload
import kotlinx.serialization.Serializable
import payload.BridgeMessagePayload
import payload.DeviceInfoPayload
import payload.ErrorPayload
import payload.IntegrationPayload
import payload.MerchantInfoPayload
import payload.MessageBridgePayload
import payload.MessageQueueControllerPayload
import payload.MetadataPayload
import payload.SdkConfigPayload
import payload.SdkPayload
import payload.WebViewMessagePayload
import payload.WebViewPayload
import payload.WebViewWrapperPayload

/**
 * Holds payloads related to analytics that need to be sent to feature events.
 */
@Serializable(with = AnalyticsEventPayloadsSerializer::class)
internal data class AnalyticsEventPayloads(
    var metadata: MetadataPayload,
    var device: DeviceInfoPayload,
    var merchant: MerchantInfoPayload,
    var sdk: SdkPayload,
    var component: KlarnaComponentPayload,
    var sdkConfig: SdkConfigPayload,
    var messageBridge: MessageBridgePayload? = null,
    var webView: WebViewPayload? = null,
    var webViewWrapper: WebViewWrapperPayload? = null,
    var webViewMessage: WebViewMessagePayload? = null,
    var bridgeMessage: BridgeMessagePayload? = null,
    var messageQueueControllerPayload: MessageQueueControllerPayload? = null,
    var errorPayload: ErrorPayload? = null,
    var integrationPayload: IntegrationPayload? = null
) {
    /**
     * Creates a new [AnalyticsEventPayloads] instance with default values.
     * @param dependencyContainer The dependency container to read the integration state from.
     * @param name The name passed to the metadata payload.
     * @param level The level passed to the metadata payload.
     */
    constructor(
        dependencyContainer: ModuleProvider?,
        name: String,
        level: LogLevel
    ) : this(
        MetadataPayload.factory.create(
            name,
            level,
            dependencyContainer?.integrationController?.sessionId,
            dependencyContainer?.integrationController?.componentId
        ),
        DeviceInfoPayload.create(),
        MerchantInfoPayload.create(),
        SdkPayload.factory.create(
            dependencyContainer,
            dependencyContainer?.integrationController?.integration,
            FeatureModule.features
        ),
        KlarnaComponentPayload(
            products = dependencyContainer?.integrationController?.products,
            region = dependencyContainer?.integrationController?.region,
            environment = dependencyContainer?.integrationController?.environment,
            theme = dependencyContainer?.integrationController?.theme,
            loggingLevel = dependencyContainer?.integrationController?.loggingLevel,
            resourceEndpoint = dependencyContainer?.integrationController?.resourceEndpoint,
            returnURL = dependencyContainer?.integrationController?.returnUrl
        ),
        SdkConfigPayload.factory.create(
            dependencyContainer?.messageBridge?.config?.meta?.version
        ),
        integrationPayload = dependencyContainer?.integrationController?.let { integrationController ->
            IntegrationPayload(
                integration = integrationController.integration,
                returnUrl = integrationController.returnUrl,
                region = integrationController.region,
                environment = integrationController.environment,
                theme = integrationController.theme,
                loggingLevel = integrationController.loggingLevel,
                sessionId = integrationController.sessionId,
                componentId = integrationController.componentId
            )
        }
    )

    /**
     * Builds the result by folding the listed payloads into one mutable map. Each non-null payload
     * adds an entry whose key is its type and whose value is its own toMap output. An optional
     * payload left null therefore adds no key at all, not even an empty one. With only the six
     * required payloads set, the map holds at most six entries.
     */
    fun toMap(): Map<String, Map<String, String?>> {
        // Set all the payloads nullable and add those to a list, iterate through them
        // and if they are not null, add them to the map
        return listOf(
            metadata,
            device,
            merchant,
            sdk,
            component,
            sdkConfig,
            messageBridge,
            webView,
            webViewWrapper,
            webViewMessage,
            bridgeMessage,
            messageQueueControllerPayload,
            errorPayload
        ).fold(mutableMapOf()) { acc, it ->
            if (it != null) {
                // Keys come from the payload itself. If two payloads report the same type they
                // share one entry, and the later one in the list overwrites the earlier.
                acc[it.type] = it.toMap()
            }
            // The accumulator has to be returned on every step, including skipped nulls, because
            // fold passes it on as the next step's acc.
            acc
        }
    }
}
