/*
 * Names a page type for logging, using UNSPECIFIED for null and adding a LoggedOut- prefix while
 * nobody is logged in.
 */
package analytics

import analytics.AnalyticsTracker.PageType
import session.UserSession

val PageType?.loggingName: String
    get() {
        val baseValue = this?.name ?: "UNSPECIFIED"
        return if (!UserSession.getInstance().isLoggedIn()) {
            "LoggedOut-$baseValue"
        } else {
            baseValue
        }
    }
