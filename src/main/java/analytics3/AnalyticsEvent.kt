/*
 * Models an analytics event with a name, a log level, a fixed set of typed payloads, extra
 * payloads and extra string parameters, and flattens them into a nested map with buildPayloadMap.
 * Events are made through Builder: the companion factories pick the level, and each builder call
 * queues a suspend action instead of changing anything. build creates the event on the default
 * dispatcher and then runs the queued actions in the order they were added. Actions that need a
 * WebView launch on the IO dispatcher inside coroutineScope, so each one finishes before the next
 * action starts.
 */
package analytics3

import analytics2.AnalyticsEvent as AnalyticsEventName
import analytics2.LogLevel
import app.host.DispatcherProvider
import app.host.ModuleProvider
import app.webmessage.MessageQueue
import app.webmessage.WebViewMessage
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable
import payload.BridgeMessagePayload
import payload.ErrorPayload
import payload.MessageBridgePayload
import payload.MessageQueueControllerPayload
import payload.Payload
import payload.WebViewMessagePayload
import payload.WebViewPayload
import payload.WebViewWrapperPayload
import android.webkit.WebView
import webview.bridge2.ProtocolMessage
import webview.bridge2.WebViewBridgeMessage

@Serializable
internal data class AnalyticsEvent(val name: String, val level: LogLevel, val payloads: AnalyticsEventPayloads, private val extraPayloads: MutableList<@Serializable(with = AnalyticsPayloadSerializer::class) Payload>, private val extraParams: MutableMap<String, String?>) {
	/**
	 * Merges in order: the base payloads first, then each extra payload under its type key, then
	 * the extra params. An extra payload whose type matches a base key replaces that entry.
	 */
	fun buildPayloadMap(): Map<String, Map<String, String?>> {
		val buildPayloadMap: MutableMap<String, Map<String, String?>> = mutableMapOf()
		buildPayloadMap.putAll(payloads.toMap())
		extraPayloads.forEach { buildPayloadMap[it.type] = it.toMap() }

		// An empty params map adds no key at all, so the result then holds only payload entries.
		if (extraParams.isNotEmpty()) {
			buildPayloadMap["extraParams"] = extraParams.toMap()
		}

		return buildPayloadMap
	}

	companion object {
		fun debug(name: String): Builder {
			return Builder(name, LogLevel.Debug)
		}

		fun error(name: String): Builder {
			return Builder(name, LogLevel.Error)
		}

		/**
		 * The level is fixed to Error here, so the chained withError call does set the error
		 * payload.
		 */
		fun internalError(errorName: String?, errorMessage: String?): Builder {
			return Builder(AnalyticsEventName.INTERNAL_ERROR.eventName, LogLevel.Error).withError(errorName, errorMessage)
		}

		fun info(name: String): Builder {
			return Builder(name, LogLevel.Info)
		}

	}

	class Builder(val name: String, val level: LogLevel) {
		/**
		 * Actions only change the event when build runs, so calling a builder method after build
		 * has no effect on that event.
		 */
		private val actions = mutableListOf<suspend (AnalyticsEvent) -> Unit>()

		// Adds the payload only if no payload of the same class is present yet
		fun addPayload(payload: Payload) = apply {
			// The class check runs at build time, so when two payloads of one class are added, the
			// first one queued is kept.
			actions += { event ->
				if (event.extraPayloads.all { it::class != payload::class }) {
					event.extraPayloads.add(payload)
				}
			}
		}

		fun withPayload(payload: Payload) = addPayload(payload)

		/**
		 * A null value is skipped, while a non-null value overwrites any earlier entry with the
		 * same key.
		 */
		fun addExtra(extra: Pair<String, String?>) = apply {
			actions += { event ->
				extra.second?.let { event.extraParams[extra.first] = it }
			}
		}

		fun addExtra(extras: Map<String, String>) = apply {
			actions += {
				it.extraParams.putAll(extras)
			}
		}

		suspend fun build(moduleProvider: ModuleProvider?): AnalyticsEvent {
			return withContext(DispatcherProvider.defaultDispatcher) {
				val event = AnalyticsEvent(name, level, AnalyticsEventPayloads(moduleProvider, name, level), mutableListOf(), mutableMapOf())
				// Later actions overwrite fields set by earlier ones. For example, with(WebView)
				// followed by with(ProtocolMessage) keeps the webView payload from the
				// ProtocolMessage.
				actions.forEach { it(event) }
				event
			}
		}

		fun with(sessionId: String?) = apply {
			actions += { event ->
				event.payloads.metadata.sessionId = sessionId
			}
		}

		fun with(that: WebView?) = apply {
			actions += { event ->
				coroutineScope {
					this.launch(DispatcherProvider.ioDispatcher) {
						event.payloads.webView = WebViewPayload.factory.create(that, null)
					}
				}
			}
		}

		infix fun with(that: WebViewBridgeMessage?) = apply {
			actions += { event ->
				event.payloads.messageBridge = MessageBridgePayload.createFromMessage(that)
				event.payloads.bridgeMessage = BridgeMessagePayload.fromMessage(that)
			}

			// The overload for the inner message queues its own action after this one.
			that?.message?.let { with(it) }
		}

		infix fun with(that: ProtocolMessage?) = apply {
			actions += { event ->
				event.payloads.messageBridge = MessageBridgePayload.createFromProtocolMessage(that)
				event.payloads.webViewWrapper = WebViewWrapperPayload.factory.fromWrapper(that)
			}

			// The webView action is queued only when the wrapper has a WebView, and it records the
			// owner's name with it.
			if (that != null) {
				that.webView?.let { webView ->
					actions += { event ->
						coroutineScope {
							this.launch(DispatcherProvider.ioDispatcher) {
								event.payloads.webView = WebViewPayload.factory.create(webView, that.owner.name)
							}
						}
					}
				}
			}
		}

		infix fun with(that: WebViewMessage?) = apply {
			actions += { event ->
				event.payloads.webViewMessage = WebViewMessagePayload.factory.create(that)
			}
		}

		infix fun with(that: MessageQueue?) = apply {
			actions += { event ->
				event.payloads.messageQueueControllerPayload = MessageQueueControllerPayload.create(that)
			}
		}

		fun withWebView(that: WebView?) = with(that)
		fun withBridgeMessage(that: WebViewBridgeMessage?) = with(that)
		fun withWrapper(that: ProtocolMessage?) = with(that)
		fun withWebViewMessage(that: WebViewMessage?) = with(that)
		fun withNetworkInfo(that: WebViewMessage?) = with(that)
		fun withDeviceInfo(that: MessageQueue?) = with(that)

		fun withError(errorName: String?, errorMessage: String?) = apply {
			actions += { event ->
				if (event.level == LogLevel.Error) {
					event.payloads.errorPayload = ErrorPayload.create(errorName, errorMessage)
				}
			}
		}
	}
}
