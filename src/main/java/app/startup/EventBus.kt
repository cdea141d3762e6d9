package app.startup

import android.os.Bundle
import app.address.ValuedEnum
import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.network.error.NetworkErrorHandler
import com.dorrenia.wish.api_models.common.ApiResponse
import java.util.concurrent.CopyOnWriteArrayList

/**
 * App-wide events. A listener registered for an event gets every post of it; one subscribed with a
 * path gets only the posts made with that same path. Listeners are called on the posting thread,
 * in the order they registered.
 */
class EventBus private constructor() {

    enum class BadgeEvent {
        BADGE_SECTION_VIEWED,
        DATA_CENTER_UPDATED,
        DATA_CONTROL_SETTINGS_UPDATED,
        LOGOUT_REQUIRED,
        MFA_POPUP,
        POWER_HOUR_LAST_MOMENTS,
        USER_FOLLOW,
        USER_UNFOLLOW,
    }

    /** Where the server asked for a multi-factor check; the server's source_id. */
    enum class MfaSource(override val value: Int) : ValuedEnum.ValueEnum {
        UNKNOWN(0),
    }

    interface EventListener {
        fun onApplicationEventReceived(
            eventType: BadgeEvent,
            eventPath: String?,
            dataBundle: Bundle?,
            apiRequest: ApiRequest?,
            apiCallback: ApiServiceBase.ResponseCallback?,
            apiResponse: ApiResponse?,
            mfaCallback: NetworkErrorHandler.ReCaptchaCallback?,
        )
    }

    interface Listener : EventListener

    private class Subscription(val event: BadgeEvent, val path: String?, val listener: EventListener)

    private val subscriptions = CopyOnWriteArrayList<Subscription>()

    fun register(event: BadgeEvent, listener: EventListener) {
        subscriptions.add(Subscription(event, null, listener))
    }

    fun subscribe(event: BadgeEvent, path: String, listener: EventListener) {
        subscriptions.add(Subscription(event, path, listener))
    }

    fun unregister(listener: EventListener) {
        subscriptions.removeAll { it.listener === listener }
    }

    fun post(event: BadgeEvent, path: String?, data: Bundle?) =
        postWithData(event, data, null, null, null, null, path)

    fun postEvent(event: BadgeEvent, path: String?, data: Bundle?) = post(event, path, data)

    fun notifyListeners(event: BadgeEvent, path: String?, data: Bundle?) = post(event, path, data)

    /** Hands a request waiting on the event's outcome to the listeners, with its callbacks. */
    @JvmOverloads
    fun postWithData(
        event: BadgeEvent,
        data: Bundle?,
        request: ApiRequest?,
        callback: ApiServiceBase.ResponseCallback?,
        response: ApiResponse?,
        mfaCallback: NetworkErrorHandler.ReCaptchaCallback?,
        path: String? = null,
    ) {
        subscriptions.filter { it.event == event && (it.path == null || it.path == path) }
            .forEach { it.listener.onApplicationEventReceived(event, path, data, request, callback, response, mfaCallback) }
    }

    fun postEventForResult(
        event: BadgeEvent,
        data: Bundle?,
        request: ApiRequest?,
        callback: ApiServiceBase.ResponseCallback?,
        response: ApiResponse?,
        mfaCallback: NetworkErrorHandler.ReCaptchaCallback?,
    ) = postWithData(event, data, request, callback, response, mfaCallback)

    companion object {
        private val instance = EventBus()

        @JvmStatic
        fun getInstance(): EventBus = instance

        @JvmStatic
        fun get(): EventBus = instance
    }
}
