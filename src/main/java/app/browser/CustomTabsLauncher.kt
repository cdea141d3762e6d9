/*
 * Contract for opening a URL in custom tabs, returning a Result and optionally passing activity
 * outcomes to a ResultListener.
 */
package app.browser

import android.content.Context

internal interface CustomTabsLauncher {
    
    val isAvailable: Boolean
    
    fun openCustomTabs(
        context: Context,
        url: String,
        isEphemeral: Boolean = false,
        destination: Destination,
        resultListener: ResultListener? = null
    ): Result<Unit>
}
