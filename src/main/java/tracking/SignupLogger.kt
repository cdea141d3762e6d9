package tracking

import analytics.amplitude.AmplitudeAnalytics
import app.analytics2.AnalyticsHolder
import com.amplitude.core.events.BaseEvent

/** Amplitude event of the signup page (the create-account form is shown). */
object SignupLogger {
    fun onSignupViewed() {
        if (!AmplitudeAnalytics.isInitialized) return
        AnalyticsHolder.get().track(BaseEvent().apply { eventType = "signup_viewed" })
    }
}
