/*
 * Answers the ThemeController from WishApplication state: dark mode follows the no-logged-in-user
 * flag, overrides are a map copy of the impression params, and applyTheme records a tab change.
 */
package app.bridge2

import analytics.events.ScreenSessionTracker
import com.dorrenia.wish.application.main.WishApplication
import services.ThemeController

class AppStateProvider : ThemeController {
    override fun isDarkMode(): Boolean = WishApplication.getInstance().noLoggedInUser

    override val themeOverrides: Map<String?, String?>?
        get() = WishApplication.getInstance().impressionParams.toMap<String?, String?>()

    override fun applyTheme(eventId: Int) {
        ScreenSessionTracker.recordTabChange(eventId)
    }
}
