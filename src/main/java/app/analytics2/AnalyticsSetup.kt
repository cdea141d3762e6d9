package app.analytics2

import android.content.Context

class AnalyticsSetup(apiKey: String, context: Context) {

    val configuration: l4.b_2

    init {
        // The application context keeps an activity from being held past its lifetime.
        val appContext = context.applicationContext
        val buildVersionInfo = AnalyticsHolder.getConfig()
        configuration = l4.b_2(apiKey, appContext, buildVersionInfo = buildVersionInfo)
    }
}
