/*
 * Builds an Amplitude configuration once, at construction, from the key, the application context
 * rather than the given one, and AnalyticsHolder's plan.
 */
package app.analytics2

import android.content.Context

class AnalyticsSetup(apiKey: String, context: Context) {

    val configuration: com.amplitude.android.Configuration

    init {
        val appContext = context.applicationContext
        val plan = AnalyticsHolder.getConfig()
        configuration = com.amplitude.android.Configuration(apiKey, appContext, plan = plan)
    }
}
