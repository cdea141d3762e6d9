package tracking

import analytics.amplitude.AmplitudeAnalytics
import app.analytics2.AnalyticsHolder
import com.amplitude.core.events.BaseEvent

/** Amplitude event of the search landing page (recent and popular searches, before a query). */
object SearchLandingTracker {
    fun trackLandingViewed() {
        if (!AmplitudeAnalytics.isInitialized) return
        AnalyticsHolder.get().track(BaseEvent().apply { eventType = "search_landing_viewed" })
    }
}
