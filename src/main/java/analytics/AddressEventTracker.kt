package analytics

import android.os.Bundle
import app.attrs.AppContextHolder
import app.device.LoginPreferences
import app.startup.LogFacade
import com.google.firebase.analytics.FirebaseAnalytics
import crashreporting.CrashReporter
import services.DelegateRegistry
import services.ThemeController
import tracking.Analytics
import java.util.EnumSet

/**
 * Fires analytics events to the tracking backend, the registered event module,
 * Firebase Analytics and the crash reporter.
 */
object AddressEventTracker {

    /**
     * Held in memory only, so events passed to logEventOnce fire again after a process restart,
     * unlike the stored flags used by trackEventOnce.
     */
    private val sentEvents: MutableSet<EventType> = EnumSet.noneOf(EventType::class.java)
    private val lazyTracker = lazy {
        DelegateRegistry.findModule(ThemeController::class.java)
    }

    /**
     * Converts a nullable string map to Firebase Analytics Bundle format.
     */
    private fun toBundle(extraInfo: Map<String, String>?): Bundle {
        val bundle = Bundle()
        // A null map gives an empty Bundle.
        extraInfo?.forEach { (key, value) ->
            bundle.putString(key, value)
        }
        return bundle
    }

    private val tracker: ThemeController?
        get() = lazyTracker.value

    // =========================================================================
    // TRACK ONCE - For one-time events
    // =========================================================================

    /** Checks if event has already been tracked */
    fun isEventTracked(eventId: EventType): Boolean {
        // For an event whose value is 42, the key is "EventsIDTracked42".
        return LoginPreferences.contains("EventsIDTracked${eventId.value}")
    }

    /** Tracks event only once, remembered persistently */
    fun trackEventOnce(eventId: EventType, extraInfo: Map<String, String>?) {
        val key = "EventsIDTracked${eventId.value}"
        if (!isEventTracked(eventId)) {
            trackEventTypeWithInfo(eventType = eventId, extraInfo = extraInfo)
            // The flag is written only after tracking returns, so if tracking throws, a later call
            // tries again.
            LoginPreferences.putPersistent(key, true)
        }
    }

    /** Clears the stored flag, then tracks the event unless the transient flag is set */
    fun trackEventOnceReset(eventId: EventType, extraInfo: Map<String, String>?) {
        val key = "EventsIDTracked${eventId.value}"
        // Removing the stored flag lets the next trackEventOnce fire again. Here only the
        // transient flag stops repeats.
        LoginPreferences.remove(key)
        if (!LoginPreferences.containsTransient(key)) {
            trackEventTypeWithInfo(eventType = eventId, extraInfo = extraInfo)
            LoginPreferences.putTransient(key, true)
        }
    }

    // =========================================================================
    // MAIN TRACKING FUNCTIONS
    // =========================================================================

    /** Log event by raw ID (convenience wrapper) */
    fun logEvent(eventId: Int) {
        trackEvent(eventId)
    }

    /**
     * Core event tracking function.
     * Sends event to: internal tracker, analytics backend, Firebase, crash reporter.
     * 
     * @param eventId Raw event ID integer
     * @param productId Optional product ID for product-specific analytics
     * @param extraInfo Additional key-value data for the event
     */
    fun trackEvent(eventId: Int, productId: String? = null, extraInfo: Map<String, String>? = null) {
        val eventType = EventType.find(eventId)
        // IDs with no EventType still reach the primary tracker and the module. They skip the log
        // line, Firebase and the crash reporter, which need the enum name.
        if (eventType != null) {
            LogFacade.broadcaster.log("Event fired, event=$eventType, id=$eventId, extraInfo=$extraInfo")
        }
        
        // Primary tracking
        Analytics.getTracker().sendEvent(eventId, productId, extraInfo)
        
        // Image perf events only go to the primary tracker
        if (eventId != EventType.IMPRESSION_MOBILE_NETWORK_IMAGE_PERF.value) {
            // Null when no module is registered. The lazy lookup runs once, and a null result is
            // cached too.
            tracker?.onEvent(eventId)
            if (eventType != null) {
                com.google.firebase.analytics.FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent(eventType.toString(), toBundle(extraInfo))
                CrashReporter.logEvent(eventType.toString(), extraInfo)
            }
        }
    }

    /** Track event with optional extra information (no product ID) */
    fun trackEventWithInfo(eventId: Int, extraInfo: Map<String, String>?) {
        trackEvent(eventId, extraInfo = extraInfo)
    }

    /** Log event using EventType enum */
    fun logEventType(eventType: EventType) {
        trackEventType(eventType = eventType)
    }

    /** Log event with product ID using EventType enum */
    fun logEventWithProduct(eventType: EventType, productId: String?) {
        trackEventType(eventType = eventType, productId = productId)
    }

    /** Core event tracking using EventType enum */
    fun trackEventType(eventType: EventType, productId: String? = null, extraInfo: Map<String, String>? = null) {
        trackEvent(eventId = eventType.value, productId = productId, extraInfo = extraInfo)
    }

    /** Track EventType with extra information */
    fun trackEventTypeWithInfo(eventType: EventType, extraInfo: Map<String, String>?) {
        trackEventType(eventType = eventType, extraInfo = extraInfo)
    }

    /** Log event at most once while the process runs, using EventType */
    fun logEventOnce(eventId: EventType) {
        if (sentEvents.contains(eventId)) return
        // Marked before logging, so if logging throws, the event still counts as sent and is not
        // retried in this process.
        sentEvents.add(eventId)
        logEventType(eventId)
    }

}
