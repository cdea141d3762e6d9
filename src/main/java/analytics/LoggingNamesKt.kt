package analytics

import analytics.AnalyticsTracker.PageType
import config.AppConfig

val PageType?.loggingName: String
    get() {
        val baseValue = this?.name ?: "UNSPECIFIED"
        // Login state is read on each access, e.g. a logged-out null gives
        // "LoggedOut-UNSPECIFIED".
        return if (!AppConfig.getInstance().isLoggedIn()) {
            "LoggedOut-$baseValue"
        } else {
            baseValue
        }
    }
