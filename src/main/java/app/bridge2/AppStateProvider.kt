package app.bridge2

import analytics.events.ScreenSessionTracker
import com.dorrenia.wish.application.main.WishApplication
import services.ThemeController

/**
 * Both properties read the application singleton again on each access.
 */
class AppStateProvider : ThemeController {
    override val isDarkMode: Boolean
        get() = WishApplication.getInstance().noLoggedInUser

    override val themeOverrides: Map<String, String>
        get() = WishApplication.getInstance().getImpressionParams()

    override fun applyTheme(eventId: Int) {
        ScreenSessionTracker.recordTabChange(eventId)
    }
}
