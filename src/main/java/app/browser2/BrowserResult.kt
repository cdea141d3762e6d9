package app.browser2

import androidx.browser.customtabs.CustomTabsIntent
import app.launch.LaunchMode
import app.launch.LaunchState

/**
 * What a browser open hands back: the intent to start, how it is launched, and its launch state.
 */
internal interface BrowserResult {
    val customTabsIntent: CustomTabsIntent
    val launchType: LaunchMode
    val state: LaunchState

    fun waitForForeground()

    fun launch()
}
